/*
 * Holds the process-wide settings for the rating feature: the server environment kept in
 * preferences under "environment", and the base URLs derived from it. It also starts the rating
 * activity and sends the broadcast that the activity uses for low-score feedback.
 */
package com.evdanix.nps_sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;

public class NpsManager {
    private static NpsManager instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static NpsManager getInstance() {
        if (null == instance) {
            instance = new NpsManager();
        }
        return instance;
    }

    /**
     * Stores the new environment, then retries this user's score if its last submit failed.
     */
    public void switchEnvironment(Context context, int envir, int userId) {
        PrefsUtils.putInt(context, "environment", envir);
        NpsRepository.getInstance().resendFailedScore(context, userId);
    }

    public String getApiBaseUrl(Context context) {
        int envir = PrefsUtils.getInt(context, "environment", 0);
        // 0, and any value other than 1 or 2, selects the same https host, while 1 and 2 select
        // plain http hosts; a non-null override replaces the result for every environment.
        String baseUrl = envir == 0 ? "https://api.service.example/" : (envir == 1 ? "http://api.rd.service.example/" : (envir == 2 ? "http://api.sectest.service.example/" : "https://api.service.example/"));
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            baseUrl = AppResourceConfig.apiBaseUrlOverride;
        }
        return baseUrl;
    }

    public String getKetangBaseUrl(Context context) {
        int envir = PrefsUtils.getInt(context, "environment", 0);
        // Uses the same environment mapping and the same override field as getApiBaseUrl, but a
        // different host set.
        String baseUrl = envir == 0 ? "https://ketang.api.service.example/" : (envir == 1 ? "http://ketang.api.rd.service.example/" : (envir == 2 ? "http://ketang.api.test.service.example/" : "https://ketang.api.service.example/"));
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            baseUrl = AppResourceConfig.apiBaseUrlOverride;
        }
        return baseUrl;
    }

    /**
     * @param castType 广播类型，反馈时为 "nps_feedback"
     */
    public void sendShareBroadcast(Context context, String castType) {
        Intent intent = new Intent();
        // The action is the package name plus a fixed suffix; for example, com.example.app gives
        // com.example.app.npsFeedbackShare, so the action differs per app.
        intent.setAction(context.getPackageName() + ".npsFeedbackShare");
        intent.putExtra("nps_castType", castType);
        context.sendBroadcast(intent);
    }

    /**
     * 打开nps评分页面
     */
    public void openNpsActivity(Context context, int userId) {
        Intent intent = new Intent(context, NpsGiveMarkActivity.class);
        intent.putExtra("userId", userId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
