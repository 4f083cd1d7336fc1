package com.apps.btcminer.api;

import com.google.gson.annotations.SerializedName;

/**
 * One app offered by the offers server. The score is the reward for installing it; the status,
 * an InstallStatus name, is set by the app and not sent by the server.
 */
public class App {

    @SerializedName("name")
    String name;

    @SerializedName("package")
    String appPackage;

    @SerializedName("icon")
    String icon;

    @SerializedName("score")
    String score;

    String status;

    public String getName() {
        return name;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
