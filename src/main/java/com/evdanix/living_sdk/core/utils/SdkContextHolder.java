package com.evdanix.living_sdk.core.utils;

import android.content.Context;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * The living SDK's application Context (the one the living module holds).
 */
public class SdkContextHolder {

    public static Context getInstance() {
        return ApplicationsHelper.context();
    }
}
