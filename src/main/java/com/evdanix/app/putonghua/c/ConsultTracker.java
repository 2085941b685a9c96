/*
 * Remembers where a consultation started (scene, position, topic, time) and either records a
 * consultation through XnTongjiCall or builds a chat URL through XNChatManager. The constructor
 * also writes scene, position and time to preferences, so the most recently built tracker leaves
 * its values there; topic is not saved. The tracking methods read the selected sku, user id and
 * mobile when called, not at construction.
 */
package com.evdanix.app.putonghua.c;

import android.text.TextUtils;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.xn.XNChatManager;
import com.evdanix.xntongji.XnTongjiCall;

import duia.duiaapp.login.core.helper.UserHelper;

public class ConsultTracker {
    private String scene;
    private String position;
    private String topic;
    private String time;
    public ConsultTracker(String scene,String position,String topic,String time){
        this.scene=scene;
        this.position=position;
        this.topic=topic;
        this.time=time;
        PrefsHelper.setString(PTHAppLike.getInstance(),"scene",scene);
        PrefsHelper.setString(PTHAppLike.getInstance(),"position",position);
        PrefsHelper.setString(PTHAppLike.getInstance(),"time",time);
    }

    public void trackConsult() {
        String xnType = OnlineConfigManager.getInstance().getConfig(PTHAppLike.getInstance(),"xnType");
        // An empty online value defaults to 1: "" gives 1 and "2" gives 2. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(xnType.isEmpty()?"1":xnType);
        String fragmentTag=UserHelper.getUserAccount();
        // A missing account, or one PthUtils rejects, is sent as "-1" in the position where
        // BaseConsult sends extraInfo.
        if(TextUtils.isEmpty(fragmentTag)|| !PthUtils.isValidAccount(fragmentTag))
            fragmentTag="-1";
        XnTongjiCall.consultation(PTHAppLike.getInstance(), PthUtils.getSelectedSku(),scene,position,topic,time,String.valueOf(AppHelper.getUserId()),AppHelper.getCurrentUser().getMobile(),fragmentTag,type);
    }

    public void trackWxTeacher() {
        // 在线咨询班主任
        XNChatManager.buildWxUrl(PTHAppLike.getInstance(), "release", "wxTeacher",PthUtils.getSelectedSku(), AppResourceConfig.maxRetryCount, scene, position,
                time, String.valueOf(AppHelper.getUserId()), false, AppHelper.getCurrentUser().getMobile(), PthUtils.getAppVersionName());
    }

    /**
     * Same as trackWxTeacher, except that the sku comes from the argument instead of the selected
     * one.
     */
    public void trackConsultForSubject(int sku) {
        // 在线咨询班主任
        XNChatManager.buildWxUrl(PTHAppLike.getInstance(), "release", "wxTeacher", sku, AppResourceConfig.maxRetryCount, scene, position,
                time, String.valueOf(AppHelper.getUserId()), false, AppHelper.getCurrentUser().getMobile(), PthUtils.getAppVersionName());


    }
}
