/*
 * Reports whether the running package was built debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 登录模块的开发环境：是否为可调试（debug）包
 */
public class DevelopHelper {

    public static boolean isDebug() {
        Context context = ApplicationsHelper.context();
        // A null Context counts as a non-debug build.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
