// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.coreapi.ChatParamsBody): the page a chat
// starts from.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public int clickurltoshow_type;
}
