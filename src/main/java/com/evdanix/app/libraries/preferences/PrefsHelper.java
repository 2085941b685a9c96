/*
 * Reads and writes boolean, int, long and string values in one app-private preferences store named
 * "config". Every method first opens the shared static handle from its Context if no earlier call
 * has done so, then either reads with the caller's default or writes through a synchronous commit,
 * so callers need no setup call or order.
 */
package com.evdanix.app.libraries.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	/**
	 * Filled by whichever method runs first and reused afterwards, so the Context passed to later
	 * calls is not used to reopen the store.
	 */
	private static SharedPreferences prefs = null;
	private static String prefsName = "config";


	public static void setBoolean(Context ctx, String key, boolean value) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// commit() writes synchronously and blocks the caller until the value is stored; its
		// boolean success result is not checked.
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, defValue);
	}

	public static void setString(Context ctx, String key, String value) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}

	public static void setInt(Context ctx, String key, int value) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putInt(key, value).commit();
	}

	public static int getInt(Context ctx, String key, int defValue) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getInt(key, defValue);
	}

	public static String getString(Context ctx, String key, String defValue) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getString(key, defValue);
	}

	public static void setLong(Context ctx, String key, long value) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putLong(key, value).commit();
	}

	public static long getLong(Context ctx, String key, long defValue) {
		if (prefs == null) {
			prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getLong(key, defValue);
	}
}
