/*
 * Shows messages through one reused static Toast, so each new message replaces the current text
 * and duration instead of stacking another toast.
 */
package com.evdanix.app.pthcore.analytics;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast = null;

	public static void showToast(Context context, String msg, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, duration);
		} else {
			toast.setText(msg);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
