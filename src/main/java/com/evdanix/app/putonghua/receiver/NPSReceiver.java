/*
 * Opens the feedback screen when the broadcast action is the package name followed by
 * ".npsFeedbackShare" and its nps_castType extra equals "nps_feedback".
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.library.duia_utils.StringUtils;

public class NPSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听反馈
        if (intent.getAction().equals(StringUtils.concat(new Object[]{context.getPackageName(), ".npsFeedbackShare"})) && intent.getStringExtra("nps_castType").equals("nps_feedback")) {
            FeedbackAPI.openFeedbackActivity();
        }
    }
}
