// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the screen the WeChat
// client starts with a request. It reads WeChat's command type from the intent (3 get message,
// 4 show message, with the app message's extInfo), hands it to the matching method and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_EXT_INFO = "_wxappextendobject_extInfo";
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        int command = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
        if (command == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            onShowMessageFromWXReq(new WXMediaMessage(object));
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
