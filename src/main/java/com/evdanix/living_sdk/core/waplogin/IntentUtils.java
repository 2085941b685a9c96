/*
 * Builds login-aware web page URLs for the live SDK by serializing two JSON payloads, one for the
 * user and one for the page, and handing both to WapUrlBuilder. The user payload carries the
 * stored user ID and token from LVDataTransfer plus the telephony device ID. When login is not
 * wanted or no token is stored, it carries a zero ID and an empty token instead. getWapUrl and
 * getSaveLiving build with login, while getClassShareUrl always builds the anonymous form.
 */
package com.evdanix.living_sdk.core.waplogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evdanix.living_sdk.core.utils.SdkContextHolder;
import com.evdanix.living_sdk.core.utils.WapUrlBuilder;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.google.gson.Gson;

public class IntentUtils {

    public static String getWapUrl(String urlType,WapLoginFree free){
        return buildWapUrl(urlType, free, true);
    }

    /**
     * Sets the URL type and an app type of 1 on the caller's WapLoginFree before serializing it,
     * so a reused object keeps these values afterwards.
     */
    private static String buildWapUrl(String urlType, WapLoginFree free, boolean withLogin){
        TelephonyManager telephonyManager = (TelephonyManager) SdkContextHolder.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        free.setUrlType(urlType);
        free.setAppType(1);
        Gson gson = new Gson();
        LVDataTransfer dataTransfer = LVDataTransfer.getInstance();
        int userId = dataTransfer.getLvData().userID;
        String token = dataTransfer.getLvData().userPassWord;
        String qesJson = "";
        if (withLogin && !TextUtils.isEmpty(token)){
            // getDeviceId needs the phone-state permission, and both branches call it, so the
            // device ID is sent even for the anonymous user.
            qesJson = gson.toJson(new WapLoginFreeUser(userId,token, telephonyManager.getDeviceId()));
        }else {
            qesJson = gson.toJson(new WapLoginFreeUser(0,"", telephonyManager.getDeviceId()));
        }

        String urlJson = gson.toJson(free);
        return WapUrlBuilder.build(qesJson,urlJson);
    }

    public static String getClassShareUrl(String classId,String scheduleId,String couserId){
        WapLoginFree free = new WapLoginFree();
        free.setClassId(classId);
        free.setScheduleId(scheduleId);
        free.setCourseId(couserId);
        // With false the payload holds user 0 and an empty token whatever is stored, so the shared
        // link carries no credentials.
        return buildWapUrl("25", free, false);
    }

    public static String getSaveLiving(Context c,String classId,String scheduleId,String couserId){
        WapLoginFree free = new WapLoginFree();
        free.setClassId(classId);
        free.setScheduleId(scheduleId);
        free.setCourseId(couserId);
        // Uses the same page fields as the share URL but goes through getWapUrl, so the stored
        // token is included whenever one exists.
        return getWapUrl("26", free);
    }
}
