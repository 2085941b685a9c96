/*
 * Holds the payment configuration as one process-wide instance: it is built by PayBuilder,
 * installed with init and read through getInstance by the callbacks and JsBridge. Builder fields
 * are copied once in the constructor. The per-payment state (order id, book-pay flag, scene,
 * source position, from-welcome flag) is written to PayPrefs by the setters. The getters read
 * PayPrefs again and overwrite the field, so a value assigned straight to a public field is
 * replaced by the stored one.
 */
package pay.clientZfb.paypost.creater;

import pay.clientZfb.PayCompany;
import pay.clientZfb.PayScene;
import pay.prefs.PayPrefs;

public class PayCreater {
    /**
     * Null until init is called. getInstance returns whatever init stored last.
     */
    private static PayCreater instance;

    //api路径环境
    public String api_env = "release";
    //渠道类型
    public String channal = "oppo";
    //应用appid
    public String APPID = "";
    //加密key
    public String EncryptKey = "YOUR_ENCRYPT_KEY";
    //h5支付的公共前缀
    public String H5_Prefix;
    //场景值
    public String scene = PayScene.SceneType.homePage.getValue();

    //支付公司
    public PayCompany.Company company;
    //是否报名
    public boolean isBookPay;
    //订单号
    public String orderId;
    //是否来自欢迎页
    private boolean isFromWelcome;
    //版本类型
    public int appType;
    //是否校验支付信息
    public boolean isCheckInfo;
    //来源位置
    private String sourcePosition;
    public CallBack callBack;

    /**
     * Copies only the builder's fields. scene keeps its declared default, and orderId and the
     * other per-payment fields start unset. channal always takes the builder's value, so an unset
     * channel becomes "" rather than this class's field default.
     */
    public PayCreater(PayBuilder payBuilder) {
        this.api_env = payBuilder.api_env;
        this.channal = payBuilder.channal;
        this.APPID = payBuilder.APPID;
        this.EncryptKey = payBuilder.EncryptKey;
        this.H5_Prefix = payBuilder.H5_Prefix;
        this.company = payBuilder.company;
        this.callBack = payBuilder.callBack;
        this.appType = payBuilder.appType;
        this.isCheckInfo = payBuilder.isCheckPayInfo;
    }

    /**
     * Concrete Builder. Its public fields hold the chosen values until build() hands this builder
     * to the PayCreater constructor. isCheckPayInfo defaults to false.
     */
    public static class PayBuilder extends Builder {
        //项目请求的url环境（测试还是线上
        public String api_env = "release";
        //发布渠道
        public String channal = "";
        //应用标识
        public String APPID = "";
        //加密key
        public String EncryptKey = "YOUR_ENCRYPT_KEY";
        //h5url拼接  前缀
        public String H5_Prefix;
        //支付公司
        public PayCompany.Company company;
        //回调监听
        public CallBack callBack;
        //版本类型
        public int appType;
        //是否校验支付信息
        public boolean isCheckPayInfo = false;

        @Override
        public Builder setApi_env(String api_env) {
            this.api_env = api_env;
            return this;
        }

        @Override
        public Builder setAppReleaseChannal(String appReleaseChannal) {
            this.channal = appReleaseChannal;
            return this;
        }

        @Override
        public Builder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        @Override
        public Builder setAppID(String appID) {
            this.APPID = appID;
            return this;
        }

        @Override
        public PayCreater build() {
            return new PayCreater(this);
        }

        @Override
        public Builder setEncryptKey(String encryptKey) {
            this.EncryptKey = encryptKey;
            return this;
        }

        @Override
        public Builder setH5_Prefix(String h5_prefix) {
            H5_Prefix = h5_prefix;
            return this;
        }

        @Override
        public Builder setCompany(PayCompany.Company company) {
            this.company = company;
            return this;
        }

        @Override
        public Builder setCallBack(CallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        @Override
        public Builder checkPayInfo(boolean isCheck) {
            this.isCheckPayInfo = isCheck;
            return this;
        }
    }

    /**
     * Returns null before init, so callers that dereference it depend on init having run first.
     */
    synchronized public static PayCreater getInstance() {
        return instance;
    }

    /**
     * Reloads the order id from PayPrefs on every call and maps null to "", so callers never
     * receive null.
     */
    public String getOrderId() {
        orderId = PayPrefs.getOrderId();
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        PayPrefs.setOrderId(orderId);
    }

    public boolean isBookPay() {
        isBookPay = PayPrefs.isBookPay();
        return isBookPay;
    }

    public void setBookPay(boolean bookPay) {
        isBookPay = bookPay;
        PayPrefs.setBookPay(isBookPay);
    }

    /**
     * Unlike the other getters, this reads PayPrefs without refreshing the scene field, so the
     * field may differ from the returned value.
     */
    public String getScene() {
        return PayPrefs.getScene();
    }

    public void setScene(String scene) {
        this.scene = scene;
        PayPrefs.setScene(scene);
    }

    public String getSourcePosition() {
        sourcePosition = PayPrefs.getSourcePosition();
        return sourcePosition == null ? "" : sourcePosition;
    }

    public void setSourcePosition(String sourcePosition) {
        PayPrefs.setSourcePosition(sourcePosition);
        this.sourcePosition = sourcePosition;
    }

    public boolean isFromWelcome() {
        isFromWelcome = PayPrefs.isFromWelcome();
        return isFromWelcome;
    }

    public void setFromWelcome(boolean fromWelcome) {
        isFromWelcome = fromWelcome;
        PayPrefs.setFromWelcome(fromWelcome);
    }

    /**
     * Must run before any code that calls getInstance(), such as the callbacks' paySuccess(String)
     * and payFail or JsBridge.
     */
    public static void init(PayCreater payCreater) {
        instance = payCreater;
    }

}
