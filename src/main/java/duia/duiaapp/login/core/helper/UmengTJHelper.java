/*
 * Records a registration failure reason only as an info line in Logcat.
 */
package duia.duiaapp.login.core.helper;

import android.util.Log;

/**
 * 登录模块的统计事件：只记日志，不上传。
 */
public class UmengTJHelper {

    public static void tjRegisterErrorUmg(String reason) {
        Log.i("UmengTJHelper", "register error: " + reason);
    }
}
