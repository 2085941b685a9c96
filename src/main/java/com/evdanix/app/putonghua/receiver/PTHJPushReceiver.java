/*
 * Handles JPush notification broadcasts only while the show_jpush preference is on. An opened
 * notification posts a CloseSLBean with close set to true on the default EventBus, and a received
 * one is only logged.
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.app.putonghua.bean.CloseSLBean;
import com.evdanix.video.utils.PreferenceUtils;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class PTHJPushReceiver extends BroadcastReceiver {

    String logTag = PTHJPushReceiver.class.getSimpleName() + " Log";

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the preference off or missing, every broadcast is ignored, opened notifications
        // included.
        if (PreferenceUtils.getBoolean(context, "show_jpush", false)) {
            boolean isOpen = JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction());
            boolean isReceive = JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction());

            if (isOpen) {
                handleNotificationOpened(intent);
            } else if (isReceive) {
                handleNotificationReceived(intent);
            }

        }
    }

    public void handleNotificationOpened(Intent intent) {
        Log.e(logTag, "[MyReceiver] 用户点击打开了通知");
        CloseSLBean closeSLBean = new CloseSLBean();
        closeSLBean.setClose(true);

        // Posted on the default bus, so any subscriber for CloseSLBean gets it; JPushReceiver
        // posts the same event when a notification is opened.
        EventBus.getDefault().post(closeSLBean);
    }

    public void handleNotificationReceived(Intent intent) {

        Log.e(logTag, "[MyReceiver] 用户收到通知");
    }
}
