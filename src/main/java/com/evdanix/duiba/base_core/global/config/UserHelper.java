/*
 * Asks AppHelper for the user id on each call instead of keeping a copy.
 */
package com.evdanix.duiba.base_core.global.config;

import com.evdanix.app.putonghua.utils.AppHelper;

/**
 * 统计上报使用的用户 id（未登录为 0）。
 */
public class UserHelper {

    public static int getCRMUserId() {
        return AppHelper.getUserId();
    }
}
