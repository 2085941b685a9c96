package duia.duiaapp.login.core.util;

import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.helper.SchemeHelper;

/**
 * Drops what one visit to the login screen kept: the scheme it was opened with and the WeChat
 * ids of a third-party sign-in.
 */
public class AppCleaner {

    public static void release() {
        SchemeHelper.getInstance().setScheme(null);
        AppConfig.weixinOpenId = null;
        AppConfig.weixinUnionId = null;
    }
}
