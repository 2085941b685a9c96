// Stand-in for the maker's statistics library (com.evdanix.tongji.core.TongjiHelper).
// Statistics upload is not rebuilt: init only logs the user it was started for.
package com.evdanix.tongji.core;

import android.content.Context;
import android.util.Log;

public class TongjiHelper {

    public static void init(Context context, int userId, String userName, int vip, int skuId,
                            String s1, String s2, String s3, String s4, String s5, String s6, String s7,
                            int i1, String s8, String deviceId) {
        Log.i("TongjiHelper", "init user=" + userId + " vip=" + vip + " sku=" + skuId + " device=" + deviceId);
    }
}
