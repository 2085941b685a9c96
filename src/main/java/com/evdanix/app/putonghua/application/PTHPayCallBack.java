/*
 * Gives the pay module three things: an application context, the current user for password-free
 * login to the mall web pages, and a way back to the app's launch screen.
 */
package com.evdanix.app.putonghua.application;

import android.content.Context;
import android.content.Intent;

import com.evdanix.app.putonghua.utils.AppHelper;

import pay.clientZfb.paypost.creater.DuiaCallBack;
import pay.freelogin.WapLoginFreeUser;

/**
 * 支付模块的回调：商城网页免登录用当前登录用户，支付结果由 DuiaCallBack 通知支付网页。
 */
public class PTHPayCallBack extends DuiaCallBack {

    private final Context context;

    public PTHPayCallBack(Context context) {
        // Only the application context is kept, so this callback never holds an activity, even
        // though it lives as long as the pay setup made in onCreate.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public WapLoginFreeUser getWapLoginUser() {
        WapLoginFreeUser user = new WapLoginFreeUser();
        user.setUid(AppHelper.getUserId());
        // The uid always comes from AppHelper. A logged-out user still gets an uid but an empty
        // password, and the token is always empty.
        user.setPassword(AppHelper.isLoggedIn() ? AppHelper.getPassword2() : "");
        user.setToken("");
        return user;
    }

    /**
     * 回到应用首页（启动页）。
     */
    @Override
    public void goMain() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required because startActivity is called from an application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
