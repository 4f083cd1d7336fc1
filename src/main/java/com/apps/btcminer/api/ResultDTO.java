/*
 * The offers server's answer: a listApp array that Gson reads into App objects.
 */
package com.apps.btcminer.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultDTO {

    @SerializedName("listApp")
    List<App> listApp;

    public List<App> getListApp() {
        return listApp;
    }
}
