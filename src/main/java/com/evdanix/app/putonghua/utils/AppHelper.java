/*
 * Wraps user, VIP, video-library and customer-service setup on top of the login, auth and video
 * libraries. Every user query reloads the current user through LoginDbUtils.loadUser, and a user
 * counts as logged in only when that user exists and has a nonzero id. isVip asks AuthHelper about
 * the id from getSkuId; updateVideoInfo and createVideoInfo pass the user id and VIP state on to
 * the banner and video libraries. registerLoginCallback hooks the login manager's completion so
 * the cached VIP flag and share user info are cleared before the caller hears of it.
 * setConsultSource resolves a chat id and hands two parameter bundles to XNChatManager.
 */
package com.evdanix.app.putonghua.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.ShareImageUtils;
import com.evdanix.xn.XNChatManager;
import com.example.welcome_banner.WelcomeBannerUtil;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;

// 应用助手
public class AppHelper {

    // 登录流程完成后清除缓存并通知回调
    public static void registerLoginCallback(final LoginCallback callback) {
        LoginManager.getInstance().setCompleteCallback(new LoginManager.CompleteCallback() {

            @Override
            public void onComplete() {
                // With a null callback nothing runs, not even clearCache, so a caller that only
                // wants the cache cleared must still pass a callback.
                if (callback != null) {
                    // Clearing comes first, so onLoginComplete sees a false VIP flag and no share
                    // user info; updateVideoInfo can then fill them again from the new user.
                    clearCache();

                    callback.onLoginComplete();
                }
            }
        });
    }

    // 清除缓存
    public static void clearCache() {
        WelcomeBannerUtil.saveSkuVip(AppContext.getApplication(), false);
        ShareImageUtils.getInstance().clearUserInfo(AppContext.getApplication());
    }

    // 更新视频信息
    public static void updateVideoInfo() {
        // 保存是否为vip
        WelcomeBannerUtil.saveSkuVip(AppContext.getApplication(), isVip());
        // 更新视频基础工具类
        ShareImageUtils.getInstance().setUserInfo(AppContext.getApplication(), getUserId(), isVip(), true, isLoggedIn() ? getCurrentUser().getPassword() : "");
    }

    // 是否是VIP
    public static boolean isVip() {
        // VIP status is per SKU: AuthHelper is asked about the id returned by getSkuId.
        return AuthHelper.getInstance().isSkuVip(getSkuId());
    }

    // 当前用户ID
    public static int getUserId() {
        // Gives 0 when logged out, the same id that isLoggedIn treats as no user; each call
        // reloads the user.
        return isLoggedIn() ? getCurrentUser().getId() : 0;
    }

    /**
     * Gives null when logged out, while updateVideoInfo passes an empty string in that case.
     */
    public static String getPassword2() {
        return isLoggedIn() ? getCurrentUser().getPassword() : null;
    }

    // 课程SKU
    public static int getSkuId() {
        // The SKU id is read from AppResourceConfig.timeoutMillis; isVip and createVideoInfo both
        // depend on it.
        return AppResourceConfig.timeoutMillis;
    }

    // 是否已登录
    public static boolean isLoggedIn() {
        // getCurrentUser runs twice here, so the login database is read twice; a stored user whose
        // id is 0 counts as logged out.
        return getCurrentUser() != null && getCurrentUser().getId() != 0;
    }

    // 当前登录用户
    public static UserInfoEntity getCurrentUser() {
        // Not cached: every call loads from the login database, and isLoggedIn checks the result
        // for null.
        return LoginDbUtils.loadUser(AppContext.getApplication());
    }

    // 获取证件名称
    public static String getSkuName() {
        return "小学教师资格证";
    }

    // 创建视频对象
    public static UserVideoInfo createVideoInfo(int id) {
        // A new object on each call, filled from the login and VIP state at that moment; a
        // logged-out user gets user id 0.
        UserVideoInfo mUserVideoInfo = new UserVideoInfo();
        mUserVideoInfo.setDicCodeId(-1);
        mUserVideoInfo.setSkuId(getSkuId());            // 证件类型
        mUserVideoInfo.setCourseId(id);             // 课程ID
        mUserVideoInfo.setUserId(getUserId());           // 用户ID

        // The action is the package name plus ".video", so a package named a.b gives "a.b.video".
        mUserVideoInfo.setBroadCastAction(PTHAppLike.getInstance().getPackageName() + ".video");  // 广播地址
        // 加入后台的VIP或非VIP用户标识
        mUserVideoInfo.setVipUser(isVip());
        mUserVideoInfo.setLoginOfDownload(true);                    // 是否登陆后才能下载
        mUserVideoInfo.setIsAllowDownload(true);                    // 是否允许下载
        mUserVideoInfo.setShowChapterName(true);                    // 是否显示详情页章节名
        mUserVideoInfo.setDeleteBaoban(true);
        mUserVideoInfo.setDeleteShare(false);                       // 是否删除播放页分享按钮
        mUserVideoInfo.setDeleteXiaoNeng(false);                    // 是否删除播放页小能按钮
        mUserVideoInfo.setIsToListActivity(1);                      // 是否显示点击下载跳转下载列表

        return mUserVideoInfo;
    }

    // 在线客服
    public static void setConsultSource(String chatName) {
        setConsultSource(chatName, null);
    }

    // 在线客服 聊天
    public static void setConsultSource(String chatName, String urlAbstract) {
        // The chat id is the given urlAbstract if non-empty, else the online config value
        // XN_CHAT_ID, else AppResourceConfig.customerServiceIdA; a null argument with an empty
        // online value gives the resource id.
        String chatId = urlAbstract;

        if (TextUtils.isEmpty(chatId)) {
            chatId = OnlineConfigManager.getInstance().getConfig(PTHAppLike.getInstance(), "XN_CHAT_ID");
            if (TextUtils.isEmpty(chatId)) {
                chatId = AppResourceConfig.customerServiceIdA;
            }
        }

        // 测试环境使用测试ID
        if ("release".equals("test")) {
            chatId = "XN_TEST_ID_PLACEHOLDER";
        }

        // "debug" is the default passed to PthUtils; the channel is joined to the app label to
        // form appName.
        String channel = PthUtils.getChannelWithDefault("debug");

        Bundle extraParams = new Bundle();
        extraParams.putString("xnId", chatId);
        extraParams.putString("groupName", chatName);
        extraParams.putInt("appType", AppResourceConfig.maxRetryCount);
        // For example, label L and channel debug give appName "L_debug".
        extraParams.putString("appName", getAppLabel() + "_" + channel);

        Bundle configParams = new Bundle();
        configParams.putInt("barlayoutcolor", PTHAppLike.getInstance().getResources().getColor(R.color.xn_title_color));
        configParams.putInt("bartitlecolor", PTHAppLike.getInstance().getResources().getColor(R.color.titletextcolor));
        configParams.putBoolean("bbtvisible", false);
        configParams.putInt("barbackimg", R.drawable.xn_back);
        configParams.putBoolean("baroverimgvisible", false);

        // Both bundles go to XNChatManager through static calls; this method only configures and
        // does not open a chat.
        XNChatManager.setExtraParams(extraParams);
        XNChatManager.setConfigParams(configParams);
    }

    /**
     * Reads the application label from PackageManager for this app's own package name and casts it
     * to String.
     */
    public static String getAppLabel() {
        PackageManager packageManager = null;

        ApplicationInfo applicationInfo = null;

        try {

            packageManager = PTHAppLike.getInstance().getPackageManager();

            applicationInfo = packageManager.getApplicationInfo(PTHAppLike.getInstance().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

        }

        String applicationLabel = (String) packageManager.getApplicationLabel(applicationInfo);

        return applicationLabel;
    }

    /*
     * 用于监听登录动作的完成事件
     */
    public interface LoginCallback {
        /**
         * Runs after the login manager signals completion and after clearCache.
         */
        void onLoginComplete();
    }
}
