/*
 * Handles messages that WeChat passes back through the ShareSDK handler activity. A get-message
 * request restarts the app at its launcher activity. A show-message request displays a short toast
 * with the extension info carried by an app-extend payload.
 */
package com.evdanix.app.putonghua.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.growingio.android.sdk.agent.VdsAgent;

@SuppressLint("Registered")
public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads are shown; a null message or any other media type is ignored
        // without feedback.
        if (msg != null && msg.mediaObject != null
                && msg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast toast = Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) VdsAgent.showToast(toast);
            else toast.show();
        }
    }
}
