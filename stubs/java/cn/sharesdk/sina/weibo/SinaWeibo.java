// Stand-in for ShareSDK (MobTech) cn.sharesdk.sina.weibo.SinaWeibo: the platform name and its share
// parameters.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
