/*
 * Builds the Retrofit ZhiboApi with RxJava2 calls and Gson parsing once per base URL and hands out
 * the cached one.
 */
package com.evdanix.zhibo.api;

import com.evdanix.app.res.AppResourceConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhiboApiClient {
    private static final String RELEASE_URL = "https://ketang.api.example/";
    private static ZhiboApi api;
    private static String apiUrl;

    public static synchronized ZhiboApi getApi() {
        String url = AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : RELEASE_URL;
        // A changed override rebuilds the client, so setting or clearing it takes effect on the
        // next call; Retrofit requires the URL to end with "/".
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ZhiboApi.class);
            apiUrl = url;
        }
        return api;
    }
}
