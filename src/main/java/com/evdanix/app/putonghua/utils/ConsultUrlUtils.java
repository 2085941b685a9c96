/*
 * Builds the link to a consultation web page by appending a fixed sequence of query parameters to
 * a base address. buildConsultUrl merges the caller's product and placement values with the login
 * state, device identifiers and channel, and getConsultBaseUrl supplies the part before the "?".
 */
package com.evdanix.app.putonghua.utils;

import android.text.TextUtils;

import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.xntongji.XnTongjiUtils;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class ConsultUrlUtils {

    /**
     * Both userId and mobile fall back to -1 when no value is available, so every parameter is
     * always present. For example, a guest opening sku 12 gets
     * "...?skuId=12&...&userId=-1&...&mobile=-1".
     */
    public static String buildConsultUrl(int skuID, String scene, String position, String serialNumber) {
        String productionUrl = getConsultBaseUrl();
        int userId = -1;
        if (AppHelper.isLoggedIn()) {
            userId = AppHelper.getUserId();
        }

        String mobile = "-1";
        UserInfoEntity userInfoEntity = AuthHelper.getInstance().getUserInfo();
        // Checked separately from the login test above; a null user or an empty number leaves "-1"
        // in place.
        if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getMobile())) {
            mobile = userInfoEntity.getMobile();
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(productionUrl);
        urlBuilder.append("?skuId=").append(skuID);
        urlBuilder.append("&appType=").append(LoginConstants.getLOGINAPPTYPE());
        // platform, action and debug are fixed values. appType, channel, deviceId and idfaOrImei
        // come from other helpers.
        urlBuilder.append("&platform=").append(1);
        urlBuilder.append("&channel=").append(PthUtils.getChannelWithDefault("debug"));
        urlBuilder.append("&scene=").append(scene);
        urlBuilder.append("&position=").append(position);
        urlBuilder.append("&action=").append("econsult");
        urlBuilder.append("&deviceId=").append(XnTongjiUtils.getDeciceId(PTHAppLike.getInstance()));
        urlBuilder.append("&serialNumber=").append(serialNumber);
        urlBuilder.append("&userId=").append(userId);
        urlBuilder.append("&idfaOrImei=").append(XnTongjiUtils.getIMEI(PTHAppLike.getInstance()));
        urlBuilder.append("&debug=").append(false);
        urlBuilder.append("&mobile=").append(mobile);
        return urlBuilder.toString();
    }

    /**
     * Returns the address without a query string; buildConsultUrl appends "?skuId=" straight after
     * it, so it must not already contain a "?".
     */
    private static String getConsultBaseUrl() {
        String url = "http://item.consult.example/wap/wxTeacher";
        if ("rdtest".equals("release")) {//rd
            url = "http://item.rd.consult.example/wap/wxTeacher";
        } else if ("test".equals("release")) {//测试
            url = "http://item.test.consult.example/wap/wxTeacher";
        } else {//正式
            url = "http://item.consult.example/wap/wxTeacher";
        }
        return url;
    }

}
