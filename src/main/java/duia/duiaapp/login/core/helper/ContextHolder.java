/*
 * Gives the login module its Context by asking ApplicationHelper for the application object it
 * holds.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;

/**
 * 登录模块的全局 Context：取自当前进程的 Application。
 */
public class ContextHolder {

    public static Context getContext() {
        return ApplicationHelper.getInstance().getApplication();
    }
}
