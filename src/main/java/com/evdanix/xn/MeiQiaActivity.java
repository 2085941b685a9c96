package com.evdanix.xn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.xiaoneng.xnchatui.R;

/**
 * Conversation screen that posts a local ".xnsendmessage" broadcast the first time the user sends
 * text, a camera shot, a photo, or a voice message.
 */
public class MeiQiaActivity extends MQConversationActivity {
    ImageButton sendButton;
    private boolean broadcastSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendButton = (ImageButton) findViewById(R.id.send_text_btn);
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires on ACTION_DOWN, before the click. Returning false lets the button still
                // handle the send.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sendMessageBroadcast();
                }
                return false;
            }
        });
    }

    private void sendMessageBroadcast() {
        // Sends at most once per activity instance. The flag is set only when the current agent
        // is non-null, so an attempt made while it is null does not use up the one
        // broadcast.
        if (!broadcastSent) {
            if (MQConfig.getController(getBaseContext()).getCurrentAgent() != null) {
                broadcastSent = true;
                Log.e("CustomizedMQConv", "MeiQiaActivity:imageButton");
                Intent intent = new Intent();
                intent.setAction(getPackageName() + ".xnsendmessage");
                // Each extra defaults to "" when its preference is missing.
                intent.putExtra("scene",
                        XNPrefs.getValue(getBaseContext(), "scene", ""));
                intent.putExtra("position",
                        XNPrefs.getValue(getBaseContext(), "position", ""));
                intent.putExtra("time",
                        XNPrefs.getValue(getBaseContext(), "time", ""));
                LocalBroadcastManager.getInstance(getBaseContext())
                        .sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 0: 拍照, 1: 相册
            if (requestCode == 0) {
                Log.e("CustomizedMQConv", "MeiQiaActivity:REQUEST_CODE_CAMERA");
                sendMessageBroadcast();
            } else if (requestCode == 1) {
                Log.e("CustomizedMQConv", "MeiQiaActivity:REQUEST_CODE_PHOTO");
                sendMessageBroadcast();
            }
        }
    }

    @Override
    public void onAudioRecorderFinish(int lenth, String filePath) {
        super.onAudioRecorderFinish(lenth, filePath);
        Log.e("CustomizedMQConv", "MeiQiaActivity:onAudioRecorderFinish");
        sendMessageBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag only matters if this instance's broadcast logic runs again after
        // destruction.
        broadcastSent = false;
    }
}
