/*
 * Offers the user a log upload, then opens the FeedbackAPI feedback screen. Before that, it
 * attaches either the device id or the logged-in user's name and id as extra info. It runs only
 * for an Activity context and with a network connection; offline it shows a toast instead.
 */
package com.evdanix.app.putonghua.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.app.putonghua.R;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.library.duia_utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackHelper {
    public static void showFeedbackDialog(final Context context) {
        // Non-Activity contexts are ignored without any message.
        if (context instanceof Activity) {
            putFeedbackExtInfo();
            if(NetworkUtils.isConnected(context)){
                putFeedbackExtInfo();
                // Yes starts LogUploader.uploadLogs; the No and neutral handlers do nothing
                // themselves.
                DialogUtils.showDialog(context,
                        "提示",
                        "是否上传应用日志，这样有助于我们改善产品中出现的问题",
                        "否",
                        "是",
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onNeutral() {

                            }
                            @Override
                            public void onNegative() {

                            }

                            @Override
                            public void onPositive() {
                                LogUploader.uploadLogs(context);
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        List<String> netWorkUrlslist= new ArrayList<String>();
                        netWorkUrlslist.add("User_info.db");
                        netWorkUrlslist.add("olqbank_user.db");
                        netWorkUrlslist.add("videodata");
                        netWorkUrlslist.add("shejujun_download_xutils.db");
                        netWorkUrlslist.add("kjb_lib.db");
                        List<String> hardPathlist= new ArrayList<String>();
                        hardPathlist.add(Environment
                                .getExternalStorageDirectory() +"/Android/data/"+context.getPackageName()+ "/files/video/videolog/");
                        // This listener runs on every dismissal, whether by either button or the
                        // back key, so the feedback screen opens whatever the answer was.
                        FeedbackAPI.openFeedbackActivity();
                    }
                });
            }else {
                ToastUtils.showToast(context,R.string.no_network);
            }

        }
    }

    /**
     * 设置自定义反馈扩展信息
     */
    @SuppressLint("MissingPermission")
    private static void putFeedbackExtInfo() {
        // Any exception, such as a SecurityException from getDeviceId or a JSONException, is
        // printed, and setAppExtInfo is then not called.
        try {
            JSONObject object = new JSONObject();
            // Logged-out users are identified by the telephony device id; logged-in users by
            // nickname and user id.
            if (!AppHelper.isLoggedIn()) {
                TelephonyManager tm = (TelephonyManager) AppContext.getApplication()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                object.put("deviceId", deviceId);
            } else {
                object.put("nickName", AppHelper.getCurrentUser().getUsername());
                object.put("userId", AppHelper.getUserId());
            }
            FeedbackAPI.setAppExtInfo(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
