package com.evdanix.app.Putonghua.wxapi;

/**
 * EventBus message with the outcome of a WeChat payment.
 */
public class WxPayEvent {

    public enum Status {
        PAY_SUCCESS, PAY_FAIL, PAY_CANCEL
    }

    private final Status status;
    private final int payResult;

    /** payResult is WeChat's errCode: 0 success, -2 cancelled, anything else failed. */
    public WxPayEvent(int payResult) {
        this.payResult = payResult;
        this.status = payResult == 0 ? Status.PAY_SUCCESS : payResult == -2 ? Status.PAY_CANCEL : Status.PAY_FAIL;
    }

    public Status getStatus() {
        return status;
    }

    public int getPayResult() {
        return payResult;
    }
}
