// Stand-in for ShareSDK (MobTech) cn.sharesdk.wechat.moments.WechatMoments: the platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
