// Stand-in for the Meiqia customer-service SDK's conversation screen
// (com.meiqia.meiqiasdk.activity.MQConversationActivity). The chat service is not rebuilt: while the
// screen is open the stand-in service is the current agent; a sent text is added to the list and
// nothing is answered.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.meiqiasdk.util.MQConfig;

import java.util.ArrayList;

/**
 * Input is trimmed, and blank input is ignored. The list lives only in this instance. The static
 * MQConfig.currentAgent is set in onCreate and cleared in onDestroy, so it is non-null only while
 * this screen exists.
 */
public class MQConversationActivity extends Activity {
    private final ArrayList<String> messages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xiaoneng.xnchatui.R.layout.mq_activity_conversation);
        MQConfig.currentAgent = new MQAgent();
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(com.xiaoneng.xnchatui.R.id.mq_messages)).setAdapter(adapter);
        findViewById(com.xiaoneng.xnchatui.R.id.send_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = (EditText) findViewById(com.xiaoneng.xnchatui.R.id.mq_input);
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    input.setText("");
                    messages.add(text);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MQConfig.currentAgent = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAudioRecorderFinish(int length, String filePath) {
    }
}
