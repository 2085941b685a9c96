/*
 * Builds a second cached ApiService for the same mandarin hosts as MandarinApiClient. Its OkHttp
 * client has only the Stetho network interceptor and RequestInspector, with no resInfo rewriting,
 * so bodies reach Gson exactly as the server sent them.
 */
package com.evdanix.app.putonghua.network;

import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MandarinPlainApiClient {
    public static Retrofit retrofit;
    public static ApiService apiService;

    public static ApiService getApiService() {
        // Cached after the first successful build; a failed build returns null and is retried on
        // the next call.
        if (retrofit == null || apiService == null) {

            try {
                Gson gson = new GsonBuilder()
                        .create();

                // Without the rewriter, a reply such as "resInfo":-1} or "resInfo":""} is parsed
                // as sent. Gson then rejects it where resInfo is declared as a bean or list, and
                // the error reaches the subscriber's onError.
                OkHttpClient require = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                String baseUrl = "";
                if ("release".equals("release")) {
                    baseUrl = "https://mandarin.api.example/";
                } else if ("release".equals("rdtest")) {
                    baseUrl = "http://mandarin.api.rd.example/";
                } else {
                    baseUrl = "http://mandarin.test.example/";
                }
                if (AppResourceConfig.apiBaseUrlOverride != null) {
                    baseUrl = AppResourceConfig.apiBaseUrlOverride;
                }
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(require)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                apiService = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }

        }
        return apiService;
    }

}
