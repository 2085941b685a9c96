/*
 * Routes three broadcast actions scoped to the app's package from the live-streaming module. The
 * first logs a "livingConsult" event and opens the consultation chat. The second opens the
 * feedback screen. The third opens the chat under a different label, but only when its
 * "str_tongji" extra maps to a known code. Each chat launch reads its settings from the shared
 * ConsultManager instance when the broadcast arrives, and actions that match none of the three are
 * ignored.
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.app.pthcore.statistics.EventStatistics;
import com.evdanix.app.putonghua.activity.areaNew.consult.ConsultManager;
import com.evdanix.app.putonghua.utils.ChatLauncher;

public class LivingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionString = intent.getAction();
        // A null or empty action can match none of the branches, so the receiver stops at once.
        if (TextUtils.isEmpty(actionString)) {
            return;
        }
        // Each action is the running app's package name plus a fixed suffix, so the SDK inside
        // another package answers only its own broadcasts.
        if ((context.getPackageName() + ".livingsdk.action").equals(actionString)) {
            EventStatistics.onEvent(context, "livingConsult");
            ChatLauncher.launch(context, "直播咨询", ConsultManager.getInstance().getConsultConfig());
        } else if ((context.getPackageName() + ".livingsdk.umeng.fb.action").equals(actionString)) {
            FeedbackAPI.openFeedbackActivity();
        } else if ((context.getPackageName() + ".livingsdk.action.xiaoneng").equals(actionString)) {
            String openchat_from = intent.getStringExtra("str_tongji");
            String opengChat = toTongjiEventName(openchat_from);
            // A missing extra gives null and an unlisted label gives "", and in both cases no chat
            // opens; the mapped name is only tested for emptiness here.
            if (!TextUtils.isEmpty(opengChat)) {
                ChatLauncher.launch(context,"live_index",ConsultManager.getInstance().getConsultConfig());
            }
        }

    }
    /**
     * Has three outcomes: null for a missing or empty label, "" for a label outside the list, and
     * otherwise its code; for example "直播离开" gives "c_out_live".
     */
    private String toTongjiEventName(String openchat_from){
        String opengChat = null;
        if (!TextUtils.isEmpty(openchat_from)) {
            opengChat = "";
            if (openchat_from.equals("回放底部")) {
                opengChat = "c_playback_live";
            } else if (openchat_from.equals("回放底部聊天")) {
                opengChat = "c_playbackb_live";
            } else if (openchat_from.equals("直播领取资料")) {
                opengChat = "c_interactiondata_live";
            } else if (openchat_from.equals("直播领取优惠券")) {
                opengChat = "c_interactiondiscount_live";
            } else if (openchat_from.equals("直播倒计时通知")) {
                opengChat = "c_enter_live";
            } else if (openchat_from.equals("直播小能通知")) {
                opengChat = "c_receive_live";
            } else if (openchat_from.equals("直播离开")) {
                opengChat = "c_out_live";
            } else if (openchat_from.equals("直播底部")) {
                opengChat = "c_b";
            } else if (openchat_from.equals("近期预告")) {
                opengChat = "c_list_live";
            }
        }
        return opengChat;
    }
}
