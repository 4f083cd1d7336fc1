/*
 * Declares three Retrofit GET calls: an app-link list filtered by the myApp query value, and
 * bitcoin and ethereum tickers parsed as CoinDTO lists.
 */
package com.apps.btcminer.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppService {
    @GET("/api/common/getLinkApps.php?")
    Call<ResultDTO> getListApp(@Query("myApp") String myApp);

    @GET("/v1/ticker/bitcoin")
    Call<List<CoinDTO>> getBitcoinPrice();

    @GET("/v1/ticker/ethereum")
    Call<List<CoinDTO>> getEthereumPrice();
}
