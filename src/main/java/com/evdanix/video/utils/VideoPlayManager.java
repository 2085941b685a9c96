package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * Opens the video player (here VideoStandInActivity) for a course; the app type chosen with
 * setAppType is kept in the "video_settings" prefs for the player.
 */
public class VideoPlayManager {
    private static final VideoPlayManager instance = new VideoPlayManager();

    public static VideoPlayManager getInstance() {
        return instance;
    }

    public void setAppType(Context context, int appType) {
        context.getSharedPreferences("video_settings", Context.MODE_PRIVATE).edit().putInt("appType", appType).apply();
    }

    public void startPlay(Context context, UserVideoInfo info, int position) {
        Intent intent = new Intent(context, VideoStandInActivity.class);
        intent.putExtra(VideoStandInActivity.EXTRA_INFO, info);
        intent.putExtra(VideoStandInActivity.EXTRA_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
