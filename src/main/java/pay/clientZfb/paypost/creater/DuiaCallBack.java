/*
 * Partial CallBack that handles payment results the same way as Cet4Callback. paySuccess(String)
 * and payFail build an H5 URL from the order id, the shared PayCreater's appType and
 * getWapUserInfo, then post a FinishPayWebEvent on the default EventBus. Differences: goods-detail
 * requests are ignored, nothing is logged, and goMain is not implemented. Subclasses must
 * therefore provide goMain, getContext and getWapLoginUser.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;

/**
 * 使用说明：只要实现抽象方法即可
 */

public abstract class DuiaCallBack implements CallBack {
    //---------------------公用的--------------------------

    @Override
    public void paySuccess() {

    }

    /**
     * Same device-id rule as Cet4Callback: getIMEI is used, and any exception leaves an empty id.
     * getWapLoginUser must return a non-null user.
     */
    @Override
    public WapLoginFreeUser getWapUserInfo() {
        WapLoginFreeUser wapLoginFreeUser = getWapLoginUser();
        try {
            wapLoginFreeUser.setDeviceId(CommonUtils.getIMEI(getContext()));
        } catch (Exception e) {
            wapLoginFreeUser.setDeviceId("");
        }
        return wapLoginFreeUser;
    }

    @Override
    public void payBookSuccess(String type) {

    }

    @Override
    public void payBookFail(String type) {
    }

    //------------------------不需要的---------------------------------------
    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    /**
     * 提供Context
     */
    public abstract Context getContext();

    /**
     * 获取H5登陆需要的信息
     */
    public abstract WapLoginFreeUser getWapLoginUser();

    //---------------------所有--------------------------
    @Override
    public void updateUserState() {

    }

    @Override
    public void login(Bundle bundle) {
    }

    @Override
    public void jumpToClass(Bundle bundle) {

    }

    @Override
    public void jumpToBaiduPay(Bundle bundle) {
    }

    @Override
    public void jumpHaimiPay(Bundle bundle) {

    }

    @Override
    public void jumpToZhichi(Bundle bundle) {

    }

    @Override
    public void operate(Bundle bundle) {
    }

    /**
     * The parameter is the order id. The paySuccess() hook runs first, and PayCreater.init must
     * have been called, because appType comes from getInstance().
     */
    @Override
    public void paySuccess(String type) {
        paySuccess();
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(type);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("5", wapLoginFree, getWapUserInfo());
        //通知支付网页结束
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String type) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(type);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        // Differs from paySuccess(String) only in the "6" code and in not calling the paySuccess()
        // hook.
        String url = WapJumpUtils.getWapUrl("6", wapLoginFree, getWapUserInfo());
        //通知支付网页结束
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    /*-------------h5  关闭 跳商品列表详情----------------------*/
    @Override
    public void js_jumpToGoodsList(String goodsId) {
    }

    @Override
    public void js_jumpToGoodsDetail(String commId) {
    }

}
