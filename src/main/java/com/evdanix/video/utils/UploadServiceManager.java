package com.evdanix.video.utils;

import android.content.Context;
import android.util.Log;

import com.evdanix.app.res.AppResourceConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads the watch records the video player keeps (VideoRecords) to the video server
 * ("videoRecord/upload": userId, courseId, watchTime seconds), off the main thread. A record is
 * dropped once the server took it; a failed one stays for the next upload.
 */
public class UploadServiceManager {
    private static final String RELEASE_URL = "https://video.api.example/";
    private static UploadServiceManager instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    private UploadServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UploadServiceManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UploadServiceManager(context);
        }
        return instance;
    }

    /** Uploads the records of one course for the signed-in player user. */
    public void upload(Context context, int courseId) {
        int userId = context.getSharedPreferences("video_user", Context.MODE_PRIVATE).getInt("userId", 0);
        Integer seconds = VideoRecords.of(context, userId).get(courseId);
        if (userId > 0 && seconds != null) {
            send(userId, courseId, seconds);
        }
    }

    /**
     * Uploads the user's records; a non-empty courseMap (course id keys) limits them to those
     * courses.
     */
    public void uploadVideoRecords(int userId, Map<String, Integer> courseMap) {
        for (Map.Entry<Integer, Integer> record : VideoRecords.of(context, userId).entrySet()) {
            if (courseMap == null || courseMap.isEmpty() || courseMap.containsKey(String.valueOf(record.getKey()))) {
                send(userId, record.getKey(), record.getValue());
            }
        }
    }

    private void send(final int userId, final int courseId, final int seconds) {
        final String base = AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : RELEASE_URL;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(base + "videoRecord/upload")
                        .post(new FormBody.Builder()
                                .add("userId", String.valueOf(userId))
                                .add("courseId", String.valueOf(courseId))
                                .add("watchTime", String.valueOf(seconds))
                                .build())
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null
                            && response.body().string().contains("\"state\":0")) {
                        VideoRecords.remove(context, userId, courseId, seconds);
                    }
                } catch (IOException e) {
                    Log.w("UploadServiceManager", "watch record of course " + courseId + " not uploaded", e);
                }
            }
        }, "video-record-upload").start();
    }
}
