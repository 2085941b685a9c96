// Stand-in for the xUtils copy bundled with the Xiaoneng SDK (com.xn.lidroid.xutils.util.LogUtils).
package com.xn.lidroid.xutils.util;

public class LogUtils {

    public static void e(String content) {
        android.util.Log.e("xUtils", String.valueOf(content));
    }
}
