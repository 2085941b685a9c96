// Stand-in for the maker's pop-up window library (com.evdanix.puwmanager.newuserwelfare.bean.BaseModle):
// the server's reply envelope (Gson bean).
package com.evdanix.puwmanager.newuserwelfare.bean;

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
