/*
 * Holds one boolean flag, read with isClose and written with setClose, which defaults to false.
 */
package com.evdanix.app.putonghua.bean;

/**
 * 关闭侧栏监听
 */

public class CloseSLBean {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
