// Stand-in for Alibaba (Aliyun) feedback (com.alibaba.sdk.android.feedback.impl.FeedbackAPI). The
// feedback service is not rebuilt: opening it logs the extra info that would have been attached.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject appExtInfo;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback not available in this build; ext info: " + appExtInfo);
    }
}
