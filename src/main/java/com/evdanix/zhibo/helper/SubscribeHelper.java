package com.evdanix.zhibo.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.zhibo.bean.VideoList;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * The lessons subscribed on this device (prefs "zhibo_subscribe", one key per lesson id).
 */
public class SubscribeHelper {
    public static final int SUBSCRIBED = 3;
    public static final int CANCELLED = 2;
    public static final int FAILED = 0;

    private static SharedPreferences prefs() {
        return ApplicationsHelper.context().getSharedPreferences("zhibo_subscribe", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return AuthHelper.getInstance().isLogin();
    }

    public static boolean isSubscribed(int id) {
        return prefs().getBoolean(String.valueOf(id), false);
    }

    /**
     * Toggles the lesson's subscription: SUBSCRIBED or CANCELLED, FAILED for a lesson without id.
     */
    public static int subscribe(VideoList video) {
        if (video == null || video.getId() == 0) {
            return FAILED;
        }
        boolean now = !isSubscribed(video.getId());
        if (now) {
            prefs().edit().putBoolean(String.valueOf(video.getId()), true).apply();
        } else {
            prefs().edit().remove(String.valueOf(video.getId())).apply();
        }
        video.setSubscribe(now);
        return now ? SUBSCRIBED : CANCELLED;
    }
}
