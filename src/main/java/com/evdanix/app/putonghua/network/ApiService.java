/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface. Each method becomes a request
 * whose path comes from its @POST or @GET value and whose form fields come from its @Field
 * parameters, and it returns an RxJava Observable that emits the parsed body. Most replies are
 * typed as BaseModle, which ResponseObserver unpacks; others use EnityListResponse, EnityResponse
 * or a response class of their own. DuiaApiClient, KetangApiClient, MandarinApiClient and
 * MandarinPlainApiClient each build an instance of this one interface against their own base URL,
 * so the same method is sent to a different base URL depending on which client produced the
 * instance.
 */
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

import io.reactivex.Observable;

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
    Observable<BaseModle<List<PTHMessageBean>>> getMessageList(@Field("skuId") int skuId, @Field("position") int position);

    /**
     * Uses the raw BaseModle type, so resInfo has no declared type and Gson fills it with generic
     * maps, lists, strings or numbers rather than a bean.
     */
    @FormUrlEncoded
    @POST("pthUser/submitUserAction")
    Observable<BaseModle> unlockExams(@Field("appType") int appType, @Field("userId") int userId, @Field("param") int param);

    //查询即时练习的题目
    @FormUrlEncoded
    @POST("pthApp/getTestResult")
    Observable<BaseModle<ImmediateTestBean>> getImmediateTestResult(@Field("userId") int userId, @Field("appType") int appType, @Field("param") int param);

    //提交即时练习单个组的得分
    @FormUrlEncoded
    @POST("pthUser/submitTestResult")
    Observable<BaseModle<String>> submitTestReport(@Field("appType") int appType, @Field("param") int param, @Field("userId") int userId, @Field("result") String result);

    //获取过关率
    @FormUrlEncoded
    @POST("pthUser/getExamRate")
    Observable<BaseModle<String>> getDefeatedRate(@Field("userId") int userId, @Field("examId") long examId);

    //获取模拟考试的结构
    @FormUrlEncoded
    @POST("pthApp/getExamDetail")
    Observable<BaseModle<List<ExamSimpleTitle>>> getExamTitles(@Field("examId") long params);

    //提交考试总成绩
    @FormUrlEncoded
    @POST("pthUser/submitExamResult")
    Observable<BaseModle<String>> submitExamResult(@Field("examId") long examId, @Field("userId") int userId, @Field("score") double score, @Field("timeLong") int timeLong, @Field("result") String result);
    //获取真题模拟结构

    @FormUrlEncoded
    @POST("pthApp/getExamResult")
    Observable<BaseModle<Exam>> getExamList(@Field("appType") int appType, @Field("userId") int userId, @Field("param") int param);

    //提交单个题目得分
    @FormUrlEncoded
    @POST("pthUser/submitPointResult")
    Observable<BaseModle<String>> submitUserPoint(@Field("groupId") long groupId, @Field("contentId") long contentId, @Field("userId") int userId, @Field("score") double score);

    //提交章节练习的单个组成绩
    @FormUrlEncoded
    @POST("pthUser/submitExerciseResult")
    Observable<BaseModle<String>> uploadExerciseResult(@Field("groupId") long groupId, @Field("contentId") long contentId, @Field("userId") int userId, @Field("score") double score, @Field("timeLong") int timeLong);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 清除考试历史成绩记录.
     */
    @FormUrlEncoded
    @POST("pthApp/clearExamResults")
    Observable<BaseModle<String>> clearExamResult(@Field("userId") int userId);

    /**
     * 获取是否有未读消息.
     */
    @FormUrlEncoded
    @POST("appJpushMessage/getNewPushMessage")
    Observable<BaseModle<MsgBean>> getPopupMsg(@Field("skuId") int skuId, @Field("appType") int appType);

    /**
     * Sends only userId; resInfo in the reply is parsed as a list of exercise result beans.
     */
    @FormUrlEncoded
    @POST("pthApp/getExerciseResult")
    Observable<BaseModle<List<PTHExerciseResultBean>>> getExerciseResults(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("pthApp/getPointResult")
    Observable<BaseModle<List<UserPointResult>>> getUserPoints(@Field("userId") int userId);

    /**
     * Parsed directly into PTHShareContentVo rather than wrapped in BaseModle;
     * getForceShareContent sends the same appType and shareTypeId pair to a different path.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<PTHShareContentVo> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    @FormUrlEncoded
    @POST("appShare/findForceShareList")
    Observable<PTHForceShareContentVo> getForceShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path in the
     * base URL, while paths without one are appended to the base URL's path. Both forms occur in
     * this interface, so a base URL that carries a path sends them to different places.
     * getSkuListByAppType posts this same request.
     */
    @FormUrlEncoded
    @POST("/appSkuConfig/getAppMainPageForSku")
    Observable<EnityListResponse<SkuItem>> getSkuList(@Field("appType") int appType);

    /**
     * Has no fixed path: the caller passes the whole address in url, and as a GET it carries no
     * form body.
     */
    @GET
    Observable<WechatBean> getWechatInfo(@Url String url);

    @POST("pthApp/getPthPackage")
    Observable<BaseModle<List<PackageBean>>> getPackageList();

    /**
     * The wrapper is written with its full package name because the simple name BaseModle already
     * refers to the app's own class imported above; the two are different types.
     */
    @FormUrlEncoded
    @POST("duiaApp/beginnerWelfare")
    Observable<com.evdanix.puwmanager.newuserwelfare.bean.BaseModle<List<NewUserWelfare>>> getSkuWelfare(@Field("skuId") int skuId, @Field("appType") int appType);

    /**
     * 查询视频课程.
     */
    @FormUrlEncoded
    @POST("appVideo/findCourseList")
    Observable<BaseModle<List<VideoVo>>> getVideoList(@Field("skuId") int skuId);


    /**
     * 今日公开课
     */
    @FormUrlEncoded
    @POST("/live/findToday")
    Observable<EnityListResponse<PublicCourseItem>> getPublicCourses(@Field("skuId") int skuId);

    /**
     * 视频课程
     */
    @FormUrlEncoded
    @POST("/appVideo/findCourseList")
    Observable<EnityListResponse<VideoCourseItem>> getAppVideoCourseList(@Field("appType") int appType, @Field("skuId") int skuId);

    /**
     * 获取假数据
     */
    @FormUrlEncoded
    @POST("/common/virtualData")
    Observable<GuiNumBean> getGuideNum(@Field("type") int type);

    /**
     * 最近公开课
     */
    @FormUrlEncoded
    @POST("/live/findRecent")
    Observable<EnityListResponse<PublicCourseItem>> getPublicCoursesByDays(@Field("skuId") int skuId, @Field("day") int day);

    /**
     * 增加假数据
     */
    @FormUrlEncoded
    @POST("/common/virtualDataAdd")
    Observable<GuiNumBean> addGuideNum(@Field("type") int type);

    /**
     * 获取订阅数量
     *
     * @param liveCourseId
     * @param type
     */
    @FormUrlEncoded
    @POST("/live/getSubscribeNum")
    Observable<EnityResponse<String>> subscribeCourse(@Field("liveCourseId") int liveCourseId, @Field("type") int type);

    /**
     * Sends skuId as a long, unlike the int skuId of the other calls; the overload below posts to
     * the same path and adds subId.
     */
    @FormUrlEncoded
    @POST("/commodity/commodityAllList")
    Observable<EnityListResponse<ProfessionalCourseItem>> getProfessionalCourses(@Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("/commodity/commodityAllList")
    Observable<EnityListResponse<ProfessionalCourseItem>> getProfessionalCourses(@Field("skuId") long skuId, @Field("subId") int subId);

    /**
     * Same path, field and reply type as getSkuList, so either name produces the same request.
     */
    @FormUrlEncoded
    @POST("/appSkuConfig/getAppMainPageForSku")
    Observable<EnityListResponse<SkuItem>> getSkuListByAppType(@Field("appType") int appType);

    /**
     * 分类下的视频课程
     */
    @FormUrlEncoded
    @POST("/appVideo/findCourseList")
    Observable<EnityListResponse<VideoCourseItem>> getVideoCourses(@Field("skuId") int skuId);

    /**
     * Identical in path, fields and reply type to getPublicCoursesByDays.
     */
    @FormUrlEncoded
    @POST("/live/findRecent")
    Observable<EnityListResponse<PublicCourseItem>> getPublicCoursesForDays(@Field("skuId") int skuId, @Field("day") int day);

    /**
     * 老师的直播状态
     */
    @FormUrlEncoded
    @POST("/live/getLiveStatus")
    Observable<EnityResponse<String>> getLiveStatus(@Field("teacherId") int teacherId, @Field("type") int type);

}
