package com.evdanix.zhibo.api;

import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The live-lesson calls of the Ketang server.
 */
public interface ZhiboApi {

    /** 今日直播 */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<ZhiboResponse<List<VideoList>>> findToday(@Field("skuId") int skuId);

    /** 近期预告: the next days' lessons */
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<ZhiboResponse<List<VideoList>>> findRecent(@Field("skuId") int skuId, @Field("day") int day);

    /** 预约: answers the lesson's new subscription count */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<ZhiboResponse<String>> subscribe(@Field("liveCourseId") int liveCourseId, @Field("type") int type);
}
