/*
 * Passes lifecycle and event calls to Umeng's MobclickAgent and logs each one at error level,
 * tagged with the calling Context's class name.
 */
package com.evdanix.app.pthcore.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class StatsTracker {
	public static int shareTypeId = 1;

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
		Log.e("MobclickAgent Life", context.getClass().getName() + "   onResume");
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
		Log.e("MobclickAgent Life", context.getClass().getName() + "   onPause");
	}
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
		Log.e("MobclickAgent Event", context.getClass().getName() + "   onEvent:" + eventId);
	}
	/**
	 * Always sends eventId; when typeId equals shareTypeId (1), it also sends "total_share". For
	 * example, typeId 1 with "x" reports "x" and then "total_share", while typeId 2 reports only
	 * "x".
	 */
	public static void onCountedEvent(Context context, int typeId, String eventId) {
		onEvent(context, eventId);
		if (typeId == shareTypeId) {
			onEvent(context, "total_share");
		}
	}
	public static void onEventWithLabel(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
		Log.e("MobclickAgent Event", context.getClass().getName() + "   onEvent:" + eventId + "," + label);
	}
}
