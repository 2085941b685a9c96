/*
 * Records a consultation event of type "econsult" from the broadcast's "scene", "position" and
 * "time" string extras. A missing extra is passed on as null.
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.app.putonghua.c.ConsultTracker;

public class XNSendReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String scene = intent.getStringExtra("scene");
        String position = intent.getStringExtra("position");
        String time = intent.getStringExtra("time");

        ConsultTracker trackUtil = new ConsultTracker(scene, position, "econsult", time);
        trackUtil.trackConsult();
    }
}
