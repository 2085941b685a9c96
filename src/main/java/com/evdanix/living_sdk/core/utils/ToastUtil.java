package com.evdanix.living_sdk.core.utils;

import android.widget.Toast;

/**
 * Short toasts of the living SDK.
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(SdkContextHolder.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
