// Stand-in for the Meiqia customer-service SDK (com.meiqia.core.MQManager). The chat service is not
// rebuilt, so setting the current client fails with code -1.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.SimpleCallback;

public class MQManager {
    private static MQManager instance;
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void setCurrentClient(String customizedId, SimpleCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "Meiqia service not available");
        }
    }
}
