package com.evdanix.app.putonghua.network;

import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.EnityResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.VideoCourseItem;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.bean.Exam;
import com.evdanix.app.putonghua.bean.ExamSimpleTitle;
import com.evdanix.app.putonghua.bean.GuiNumBean;
import com.evdanix.app.putonghua.bean.ImmediateTestBean;
import com.evdanix.app.putonghua.bean.MsgBean;
import com.evdanix.app.putonghua.bean.PTHExerciseResultBean;
import com.evdanix.app.putonghua.bean.PTHForceShareContentVo;
import com.evdanix.app.putonghua.bean.PTHMessageBean;
import com.evdanix.app.putonghua.bean.PTHShareContentVo;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.bean.UserPointResult;
import com.evdanix.app.putonghua.bean.VideoVo;
import com.evdanix.app.putonghua.bean.WechatBean;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;

import io.reactivex.n;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    //banner列表
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    n<BaseModle<List<PTHMessageBean>>> getBannerList(@Field("skuId") int skuId, @Field("position") int position);

    @FormUrlEncoded
    @POST("pthUser/submitUserAction")
    n<BaseModle> submitUserAction(@Field("appType") int appType, @Field("userId") int userId, @Field("param") int param);

    //查询即时练习的题目
    @FormUrlEncoded
    @POST("pthApp/getTestResult")
    n<BaseModle<ImmediateTestBean>> getTestResult(@Field("userId") int userId, @Field("appType") int appType, @Field("param") int param);

    //提交即时练习单个组的得分
    @FormUrlEncoded
    @POST("pthUser/submitTestResult")
    n<BaseModle<String>> submitTestResult(@Field("appType") int appType, @Field("param") int param, @Field("userId") int userId, @Field("result") String result);

    //获取过关率
    @FormUrlEncoded
    @POST("pthUser/getExamRate")
    n<BaseModle<String>> getExamRate(@Field("userId") int userId, @Field("examId") long examId);

    //获取模拟考试的结构
    @FormUrlEncoded
    @POST("pthApp/getExamDetail")
    n<BaseModle<List<ExamSimpleTitle>>> getExamDetail(@Field("examId") long params);

    //提交考试总成绩
    @FormUrlEncoded
    @POST("pthUser/submitExamResult")
    n<BaseModle<String>> submitExamResult(@Field("examId") long examId, @Field("userId") int userId, @Field("score") double score, @Field("timeLong") int timeLong, @Field("result") String result);
    //获取真题模拟结构

    @FormUrlEncoded
    @POST("pthApp/getExamResult")
    n<BaseModle<Exam>> getExamResult(@Field("appType") int appType, @Field("userId") int userId, @Field("param") int param);

    //提交单个题目得分
    @FormUrlEncoded
    @POST("pthUser/submitPointResult")
    n<BaseModle<String>> submitPointResult(@Field("groupId") long groupId, @Field("contentId") long contentId, @Field("userId") int userId, @Field("score") double score);

    //提交章节练习的单个组成绩
    @FormUrlEncoded
    @POST("pthUser/submitExerciseResult")
    n<BaseModle<String>> submitExerciseResult(@Field("groupId") long groupId, @Field("contentId") long contentId, @Field("userId") int userId, @Field("score") double score, @Field("timeLong") int timeLong);

    @Streaming
    @GET
    n<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 清除考试历史成绩记录.
     */
    @FormUrlEncoded
    @POST("pthApp/clearExamResults")
    n<BaseModle<String>> clearExamResults(@Field("userId") int userId);

    /**
     * 获取是否有未读消息.
     */
    @FormUrlEncoded
    @POST("appJpushMessage/getNewPushMessage")
    n<BaseModle<MsgBean>> getNewPushMessage(@Field("skuId") int skuId, @Field("appType") int appType);

    @FormUrlEncoded
    @POST("pthApp/getExerciseResult")
    n<BaseModle<List<PTHExerciseResultBean>>> getExerciseResult(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("pthApp/getPointResult")
    n<BaseModle<List<UserPointResult>>> getPointResult(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    n<PTHShareContentVo> getCommonShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    @FormUrlEncoded
    @POST("appShare/findForceShareList")
    n<PTHForceShareContentVo> getForceShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    @FormUrlEncoded
    @POST("/appSkuConfig/getAppMainPageForSku")
    n<EnityListResponse<SkuItem>> getMainPageForSku(@Field("appType") int appType);

    @GET
    n<WechatBean> getWechatInfo(@Url String url);

    @POST("pthApp/getPthPackage")
    n<BaseModle<List<PackageBean>>> getPackages();

    @FormUrlEncoded
    @POST("duiaApp/beginnerWelfare")
    n<com.evdanix.puwmanager.newuserwelfare.bean.BaseModle<List<NewUserWelfare>>> getBeginnerWelfare(@Field("skuId") int skuId, @Field("appType") int appType);

    /**
     * 查询视频课程.
     */
    @FormUrlEncoded
    @POST("appVideo/findCourseList")
    n<BaseModle<List<VideoVo>>> getVideoCourseList(@Field("skuId") int skuId);


    /**
     * 今日公开课
     */
    @FormUrlEncoded
    @POST("/live/findToday")
    n<EnityListResponse<PublicCourseItem>> getTodayLive(@Field("skuId") int skuId);

    /**
     * 视频课程
     */
    @FormUrlEncoded
    @POST("/appVideo/findCourseList")
    n<EnityListResponse<VideoCourseItem>> getAppVideoCourseList(@Field("appType") int appType, @Field("skuId") int skuId);

    /**
     * 获取假数据
     */
    @FormUrlEncoded
    @POST("/common/virtualData")
    n<GuiNumBean> getVirtualData(@Field("type") int type);

    /**
     * 最近公开课
     */
    @FormUrlEncoded
    @POST("/live/findRecent")
    n<EnityListResponse<PublicCourseItem>> getRecentLive(@Field("skuId") int skuId, @Field("day") int day);

    /**
     * 增加假数据
     */
    @FormUrlEncoded
    @POST("/common/virtualDataAdd")
    n<GuiNumBean> addVirtualData(@Field("type") int type);

    /**
     * 获取订阅数量
     *
     * @param liveCourseId
     * @param type
     */
    @FormUrlEncoded
    @POST("/live/getSubscribeNum")
    n<EnityResponse<String>> getSubscribeNum(@Field("liveCourseId") int liveCourseId, @Field("type") int type);

    @FormUrlEncoded
    @POST("/commodity/commodityAllList")
    n<EnityListResponse<ProfessionalCourseItem>> getCommodityList(@Field("skuId") long skuId);



}
