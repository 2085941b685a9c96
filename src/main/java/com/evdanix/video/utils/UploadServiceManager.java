package com.evdanix.video.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Uploads the watch records the video player keeps. The player is a stand-in in this build and
 * keeps no records, so there is nothing to send: both calls only log what they were given.
 */
public class UploadServiceManager {
    private static UploadServiceManager instance;

    public static synchronized UploadServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadServiceManager();
        }
        return instance;
    }

    public void upload(Context context, int courseId) {
        Log.d("UploadServiceManager", "no watch records for course " + courseId);
    }

    public void uploadVideoRecords(int userId, Map<String, Integer> courseMap) {
        Log.d("UploadServiceManager", "no watch records for user " + userId + " " + courseMap);
    }
}
