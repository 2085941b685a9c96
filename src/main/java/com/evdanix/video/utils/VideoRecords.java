package com.evdanix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's watch records not yet uploaded (prefs "video_records"): seconds watched per user
 * and course, under the key "userId_courseId".
 */
public class VideoRecords {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("video_records", Context.MODE_PRIVATE);
    }

    public static synchronized void add(Context context, int userId, int courseId, int seconds) {
        String key = userId + "_" + courseId;
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + seconds).apply();
    }

    /** The user's records: course id to seconds watched. */
    public static Map<Integer, Integer> of(Context context, int userId) {
        Map<Integer, Integer> records = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            String[] key = e.getKey().split("_");
            if (key.length == 2 && key[0].equals(String.valueOf(userId)) && e.getValue() instanceof Integer) {
                records.put(Integer.parseInt(key[1]), (Integer) e.getValue());
            }
        }
        return records;
    }

    /** Takes away what was uploaded; time watched meanwhile stays. */
    public static synchronized void remove(Context context, int userId, int courseId, int seconds) {
        String key = userId + "_" + courseId;
        SharedPreferences prefs = prefs(context);
        int left = prefs.getInt(key, 0) - seconds;
        if (left > 0) {
            prefs.edit().putInt(key, left).apply();
        } else {
            prefs.edit().remove(key).apply();
        }
    }
}
