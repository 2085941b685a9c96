// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject: an app message with its
// extInfo text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
