/*
 * Builds Retrofit clients for the two NPS endpoints: ScoreApi posts a rating as form fields, and
 * ShareApi fetches the share texts. Each getter builds a new Retrofit with a Gson converter every
 * time it is called. It takes the base address from NpsManager at that moment, so a change of
 * environment applies to the next client.
 */
package com.evdanix.nps_sdk.api;

import android.content.Context;

import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.bean.ResultBean;
import com.evdanix.nps_sdk.manager.NpsManager;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * NPS endpoints: the score goes to the API host, the share texts come from the Ketang host
 * (both chosen by NpsManager for the current environment).
 */
public class NpsApi {

    public interface ScoreApi {
        /**
         * Form-encoded POST; the customerId argument is sent under the field name userId.
         */
        @FormUrlEncoded
        @POST("nps/saveScore")
        Call<ResultBean> postScore(@Field("appType") int appType, @Field("platform") int platform,
                                   @Field("deviceId") String deviceId, @Field("score") int score,
                                   @Field("userId") int customerId);
    }

    public interface ShareApi {
        /**
         * GET with appType as the only query parameter; the texts come wrapped in BaseModle.
         */
        @GET("nps/shareDoc")
        Call<BaseModle<NpsShareDoc>> fetchShareDoc(@Query("appType") int appType);
    }

    private static Retrofit retrofit(String baseUrl) {
        // Retrofit requires the base URL to end in a slash and throws during build otherwise, so
        // NpsManager's hosts must end in one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ScoreApi getScoreApi(Context context) {
        return retrofit(NpsManager.getInstance().getApiBaseUrl(context)).create(ScoreApi.class);
    }

    public static ShareApi getShareApi(Context context) {
        return retrofit(NpsManager.getInstance().getKetangBaseUrl(context)).create(ShareApi.class);
    }
}
