// Stand-in for ShareSDK (MobTech) cn.sharesdk.tencent.qq.QQ: the platform name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
