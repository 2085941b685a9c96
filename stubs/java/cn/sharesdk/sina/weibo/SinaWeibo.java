// Stand-in for ShareSDK (MobTech) cn.sharesdk.sina.weibo.SinaWeibo: the platform name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
