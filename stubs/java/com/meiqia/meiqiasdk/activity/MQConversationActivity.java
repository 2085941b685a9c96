// Stand-in for the Meiqia customer-service SDK's conversation screen
// (com.meiqia.meiqiasdk.activity.MQConversationActivity). The chat service is not rebuilt: the screen
// shows the SDK's layout with no conversation.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xiaoneng.xnchatui.R.layout.mq_activity_conversation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAudioRecorderFinish(int length, String filePath) {
    }
}
