package com.evdanix.living_sdk.living.util;

/**
 * Null-safe strings.
 */
public class StringUtils {

    /** "" for null. */
    public static String subStrNull(String s) {
        return s == null ? "" : s;
    }
}
