// Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk.util.MQConfig). The chat service
// is not rebuilt: init fails with code -1, and the controller's current agent is the stand-in
// conversation screen's while one is open.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.controller.MQController;

public class MQConfig {
    public static boolean isShowClientAvatar;
    public static MQAgent currentAgent;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "Meiqia service not available");
        }
    }

    public static MQController getController(Context context) {
        return new MQController() {
            @Override
            public MQAgent getCurrentAgent() {
                return currentAgent;
            }
        };
    }
}
