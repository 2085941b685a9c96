/*
 * Receives broadcasts and, only for the JPush notification-opened action, tells
 * ActivityViewingTracker to pause module statistics at once.
 */
package com.evdanix.v2tongji

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mars.xlog.Log

/**
 * 点击推送后需立即暂停对模块的统计
 */
class JPushBroadCast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (null != action && action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            Log.d("ActivityViewingHours", "JPushBroadCast onReceive() 点击推送后需立即暂停对模块的统计")
            ActivityViewingTracker.pauseModuleStatistics2()
        }
    }
}
