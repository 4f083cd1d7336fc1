package com.apps.btcminer.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBuilder {

    /**
     * The offers server; the system property offers.base.url sets it.
     */
    public static final String BASE_URL = System.getProperty("offers.base.url", "http://localhost:8080");

    private static AppService sService;

    /**
     * Returns one cached AppService for the offers server.
     */
    public static AppService getService() {
        if (sService == null) {
            sService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AppService.class);
        }
        return sService;
    }
}
