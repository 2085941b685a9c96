// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.uiapi.XNSDKListener).
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
    void onChatMsg(boolean isSystemMsg, String uid, String content, String urlStr, long time, boolean read,
                   int type, String gid);

    void onUnReadMsg(String uid, String content, String urlStr, int type);

    void onClickUrlorEmailorNumber(int type, String content);

    void onClickMatchedStr(String str, String xnLink);

    void onClickShowGoods(int type, int position, String goodsId, String name, String price, String image,
                          String url, String showUrl);

    void onError(int code);
}
