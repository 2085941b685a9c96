package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay app payment (the Alipay SDK is not part of this build). It takes the
 * order like the real client and answers the handler (what = 1) with an Alipay result text that
 * says the payment did not happen: status 4000, nothing is paid.
 */
public class ZfbPayClient {
    public static final int SDK_PAY_FLAG = 1;
    static final String UNPAID = "resultStatus={4000};memo={支付宝支付不可用};result={}";

    public ZfbPayClient(Activity activity, PayCompany.Company company, Handler handler, String seller,
                        String publicKey, String subject, String body, String price, String orderNum,
                        String notifyUrl) {
        Message msg = handler.obtainMessage(SDK_PAY_FLAG, UNPAID);
        handler.sendMessage(msg);
    }
}
