package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay Huabei (instalment) payment: like ZfbPayClient it answers the handler
 * (what = 1) that nothing was paid.
 */
public class ZfbHuabeiPayClient {

    public ZfbHuabeiPayClient(Activity activity, Handler handler, String subject, String body, String price,
                              String orderNum, String hbFqNum, String hbFqSellerPercent) {
        handler.sendMessage(handler.obtainMessage(ZfbPayClient.SDK_PAY_FLAG, ZfbPayClient.UNPAID));
    }
}
