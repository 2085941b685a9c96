package com.evdanix.app.pthcore.base;

/**
 * MVP presenter contract base: the view calls execute() once it is ready.
 */
public interface Callback2 {

    void execute();
}
