// Stand-in for the Xiaoneng (NTalker) chat SDK's chat screen (cn.xiaoneng.activity.ChatActivity).
// The chat service is not rebuilt: while the screen is open the chat session counts as connected,
// a sent message is added to the list, and only messages the service delivers
// (Ntalker.receiveMessage) are shown besides them; nothing is answered on the agent's behalf.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.XNSDKUICore;

import java.util.ArrayList;

public class ChatActivity extends Activity {
    private final ArrayList<String> messages = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xiaoneng.xnchatui.R.layout.xn_activity_chatpage);
        XNSDKUICore.getInstance().getCurrentChatSessionData()._ui_offline = false;
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(com.xiaoneng.xnchatui.R.id.chatListView)).setAdapter(adapter);
        findViewById(com.xiaoneng.xnchatui.R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = (EditText) findViewById(com.xiaoneng.xnchatui.R.id.et_sendmessage);
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                input.setText("");
                showMessage(text);
            }
        });
    }

    /** Adds a message (sent here, or delivered by the service) to the conversation. */
    public void showMessage(String text) {
        messages.add(text);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ntalker.getInstance().setShownChat(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ntalker.getInstance().setShownChat(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XNSDKUICore.getInstance().getCurrentChatSessionData()._ui_offline = true;
    }
}
