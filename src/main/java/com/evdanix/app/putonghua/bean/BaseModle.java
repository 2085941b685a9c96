package com.evdanix.app.putonghua.bean;

/**
 * Envelope of the Mandarin/Ketang server answers: state (0 = success), stateInfo and the payload resInfo.
 */
public class BaseModle<T> {

    public static final int STATE_SUCCESS = 0;
    /** Success without payload (the clients turn a resInfo of -1 or "" into null). */
    public static final int STATE_SUCCESS_NO_DATA = 1;

    private int state;
    private String stateInfo;
    private T resInfo;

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

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
