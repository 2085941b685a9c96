package com.evdanix.zhibo.utils;

import android.text.TextUtils;

import com.evdanix.zhibo.helper.SubscribeHelper;

public class StringUtils {

    /**
     * Whether the lesson with this id is subscribed on this device.
     */
    public static boolean isReserved(String id) {
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return false;
        }
        return SubscribeHelper.isSubscribed(Integer.parseInt(id));
    }
}
