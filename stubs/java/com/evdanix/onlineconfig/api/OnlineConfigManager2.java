// Stand-in for the maker's online-config library (com.evdanix.onlineconfig.api.OnlineConfigManager2).
// No config is fetched (server not rebuilt); init only registers the context with the local store.
package com.evdanix.onlineconfig.api;

import android.content.Context;

public class OnlineConfigManager2 {
    private static OnlineConfigManager2 instance;

    public static synchronized OnlineConfigManager2 getInstance() {
        if (instance == null) {
            instance = new OnlineConfigManager2();
        }
        return instance;
    }

    public void init(Context context) {
        com.evdanix.onlineconfig.core.OnlineConfigManager.getInstance().register(context);
    }
}
