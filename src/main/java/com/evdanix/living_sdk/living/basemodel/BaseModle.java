package com.evdanix.living_sdk.living.basemodel;

/**
 * The living API's answer: state 0 is success, resInfo the payload.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
