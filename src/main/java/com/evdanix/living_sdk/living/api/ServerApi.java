/*
 * Retrofit access to one living-API call. service() asks ServiceGenerator for a Service built on
 * the host that HttpAsyncUtil.getApiUrl() returns. getStudentShare then queues the request, and
 * the given ApiCallBack sorts the answer by state.
 */
package com.evdanix.living_sdk.living.api;

import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;

import duia.living.sdk.core.net.ServiceGenerator;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the living SDK's API.
 */
public class ServerApi {

    interface Service {
        /**
         * GET with classId, userId and courseId as query parameters; the answer's resInfo is read
         * as an Integer.
         */
        @GET("classShare/getStudentShare")
        Call<BaseModle<Integer>> getStudentShare(@Query("classId") int classId, @Query("userId") int userId,
                                                 @Query("courseId") int courseId);
    }

    private Service service() {
        // The host is read again on each call, so a change to the API host override is passed on
        // with the next request.
        return ServiceGenerator.getCustomService(HttpAsyncUtil.getApiUrl(), Service.class);
    }

    /**
     * The punch-card number this share of the class's lesson is (state -2: shared today already).
     */
    public void getStudentShare(int classId, int userId, int courseId, ApiCallBack<BaseModle<Integer>> callBack) {
        // enqueue is asynchronous; this method returns before the answer arrives.
        service().getStudentShare(classId, userId, courseId).enqueue(callBack);
    }
}
