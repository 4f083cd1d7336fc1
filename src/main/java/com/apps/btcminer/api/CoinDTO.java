package com.apps.btcminer.api;

import com.google.gson.annotations.SerializedName;

/**
 * One coin of the ticker's answer, a JSON array of such objects.
 */
public class CoinDTO {

    @SerializedName("price_usd")
    String priceUsd;

    public String getPriceUsd() {
        return priceUsd;
    }
}
