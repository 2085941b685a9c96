/*
 * Partial CallBack whose methods are mostly no-ops, including paySuccess(String) and payFail.
 * Unlike the other two adapters, it never posts a FinishPayWebEvent. The only behaviour it adds is
 * forwarding a valid "comId" to toGoodsDetail. Subclasses still implement goMain, paySuccess(),
 * getWapUserInfo and both js_ methods.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.CommonUtils;

/**
 * 使用说明：只要实现抽象方法即可
 */

public abstract class LivingCallBack implements CallBack {
    //---------------------不需要--------------------------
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

    @Override
    public void paySuccess(String type) {
    }

    @Override
    public void payFail(String type) {
    }

    @Override
    public void payBookSuccess(String type) {

    }

    @Override
    public void payBookFail(String type) {
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
        // Ignores a null bundle or a "comId" that fails checkString. JsBridge supplies this key.
        if (bundle != null && CommonUtils.checkString(bundle.getString("comId"))) {
            toGoodsDetail(bundle.getString("comId"));
        }
    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    public abstract void toGoodsDetail(String goodsId);

}
