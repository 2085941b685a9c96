// Stand-in for the maker's online-config library (com.evdanix.onlineconfig.api.OnlineConfigManager).
// The config server is not rebuilt: values come from the same local prefs file as the core
// manager ("" when absent). The chat it can open is not rebuilt either; startChat only logs.
package com.evdanix.onlineconfig.api;

import android.content.Context;
import android.util.Log;

public class OnlineConfigManager {
    private static OnlineConfigManager instance;

    public static synchronized OnlineConfigManager getInstance() {
        if (instance == null) {
            instance = new OnlineConfigManager();
        }
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return com.evdanix.onlineconfig.core.OnlineConfigManager.getInstance().getConfig(context, key);
    }

    public String getConfigValue(Context context, String key) {
        return getConfigParams(context, key);
    }

    public void startChat(Context context, String chatKey) {
        Log.i("OnlineConfigManager", "chat not available in this build: " + chatKey);
    }
}
