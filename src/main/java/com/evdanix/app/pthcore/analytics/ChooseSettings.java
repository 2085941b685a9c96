/*
 * Stores two boolean flags under fixed keys in the shared PrefsHelper store; readers must use the
 * same key strings.
 */
package com.evdanix.app.pthcore.analytics;

import android.content.Context;

import com.evdanix.app.libraries.preferences.PrefsHelper;

public class ChooseSettings {
	public static void setChooseShown(Context context, boolean isShown) {
		PrefsHelper.setBoolean(context, "Has_show_Choose", isShown);
	}
	public static void setUseSdCard(Context context, boolean useSdCard) {
		PrefsHelper.setBoolean(context,"is_choose_SDCard", useSdCard);
	}
}
