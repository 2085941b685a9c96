// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (WeChat's message): the media
// object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
