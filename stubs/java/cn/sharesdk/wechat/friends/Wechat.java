// Stand-in for ShareSDK (MobTech) cn.sharesdk.wechat.friends.Wechat: the platform name and its share
// parameters.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
