// Stand-in for the maker's online-config library (com.evdanix.onlineconfig.core.OnlineConfigManager).
// The config server is not rebuilt: values come from the local prefs file "online_config";
// a key that is not there reads as "".
package com.evdanix.onlineconfig.core;

import android.content.Context;

public class OnlineConfigManager {
    public static final String PREFS_NAME = "online_config";

    private static OnlineConfigManager instance;
    private Context appContext;

    public static synchronized OnlineConfigManager getInstance() {
        if (instance == null) {
            instance = new OnlineConfigManager();
        }
        return instance;
    }

    public void register(Context context) {
        appContext = context.getApplicationContext();
    }

    public String getConfig(Context context, String key) {
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null) {
            return "";
        }
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
