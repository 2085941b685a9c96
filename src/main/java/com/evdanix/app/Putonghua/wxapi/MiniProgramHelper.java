package com.evdanix.app.Putonghua.wxapi;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens a WeChat mini program. Without the WeChat SDK in the app this opens WeChat itself; when
 * WeChat is not installed the user is told so.
 */
public class MiniProgramHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean openMiniProgram(Context context, String miniProgramId, String path) {
        return launchMiniProgram(context, miniProgramId, path);
    }

    public static boolean launchMiniProgram(Context context, String miniProgramId, String path) {
        if (context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
