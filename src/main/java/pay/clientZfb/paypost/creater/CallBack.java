/*
 * Hooks the payment module calls into the host app: navigation requests carrying a Bundle, payment
 * outcomes keyed by order id, and getWapUserInfo, which supplies login data for building H5 URLs.
 * Cet4Callback, DuiaCallBack and LivingCallBack are partial implementations that host apps extend.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapLoginFreeUser;

/**
 * 回调接口
 */
public interface CallBack {

    void goMain();

    //--------------公用的----------------------

    void login(Bundle bundle);

    //跳转到课程详情页面
    void jumpToClass(Bundle bundle);

    //跳转到百度
    void jumpToBaiduPay(Bundle bundle);

    //跳转到海米支付页面
    void jumpHaimiPay(Bundle bundle);

    //跳转智齿
    void jumpToZhichi(Bundle bundle);

    //操作
    void operate(Bundle bundle);

    //--------------所有-----------------------

    //跳转到商品详情
    void jumpToGoodsDetail(Bundle bundle);

    /**
     * 操作成功
     */
    void operateBookSuccess(Bundle bundle);

    /**
     * 支付成功
     */
    void paySuccess(String orderId);

    /**
     * 支付失败
     */
    void payFail(String orderId);

    /**
     * 操作成功
     */
    void payBookSuccess(String orderId);

    /**
     * 操作失败
     */
    void payBookFail(String orderId);

    /**
     * 更新用户状态
     */
    void updateUserState();

    /**
     * In Cet4Callback and DuiaCallBack, paySuccess(String) calls this no-argument overload before
     * posting the finish event, so it works as the host's own success hook.
     */
    void paySuccess();

    //跳转到商品列表
    void js_jumpToGoodsList(String comIds);

    //跳转到商品详情
    void js_jumpToGoodsDetail(String commId);

    /**
     * 获取登陆相关信息
     */
    WapLoginFreeUser getWapUserInfo();

}
