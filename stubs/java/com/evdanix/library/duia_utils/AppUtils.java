// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.AppUtils):
// device id, and the user name kept in the default prefs under "user_name" (empty if none).
package com.evdanix.library.duia_utils;

import android.content.Context;

public class AppUtils {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getUserName(Context context) {
        return PrefsUtils.getString(context, "user_name", "");
    }
}
