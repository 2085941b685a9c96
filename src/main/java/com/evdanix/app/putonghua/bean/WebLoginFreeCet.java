/*
 * Adds xnNum, sharetype and closePay, with getters and setters, to what WapLoginFree holds; the
 * fields are package-private, so same-package code can reach them directly.
 */
package com.evdanix.app.putonghua.bean;

import pay.freelogin.WapLoginFree;

public class WebLoginFreeCet extends WapLoginFree {
    int xnNum;
    String sharetype;
    int closePay;

    public int getXnNum() {
        return xnNum;
    }

    public void setXnNum(int xnNum) {
        this.xnNum = xnNum;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public int getClosePay() {
        return closePay;
    }

    public void setClosePay(int closePay) {
        this.closePay = closePay;
    }
}
