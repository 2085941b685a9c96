/*
 * Reads and writes strings in the "config" preferences, caching the SharedPreferences in a static
 * field on first use, so later calls ignore their context. Writes commit synchronously.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.SharedPreferences;

public class XNPrefs {

	private static SharedPreferences prefs;
	private static String prefsName = "config";

	public static void saveValue(Context context, String key, String value) {
		if (prefs == null)
			prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}

	public static String getValue(Context context, String key, String def) {
		if (prefs == null)
			prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
		return prefs.getString(key, def);
	}

}
