// Stand-in for Baidu Mobstat (com.baidu.mobstat.StatService). Statistics upload is not rebuilt.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void start(Context context) {
        Log.i("StatService", "statistics not sent in this build");
    }
}
