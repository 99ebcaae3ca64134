/*
 * Holds one lazily built CMSService for the whole process. getInstance creates the RestClient on
 * the first call using double-checked locking. Its constructor wires a Retrofit RestAdapter to an
 * OkHttp client and builds the service once, which callers then share through getCMSService.
 */
package com.valridex.oreservation.connectivity;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    private static volatile RestClient instance = null;
    /**
     * The endpoint comes from the oreservation.api system property and falls back to a built-in
     * default.
     */
    private final static String BASE_URL = System.getProperty("oreservation.api", "https://api.booking-service.example/public/api/v1");
    private CMSService cmsService;

    private RestClient(Context context) {

        // Logging is off, so requests and responses are not written to the log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(BASE_URL)
                .setClient(new OkClient(getClient()))
                .build();

        cmsService = restAdapter.create(CMSService.class);


    }

    public static RestClient getInstance(Context context) {
        // The outer check skips locking once the instance exists. volatile makes the finished
        // instance visible to other threads, and the inner check stops two threads that both saw
        // null from building it twice.
        if (instance == null) {
            synchronized (RestClient.class) {
                if (null == instance) {
                    instance = new RestClient(context);
                }
            }

        }
        return instance;
    }

    public CMSService getCMSService() {
        return cmsService;
    }

    private OkHttpClient getClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Waits up to 1 minute to connect and up to 5 minutes for a response before the call fails
        // into its callback's failure path.
        okHttpClient.setConnectTimeout(1, TimeUnit.MINUTES);
        okHttpClient.setReadTimeout(5, TimeUnit.MINUTES);

        return okHttpClient;
    }

}
