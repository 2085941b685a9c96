/*
 * Stores and reads the last login mobile number through SessionHelper's prefs, which return ""
 * when it is unset.
 */
package duia.duiaapp.login.core.helper;

/**
 * 记住最近登录的手机号
 */
public class MobileHelper {

    public static void setMobile(String mobile) {
        SessionHelper.saveMobile(mobile);
    }

    public static String getMobile() {
        return SessionHelper.getMobile();
    }
}
