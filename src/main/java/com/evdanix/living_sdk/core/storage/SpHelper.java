package com.evdanix.living_sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the living SDK, by name.
 */
public class SpHelper {
    private final SharedPreferences sp;

    public SpHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a String, boolean, int or long under key (other values as their text). */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
