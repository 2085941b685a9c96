// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.uiapi.Ntalker). The chat service is not
// rebuilt: init/login are recorded, startChat opens the given chat screen, and a message the service
// delivers (receiveMessage) is shown in the open chat or, with no chat open, counted as unread and
// reported to the listener with the unread count.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    private static Ntalker instance;
    private XNSDKListener listener;
    private String userId;
    private ChatActivity shownChat;
    private int unread;

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        GlobalParam.getInstance()._initSDK = true;
        return 0;
    }

    public int login(String userName, String userId, int userLevel) {
        this.userId = userId;
        return 0;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
                         ChatParamsBody params, Class<?> chatActivity) {
        Intent intent = new Intent(context, chatActivity);
        intent.putExtra("settingid", settingId);
        intent.putExtra("groupName", groupName);
        if (params != null) {
            intent.putExtra("startPageTitle", params.startPageTitle);
            intent.putExtra("startPageUrl", params.startPageUrl);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    public void setShownChat(ChatActivity chat) {
        shownChat = chat;
        if (chat != null) {
            unread = 0;
        }
    }

    /** The chat service's side: an agent's message reaches this device. */
    public void receiveMessage(String agentId, String content) {
        if (shownChat != null) {
            shownChat.showMessage(content);
            if (listener != null) {
                listener.onChatMsg(false, agentId, content, null, System.currentTimeMillis(), true, 0, null);
            }
            return;
        }
        unread++;
        if (listener != null) {
            listener.onUnReadMsg(agentId, content, null, unread);
        }
    }
}
