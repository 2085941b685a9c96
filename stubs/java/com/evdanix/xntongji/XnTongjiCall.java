// Stand-in for the maker's consult-statistics library (com.evdanix.xntongji.XnTongjiCall).
// Statistics upload is not rebuilt: the events are logged.
package com.evdanix.xntongji;

import android.content.Context;
import android.util.Log;

public class XnTongjiCall {
    private static final String TAG = "XnTongji";

    public static void startup(Context context, int skuId, String serialNumber, String userId) {
        Log.i(TAG, "startup sku=" + skuId + " serial=" + serialNumber + " user=" + userId);
    }

    public static void consultation(Context context, int skuId, String scene, String position, String action,
                                    String time, String userId, String mobile, String extra, int type) {
        Log.i(TAG, "consultation sku=" + skuId + " scene=" + scene + " position=" + position
                + " action=" + action + " time=" + time + " user=" + userId + " type=" + type);
    }
}
