/*
 * Gson fills these private fields from the answer JSON by field name; the class offers getters
 * only.
 */
package com.evdanix.nps_sdk.bean;

/**
 * NPS API envelope: state 0 = success, resInfo = data.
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
