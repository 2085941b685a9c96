// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.DeviceUtils):
// the device id is Android's ANDROID_ID.
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
