/*
 * Lazily builds one ApiService bound to the mandarin host, using the same OkHttp setup as the
 * other clients: a Stetho network interceptor, a resInfo rewriter and RequestInspector.
 * getInstance is a second name for getApiService. getTuBaseUrl only computes a base URL string for
 * the tu host and does not build any client.
 */
package com.evdanix.app.putonghua.network;

import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MandarinApiClient {
    public static Retrofit retrofit;
    public static ApiService apiService;

    public static ApiService getApiService() {
        // Cache check: a build that threw leaves apiService null, so this method returns null and
        // the next call retries.
        if (retrofit == null || apiService == null) {

            try {
                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient require = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response response = chain.proceed(chain.request());
                                ResponseBody body = response.body();
                                String str = body.string();

                                //resInfo为-1或空串时替换为null
                                if (str.contains("resInfo\":-1}")) {
                                    // Rewrites a trailing "resInfo":-1} to "resInfo":null} so
                                    // typed resInfo fields deserialize as null.
                                    str = str.replace("resInfo\":-1}", "resInfo\":null}");
                                }
                                if (str.contains("resInfo\":\"\"}")) {
                                    // Does the same for an empty string: "resInfo":""} becomes
                                    // "resInfo":null}.
                                    str = str.replace("resInfo\":\"\"}", "resInfo\":null}");
                                }

                                // Needed because string() above already drained and closed the
                                // original body.
                                ResponseBody bd = ResponseBody.create(body.contentType(), str);
                                return response.newBuilder().body(bd).build();
                            }
                        })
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
                // The override, when set, wins over the host chosen above.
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

    /**
     * Delegates to getApiService, so both names share one cached instance.
     */
    public static ApiService getInstance() {
        return getApiService();
    }

    /**
     * Chooses between two tu hosts with the same literal check as getApiService and returns the
     * string without touching the Retrofit fields.
     */
    public static String getTuBaseUrl() {
        String baseUrl = "";
        if ("release".equals("release")) {
            baseUrl = "http://tu.example/";
        } else {
            baseUrl = "http://tu.so.example/";
        }
        // With an override set, this returns the same base URL as the API client rather than a tu
        // host.
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            baseUrl = AppResourceConfig.apiBaseUrlOverride;
        }
        return baseUrl;
    }
}
