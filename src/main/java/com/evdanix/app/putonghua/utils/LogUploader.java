/*
 * Writes long messages to the xlog Log in 1024-character pieces. It also starts an upload of app
 * log folders through LogUploadManager, identified by the username when logged in or by a device
 * id otherwise.
 */
package com.evdanix.app.putonghua.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evdanix.logupload.LogUploadManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class LogUploader {
    private static int chunkSize = 1024;
    /**
     * Example with 2500 characters: TAG0 gets 0-1023, TAG1 gets 1024-2047, and the last piece
     * 2048-2499 goes under plain TAG. At most 100 pieces are written, so text past 102,400
     * characters is not logged. An empty message logs one empty line, and msg must not be null.
     */
    public static void logLong(String TAG, String msg) {
        int length = msg.length();
        int start = 0;
        int end = chunkSize;
        for (int i = 0; i < 100; i++) {
            if (length > end) {
                Log.e(TAG + i, msg.substring(start, end));
                start = end;
                end = end + chunkSize;
            } else {
                Log.e(TAG, msg.substring(start, length));
                break;
            }
        }
    }
    @SuppressLint("MissingPermission")
    public static void uploadLogs(Context context) {
        List<String> netWorkUrlslist= new ArrayList<String>();
        netWorkUrlslist.add("videodata");
        // Two folders under the app's external-storage data directory are passed for upload, along
        // with the "videodata" name and the ".*native.*" pattern.
        List<String> hardPathlist= new ArrayList<String>();
        hardPathlist.add(Environment
                .getExternalStorageDirectory() +"/Android/data/"+context.getPackageName()+"/lelog/");
        hardPathlist.add(Environment
                .getExternalStorageDirectory() +"/Android/data/"+context.getPackageName()+ "/files/pth/pthlog/");
        if (AppHelper.isLoggedIn()) {
            LogUploadManager.getInstance().upload(netWorkUrlslist,
                    new StringBuffer(""), AppHelper.getCurrentUser().getUsername(),hardPathlist,".*native.*");
        }else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String deviceId;
            // getDeviceId throws SecurityException without phone-state permission, and ANDROID_ID
            // is used instead.
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            LogUploadManager.getInstance().upload(netWorkUrlslist,
                    new StringBuffer(""), deviceId,hardPathlist,".*native.*");

        }

    }
}
