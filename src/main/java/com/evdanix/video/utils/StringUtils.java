/*
 * Checks that strings all have text.
 */
package com.evdanix.video.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True when every given string is non-empty.
     */
    public static boolean isAllNotEmpty(String... values) {
        // Null means false; no arguments at all means true, since the loop finds nothing to
        // reject.
        if (values == null) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
