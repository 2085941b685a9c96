/*
 * Keeps one process-wide AreaClickCallback, an AreaClickImpl wrapped by AreaClickProxy, created on
 * the first call to init() or get().
 */
package com.evdanix.app.putonghua.activity.areaNew.util;

import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickCallback;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickImpl;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickProxy;

@SuppressWarnings("unused")
public class AreaClickHolder {

    private static AreaClickCallback instance;

    public static void init() {
        if (instance == null) {
            instance = AreaClickProxy.createProxy(new AreaClickImpl());
        }
    }

    /**
     * Callers need not call init() first; get() creates the instance on demand.
     */
    public static AreaClickCallback get() {
        if (instance == null) {
            init();
        }
        return instance;
    }

}
