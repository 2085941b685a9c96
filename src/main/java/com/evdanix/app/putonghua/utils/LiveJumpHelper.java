/*
 * Opens live classes and their replays in the living SDK by filling a LivingVodBean from a
 * VideoList or LiveBean and passing it to LivingVodHelper. An operatorCompany of 1 selects the Cc
 * variants, which use the Cc room or playback ids; any other value uses the live id. Every path
 * passes flag values through setAction, with 512 for logged-in VIP users and 2048 when
 * PthUtils.isXnShowSwitchOn() is true. User details are copied only for a logged-in user.
 */
package com.evdanix.app.putonghua.utils;

import android.content.Context;

import com.evdanix.app.putonghua.bean.LiveBean;
import com.evdanix.zhibo.bean.VideoList;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

public class LiveJumpHelper {

    /**
     * Copies the fields the SDK needs from the list item into a LiveBean, with skuS as its sku and
     * an empty sku name, then dispatches on the company value as the LiveBean overload does.
     */
    public static void jumpLive(Context context, VideoList data, int skuS) {
        LiveBean liveBean = new LiveBean();
        liveBean.setStartTime(data.getStartTime());
        liveBean.setEndTime(data.getEndTime());
        liveBean.setLiveId(data.getLiveId());
        liveBean.setTeacherName(data.getTeacherName());
        liveBean.setId(data.getId());
        liveBean.setTitle(data.getTitle());
        liveBean.setCcRoomId(data.getCcliveId());
        liveBean.setTeacherId(data.getAuthorityUserId());
        liveBean.setSkuId(skuS);
        liveBean.setSkuName("");
        liveBean.setOperatorCompany(data.getOperatorCompany());
        if (liveBean.getOperatorCompany() == 1) {
            jumpLiveSdkCc(context, liveBean);
        } else {
            jumpLiveSdk(context, liveBean);
        }
    }

    public static void jumpLive(Context context, LiveBean data) {
        if (data.getOperatorCompany() == 1) {
            jumpLiveSdkCc(context, data);
        } else {
            jumpLiveSdk(context, data);
        }
    }

    /**
     * CC回放统一
     */
    public static void jumpReplayCc(Context context, VideoList lb, int skuID) {
        // Cc replay uses flags 4, 1024 and 64. The play url is the item's Cc live id and the
        // record id its Cc playback id. Class id, id and course id all take the item id, and the
        // sku name takes the item title.
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = AppHelper.isLoggedIn();
        livingVodBean.setAction(4, 1024, 64);
        livingVodBean.classID = lb.getId();
        livingVodBean.startTime = lb.getStartTime();
        livingVodBean.endTime = lb.getEndTime();
        livingVodBean.vodPlayUrl = lb.getCcliveId();
        livingVodBean.vodccRecordId = lb.getCcPlaybackId();
        // Picture, name and id are filled only for a logged-in user; a VIP among them also gets
        // flag 512.
        if (AppHelper.isLoggedIn()) {
            livingVodBean.picUrl = AppHelper.getCurrentUser().getPicUrl();
            livingVodBean.username = AppHelper.getCurrentUser().getUsername();
            livingVodBean.userID = AppHelper.getCurrentUser().getId();
            if (AppHelper.isVip()) {
                livingVodBean.setAction(512);
            }
        }
        livingVodBean.title = lb.getTitle();
        livingVodBean.id = lb.getId();
        livingVodBean.courseId = lb.getId();
        livingVodBean.teacherName = lb.getTeacherName();
        livingVodBean.teacherId = lb.getAuthorityUserId();
        livingVodBean.paperId = lb.getPaperId();
        livingVodBean.skuID = skuID;
        livingVodBean.skuName = lb.getTitle();
        // Flag 2048 is passed only while the switch is on.
        if(PthUtils.isXnShowSwitchOn()){
            livingVodBean.setAction(2048);
        }
        LivingVodHelper.jumpLivingHuiFang(context, livingVodBean);

    }

    /**
     * Non-Cc replay uses flags 4 and 1024, then 32. The play url is the item's live id and the
     * chat id its record room id. Id, class id and course id all take the item id, and the sku
     * name takes the item title.
     */
    public static void jumpReplayLive(Context context, VideoList lb, int skuID) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = AppHelper.isLoggedIn();
        livingVodBean.setAction(4, 1024);
        livingVodBean.classID = lb.getId();
        livingVodBean.id = lb.getId();
        livingVodBean.startTime = lb.getStartTime();
        livingVodBean.endTime = lb.getEndTime();
        livingVodBean.setAction(32);
        livingVodBean.vodPlayUrl = lb.getLiveId();
        livingVodBean.vodPostChatID = lb.getRecordRoomId();
        if (AppHelper.isLoggedIn()) {
            livingVodBean.picUrl = AppHelper.getCurrentUser().getPicUrl();
            livingVodBean.username = AppHelper.getCurrentUser().getUsername();
            livingVodBean.userID = AppHelper.getCurrentUser().getId();
            if (AppHelper.isVip()) {
                livingVodBean.setAction(512);
            }
        }
        livingVodBean.title = lb.getTitle();
        livingVodBean.courseId = lb.getId();
        livingVodBean.teacherName = lb.getTeacherName();
        livingVodBean.teacherId = lb.getAuthorityUserId();
        livingVodBean.paperId = lb.getPaperId();
        livingVodBean.skuID = skuID;
        livingVodBean.skuName = lb.getTitle();
        if(PthUtils.isXnShowSwitchOn()){
            livingVodBean.setAction(2048);
        }
        LivingVodHelper.jumpLivingHuiFang(context, livingVodBean);
    }

    /**
     * 直播回放
     *
     * @param context
     * @param lb
     */
    public static void jumpReplay(Context context, VideoList lb, int skuID) {
        // Same company rule as jumpLive: 1 goes to the Cc replay, anything else to the regular
        // replay.
        if (lb.getOperatorCompany() == 1) {
            jumpReplayCc(context, lb, skuID);
        } else {
            jumpReplayLive(context, lb, skuID);
        }
    }

    /**
     * Live entry with flags 1 and 32. User details come from AuthHelper's stored user info,
     * including password and student id, and are skipped when that info is null, whatever isLogin
     * says.
     */
    public static void jumpLiveSdk(Context context, LiveBean data) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = AppHelper.isLoggedIn();
        livingVodBean.setAction(1, 32);
        livingVodBean.classID = data.getId();
        // jumpLive sends company 1 to jumpLiveSdkCc, so this branch is reached only when
        // jumpLiveSdk is called directly. It then passes flag 64 and uses the Cc room id.
        if (data.getOperatorCompany() == 1) {
            livingVodBean.setAction(64);
            livingVodBean.liveId = data.getCcRoomId();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = data.getLiveId();
        }

        UserInfoEntity userInfo = AuthHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            livingVodBean.picUrl = userInfo.getPicUrl();
            livingVodBean.username = userInfo.getUsername();
            livingVodBean.userID = userInfo.getId();
            livingVodBean.userPassWord = userInfo.getPassword();
            livingVodBean.studentId = userInfo.getStudentId();
        }
        livingVodBean.title = data.getTitle();
        livingVodBean.skuID = data.getSkuId();
        livingVodBean.skuName = data.getSkuName();
        // isLogin was read once when the bean was filled, so VIP is checked only for a user logged
        // in at that moment.
        if (livingVodBean.isLogin) {
            if (AppHelper.isVip()) {
                livingVodBean.setAction(512);
            }
        }
        if(PthUtils.isXnShowSwitchOn()){
            livingVodBean.setAction(2048);
        }
        livingVodBean.id = data.getId();
        livingVodBean.courseId = data.getId();
        livingVodBean.teacherName = data.getTeacherName();
        livingVodBean.teacherId = String.valueOf(data.getTeacherId());
        livingVodBean.paperId = data.getPaperId();
        LivingVodHelper.jumpLivingSDK(context, livingVodBean);
    }

    /**
     * Cc live entry with flags 1 and 64, an empty play_pass and the Cc room id. User details come
     * from AppHelper's current user, and studentId is filled with that user's id.
     */
    public static void jumpLiveSdkCc(Context context, LiveBean data) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = AppHelper.isLoggedIn();
        livingVodBean.setAction(1);
        livingVodBean.setAction(64);
        livingVodBean.classID = data.getId();
        livingVodBean.play_pass = "";
        livingVodBean.liveId = data.getCcRoomId();
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = AppHelper.getCurrentUser().getPicUrl();
            livingVodBean.username = AppHelper.getCurrentUser().getUsername();
            livingVodBean.userID = AppHelper.getCurrentUser().getId();
            livingVodBean.studentId = AppHelper.getCurrentUser().getId();
            livingVodBean.userPassWord = AppHelper.getCurrentUser().getPassword();
        }
        livingVodBean.title = data.getTitle();
        livingVodBean.skuID = data.getSkuId();
        livingVodBean.skuName = data.getSkuName();

        if (livingVodBean.isLogin) {
            if (AppHelper.isVip()) {
                livingVodBean.setAction(512);
            }
        }
        if(PthUtils.isXnShowSwitchOn()){
            livingVodBean.setAction(2048);
        }

        livingVodBean.id = data.getId();
        livingVodBean.courseId = data.getId();
        livingVodBean.teacherName = data.getTeacherName();
        livingVodBean.teacherId = String.valueOf(data.getTeacherId());
        livingVodBean.paperId = data.getPaperId();
        LivingVodHelper.jumpLivingSDK(context, livingVodBean);
    }

}
