/*
 * Delivered on the main thread; which method runs depends on state, resInfo and the WeChat
 * package.
 */
package pay.clientZfb.paypost;

import pay.clientZfb.net.BaseModel;

/**
 * Answer of PayPresenter.findPayDetails.
 */
public interface PayDetailsCallBack {

    void callwxPay(String weixinPackage);

    void successCallZfbPay(PayListEntity entity);

    /**
     * Receives null when the server reports success but sends no data.
     */
    void faileCallZfbPay(PayListEntity payListEntity);

    void postException(BaseModel baseModel);

    void postErro(Throwable throwable);
}
