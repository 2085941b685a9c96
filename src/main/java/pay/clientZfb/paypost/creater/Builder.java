/*
 * Abstract fluent builder for PayCreater. Every setter returns the builder, so configuration calls
 * can be chained and then finished with build(). PayCreater.PayBuilder is the concrete
 * implementation, and the PayCreater it returns still has to be passed to PayCreater.init before
 * other code can reach it.
 */
package pay.clientZfb.paypost.creater;

import pay.clientZfb.PayCompany;

public abstract class Builder {

    //--------------基本属性----------------
    public abstract Builder setApi_env(String apiEnv);

    public abstract Builder setAppReleaseChannal(String appReleaseChannal);

    public abstract Builder setAppType(int appType);

    public abstract Builder setAppID(String appID);

    //-----------------加密属性---------------------
    public abstract Builder setEncryptKey(String encryptKey);

    //----------------网页属性----------------------
    public abstract Builder setH5_Prefix(String h5_prefix);

    //------------支付属性---------
    public abstract Builder setCompany(PayCompany.Company company);

    //-----------------回调监听参数-----------------
    public abstract Builder setCallBack(CallBack callBack);

    //-----------------checkPayInfo------
    /**
     * 是否校验支付信息，默认false
     */
    public abstract Builder checkPayInfo(boolean isCheck);

    /**
     * Produces a new PayCreater from the values set so far; it does not install it as the shared
     * instance.
     */
    public abstract PayCreater build();
}
