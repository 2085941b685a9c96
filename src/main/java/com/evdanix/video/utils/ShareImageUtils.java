/*
 * Single shared instance that stores the player user in the "video_user" prefs, which
 * UploadServiceManager reads the userId from, stores the cache switch in "video_settings", and
 * hands playback to VideoPlayManager.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * The video module's entry for the host app: the signed-in user the player works for (kept in
 * the "video_user" prefs), the offline-cache switch, and opening the player.
 */
public class ShareImageUtils {
    private static final ShareImageUtils instance = new ShareImageUtils();

    public static ShareImageUtils getInstance() {
        return instance;
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences("video_user", Context.MODE_PRIVATE);
    }

    public void setUserInfo(Context context, int userId, boolean vip, boolean loggedIn, String password) {
        // apply updates the prefs in memory at once and writes to disk in the background.
        user(context).edit()
                .putInt("userId", userId)
                .putBoolean("vip", vip)
                .putBoolean("loggedIn", loggedIn)
                .putString("password", password)
                .apply();
    }

    public void clearUserInfo(Context context) {
        // Removes every key, so UploadServiceManager.upload then reads userId 0 and sends nothing.
        user(context).edit().clear().apply();
    }

    public void setVideoCacheEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("video_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("cacheEnabled", enabled).apply();
    }

    public void startVideo(Context context, UserVideoInfo info) {
        // Starts the player at position 0.
        playVideo(context, info, 0);
    }

    public void playVideo(Context context, UserVideoInfo info, int position) {
        VideoPlayManager.getInstance().startPlay(context, info, position);
    }
}
