// Stand-in for the Xiaoneng (NTalker) chat SDK's chat screen (cn.xiaoneng.activity.ChatActivity).
// The chat service is not rebuilt: the screen shows the SDK's chat layout with no conversation.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xiaoneng.xnchatui.R.layout.xn_activity_chatpage);
    }
}
