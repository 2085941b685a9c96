/*
 * Serializes a StatisticsEvent to a JSON string and keeps a Retrofit service for the two upload
 * endpoints, which take that JSON as a raw request body. The service is built the first time it is
 * asked for and reused after that.
 */
package com.evdanix.v2tongji.tracking

import com.evdanix.app.res.AppResourceConfig
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Turns a statistics event into the JSON the statistics server takes, and uploads it.
 */
object EventSerializer {

    /**
     * A null event gives null; the map fields become top-level keys, and "extras" is added only
     * when the event has extras.
     */
    fun serialize(event: StatisticsEvent?): String? {
        if (event == null) return null
        val json = JSONObject(TrackHelper.toParamMap(event))
        event.extras?.let { json.put("extras", it) }
        return json.toString()
    }

    interface StatisticsApiService {
        /**
         * Both uploads post the body as it is, and the answer is read as an untyped object.
         */
        @POST("tongji/viewingHours")
        fun uploadViewingHours(@Body body: RequestBody): Call<Any>

        @POST("tongji/openOrClick")
        fun uploadOpenOrClick(@Body body: RequestBody): Call<Any>
    }

    object StatisticsApiClient {

        /**
         * Fixed when the object initializes: the API host override if one is set, otherwise the
         * default host; it must be set before the first apiService() call to have any effect.
         */
        var baseUrl = AppResourceConfig.apiBaseUrlOverride ?: "https://tongji.api.example/"

        private var service: StatisticsApiService? = null

        /**
         * A null JSON gives a null body instead of an empty one.
         */
        fun buildRequestBody(json: String?): RequestBody? =
                json?.let { RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it) }

        /**
         * Builds the service on first use with the current baseUrl, then returns the stored one;
         * later changes to baseUrl do not reach it.
         */
        fun apiService(): StatisticsApiService = service ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StatisticsApiService::class.java)
                .also { service = it }
    }
}
