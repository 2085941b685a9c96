/*
 * Builds the paths of the word and audio package folders inside the app's internal files
 * directory. It also keeps the saved package ids and boolean flags in the private "pth_version"
 * preferences store. Each call reopens that store from its Context instead of caching it, and
 * writes commit synchronously.
 */
package com.evdanix.app.pthcore.analytics;

import android.content.Context;

import java.io.File;

public class PthStorage {
	public static String prefsName = "pth_version";
	public static String wordPackageKey = "wordPackage";
	public static String audioPackageKey = "audioPackage";

	public static String getWordPackageDir(Context context) {
		// The path ends with a separator, as in <files dir>/pth_word/, so callers can append a
		// file name directly; the folder is not created here.
		return context.getFilesDir().getAbsolutePath() + File.separator + "pth_word" + File.separator;
	}
	public static String getAudioPackageDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator + "pth_audio" + File.separator;
	}

	public static String getSavedWordPackage(Context context) {
		// An empty string, not null, means no word package id has been saved.
		String value = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(wordPackageKey, "");
		return value;
	}
	public static void setSavedWordPackage(Context context, String id) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(wordPackageKey, id).commit();
	}

	public static String getSavedAudioPackage(Context context) {
		String value = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(audioPackageKey, "");
		return value;
	}
	public static void setSavedAudioPackage(Context context, String id) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(audioPackageKey, id).commit();
	}

	public static void setFlag(Context context, String key, boolean flag) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, flag).commit();
	}
	public static boolean getFlag(Context context, String key) {
		// Keys that were never set read as false.
		boolean value = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, false);
		return value;
	}
}
