// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.uicore.ChatSessionData): the state of
// the current chat. The session is connected while a chat screen is open; nobody is ever queuing.
package cn.xiaoneng.uicore;

public class ChatSessionData {
    public boolean _isQueuing = false;
    public boolean _ui_offline = true;
}
