package com.evdanix.app.putonghua.bean;

/**
 * Answer of the WeChat info call; the caller only waits for it.
 */
public class WechatBean {

    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }
}
