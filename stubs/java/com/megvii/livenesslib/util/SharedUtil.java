// Stand-in for Megvii's liveness prefs (com.megvii.livenesslib.util.SharedUtil): nothing is stored.
package com.megvii.livenesslib.util;

import android.content.Context;

public class SharedUtil {
    public SharedUtil(Context context) {
    }
}
