// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.uicore.XNSDKUICore).
package cn.xiaoneng.uicore;

public class XNSDKUICore {
    private static XNSDKUICore instance;
    private final ChatSessionData currentSession = new ChatSessionData();

    public static synchronized XNSDKUICore getInstance() {
        if (instance == null) {
            instance = new XNSDKUICore();
        }
        return instance;
    }

    public ChatSessionData getCurrentChatSessionData() {
        return currentSession;
    }
}
