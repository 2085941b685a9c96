package com.evdanix.living_sdk.living.model;

import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The u and p parameters of the SSO call that saves a class share (punch-card): u the user, p the
 * lesson, both URL-encoded.
 */
public class ClassLvingShareBean {

    public static String getClassLivingU() {
        return String.valueOf(LVDataTransfer.getInstance().getLvData().userID);
    }

    public static String getClassLivingP(String classId, String scheduleId, String courseId) {
        JsonObject p = new JsonObject();
        p.addProperty("classId", classId);
        p.addProperty("scheduleId", scheduleId);
        p.addProperty("courseId", courseId);
        try {
            return URLEncoder.encode(p.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
