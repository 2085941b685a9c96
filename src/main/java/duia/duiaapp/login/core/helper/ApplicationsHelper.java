/*
 * Returns whatever ContextHolder.getContext gives, so both lookups yield the same Context.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;

/**
 * 登录模块旧代码取全局 Context 的入口（同 ContextHolder）。
 */
public class ApplicationsHelper {

    public static Context context() {
        return ContextHolder.getContext();
    }
}
