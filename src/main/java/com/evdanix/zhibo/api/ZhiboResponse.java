package com.evdanix.zhibo.api;

/**
 * The server's envelope: state 0 is success, resInfo the payload.
 */
public class ZhiboResponse<T> {
    public int state;
    public String stateInfo;
    public T resInfo;
}
