package com.evdanix.nps_sdk.bean;

/**
 * Answer of the score submit: state 0 = saved.
 */
public class ResultBean {
    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
