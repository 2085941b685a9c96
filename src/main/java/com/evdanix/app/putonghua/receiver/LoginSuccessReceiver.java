/*
 * Reacts to the login-success broadcast by passing the logged-in user's id, username and avatar
 * URL, together with the received intent, back to the live SDK through LivingLoginHelper. Nothing
 * happens if AuthHelper reports no logged-in user.
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.living.sdk.core.helper.common.LivingLoginHelper;

public class LoginSuccessReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 登录成功广播
        if (AuthHelper.getInstance().isLogin()) {
            // 已登录时把用户信息回传给直播
            LivingLoginHelper.livingToLoginSuccess(intent, true, AuthHelper.getInstance().getUserInfo().getId(), AuthHelper.getInstance().getUserInfo().getUsername(), AuthHelper.getInstance().getUserInfo().getPicUrl());
        }
    }
}
