/*
 * Two static screen helpers: one hides the soft keyboard attached to a view's window, the other
 * reports whether a given app package is installed.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen helpers of the living SDK.
 */
public class LivingUtil {

    /** Hides the soft keyboard shown for view. */
    public static void WeakKeyDialogHide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, the call quietly does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** WeChat is installed. */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Flag 0 asks for no extra package details; NameNotFoundException is the "not
            // installed" answer.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
