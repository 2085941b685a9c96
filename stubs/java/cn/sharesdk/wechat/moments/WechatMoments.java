// Stand-in for ShareSDK (MobTech) cn.sharesdk.wechat.moments.WechatMoments: the platform name and its share
// parameters.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
