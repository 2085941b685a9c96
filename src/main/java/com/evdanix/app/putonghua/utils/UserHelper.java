package com.evdanix.app.putonghua.utils;

/**
 * The logged-in user as the course lists need it.
 */
public class UserHelper {

    public static int getUserId() {
        return AppHelper.getUserId();
    }

    public static boolean isVip() {
        return AppHelper.isVip();
    }
}
