// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.uicore.ChatSessionData): the state of
// the current chat. With no chat service the agent side is offline and nobody is queuing.
package cn.xiaoneng.uicore;

public class ChatSessionData {
    public boolean _isQueuing = false;
    public boolean _ui_offline = true;
}
