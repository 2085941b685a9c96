/*
 * Server answer with a status code and the count held as a String in resInfo. Callers have to
 * parse the string themselves.
 */
package com.evdanix.app.putonghua.bean;

/**
 * Virtual count shown on the guide page.
 */
public class GuiNumBean {

    private int state;
    private String resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }
}
