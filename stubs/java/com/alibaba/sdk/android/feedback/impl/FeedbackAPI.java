// Stand-in for Alibaba (Aliyun) feedback (com.alibaba.sdk.android.feedback.impl.FeedbackAPI). The
// feedback service is not rebuilt: init keeps the Application (no app key), and opening it starts
// the stand-in FeedbackActivity, which sends each text with the extra info set here to the stand-in
// REST server that the setting `pth.api.baseUrl` names.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {
    private static Application application;
    private static JSONObject appExtInfo;

    public static void init(Application app) {
        application = app;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    /** Opens the feedback screen from any context (a receiver too): a new task of the Application. */
    public static void openFeedbackActivity() {
        if (application == null) {
            Log.w("FeedbackAPI", "feedback not opened: FeedbackAPI.init was not called");
            return;
        }
        application.startActivity(new Intent(application, FeedbackActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
