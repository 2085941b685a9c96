package com.evdanix.living_sdk.living.basemodel;

/**
 * The SSO server's answer: code 200 is success.
 */
public class SSOModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
