// Stand-in for Megvii's liveness utils (com.megvii.livenesslib.util.ConUtil): the device's id for the license.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.provider.Settings;

public class ConUtil {
    public static String getUUIDString(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
