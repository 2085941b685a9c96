package com.evdanix.video.utils;

import android.content.Context;

/**
 * The app's "config" preferences, the same file PrefsHelper keeps, so flags such as
 * "livingDialogShow" and "show_jpush" are shared between the modules.
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
