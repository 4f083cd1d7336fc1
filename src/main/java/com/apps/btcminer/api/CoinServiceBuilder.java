/*
 * Lazily builds one Retrofit instance against COIN_BASE_URL with Gson parsing and full-body HTTP
 * logging, then one AppService from it; callers share both through getService.
 */
package com.apps.btcminer.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CoinServiceBuilder {

    /**
     * The coin ticker; the system property coin.base.url sets it.
     */
    public static final String COIN_BASE_URL = System.getProperty("coin.base.url", "https://api.coinmarketcap.com");

    private static Retrofit cInstance;
    private static AppService sService;

    private static Retrofit getRetrofit() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and the full request and response bodies of every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // cInstance is built on the first call only; later calls return it unchanged.
        if (cInstance == null)
            cInstance = new Retrofit.Builder()
                    .baseUrl(COIN_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        return cInstance;
    }

    public static  AppService getService() {
        if (sService == null) {
            sService = getRetrofit().create(AppService.class);
        }
        return sService;
    }
}
