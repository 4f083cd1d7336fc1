/*
 * Holds one CoinDTO that Gson fills from the JSON key "coinDTO".
 */
package com.apps.btcminer.api;

import com.google.gson.annotations.SerializedName;

public class ETHResultDTO {

    @SerializedName("coinDTO")
    CoinDTO coinDTO;

    public CoinDTO getCoinDTO() {
        return coinDTO;
    }

    public void setCoinDTO(CoinDTO coinDTO) {
        this.coinDTO = coinDTO;
    }
}
