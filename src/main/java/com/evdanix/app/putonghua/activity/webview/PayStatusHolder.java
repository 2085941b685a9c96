/*
 * Carries a payment outcome, one of the two PayResult constants, which is read back through its
 * getter.
 */
package com.evdanix.app.putonghua.activity.webview;

/**
 * 支付状态标识类
 */

public class PayStatusHolder {
    private PayResult payResult;

    public PayResult getPayResult() {
        return payResult;
    }

    /**
     * 支付状态
     */
    public enum PayResult {
        PAY_FAIL,
        PAY_SUCCESS
    }
}
