/*
 * Partial CallBack that leaves most navigation hooks empty and turns payment results into a
 * request to close the payment web page. paySuccess(String) and payFail build an H5 URL from the
 * order id, the shared PayCreater's appType and getWapUserInfo, then post it in a
 * FinishPayWebEvent on the default EventBus. Subclasses supply getContext, getWapLoginUser and
 * toGoodsDetail. Goods-detail requests from JsBridge arrive in a Bundle under "comId" and are
 * forwarded to toGoodsDetail.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;

/**
 * 这个内部的方法基本不用改
 * <p>
 * 使用说明：只要实现抽象方法即可
 */

public abstract class Cet4Callback implements CallBack {
    //---------------------公用的--------------------------
    @Override
    public void goMain() {

    }

    @Override
    public void paySuccess() {

    }

    /**
     * Takes the object from getWapLoginUser and fills in the device id from getIMEI. If that call
     * throws for any reason, the id is set to "" instead, so the same object is returned either
     * way. getWapLoginUser must return a non-null user.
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

    /**
     * 提供Context
     */
    public abstract Context getContext();

    /**
     * 获取H5登陆需要的信息
     */
    public abstract WapLoginFreeUser getWapLoginUser();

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
     * The parameter holds the order id. The host's paySuccess() hook runs before the URL is built.
     * PayCreater.init must already have been called, because appType is read from getInstance().
     */
    @Override
    public void paySuccess(String type) {
        paySuccess();
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(type);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        // The "5" code is the only difference from the URL payFail builds, which uses "6".
        String url = WapJumpUtils.getWapUrl("5", wapLoginFree, getWapUserInfo());
        Log.d("payment", "paySuccess:" + Thread.currentThread().getName());
        //通知支付网页结束
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String type) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(type);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        // Unlike paySuccess(String), this does not call a no-argument host hook before posting.
        String url = WapJumpUtils.getWapUrl("6", wapLoginFree, getWapUserInfo());
        Log.d("payment", "payFail:" + Thread.currentThread().getName());
        //通知支付网页结束
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String type) {

    }

    @Override
    public void payBookFail(String type) {
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
        // A null bundle, or a "comId" rejected by checkString, is dropped without calling
        // toGoodsDetail. JsBridge writes its id under this same key.
        if (bundle != null && CommonUtils.checkString(bundle.getString("comId"))) {
            toGoodsDetail(bundle.getString("comId"));
        }
    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    public abstract void toGoodsDetail(String comId);

    /*-------------h5  关闭 跳商品列表详情----------------------*/
    @Override
    public void js_jumpToGoodsList(String goodsId) {
    }

    @Override
    public void js_jumpToGoodsDetail(String commId) {
    }
}
