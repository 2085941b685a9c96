// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.ScreenUtils): the
// screen's size in pixels.
package com.evdanix.library.duia_utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DimenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DimenUtils.getScreenHeight(context);
    }
}
