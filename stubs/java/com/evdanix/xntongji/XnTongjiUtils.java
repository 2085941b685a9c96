// Stand-in for the maker's consult-statistics library (com.evdanix.xntongji.XnTongjiUtils):
// keeps the channel given to init and reads device ids from Android.
package com.evdanix.xntongji;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class XnTongjiUtils {
    private static String channel = "";

    public static void init(Application application, int env, int appType, String channelName, boolean debug) {
        channel = channelName == null ? "" : channelName;
    }

    public static String getChannel(Context context) {
        return channel;
    }

    public static String getDeciceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Device id joined with the given time stamp, one number per session. */
    public static String getSerialNumber(Context context, String timestamp) {
        return getDeciceId(context) + timestamp;
    }
}
