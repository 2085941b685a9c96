/*
 * Keeps small pieces of login-screen state in the shared preferences file duia_share_common
 * through PrefsUtils. It stores a countdown time, the last accounts used for password, phone and
 * SMS-code login, a flag about sending codes again, and a saved main-screen scheme. Every key
 * starts with login_, so these entries cannot clash with other keys in the same file.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.library.duia_utils.PrefsUtils;

public class SharePreHelper {
    private static final String DUIA_SHARE_COMMON = "duia_share_common";
    private static final String LOGIN_SP_KEY_BASE = "login_";

    /**
     * 登录获取验证时间
     */
    public static int getDownTime(){
        // Returns -1 when no countdown has been stored, so callers can tell a value that was never
        // set from a stored 0.
        return PrefsUtils.getInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"downTime", -1);
    }
    public static void setDownTime(int downTime){
        PrefsUtils.putInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"downTime", downTime);
    }
    /**
     * 密码登录账号
     */
    public static String getPWAccount(){
        // Null until an account has been saved with SetPWAccount.
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"PWAccount",null);
    }
    public static void SetPWAccount(String account){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"PWAccount",account);
    }
    /**
     * 登录注册账号
     */
    public static String getPhoneAccount(){
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"PhoneAccount",null);
    }
    public static void SetPhoneAccount(String account){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"PhoneAccount",account);
    }
    /**
     * 登录验证码登录
     */
    public static String getLoginPhone(){
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"LoginPhone",null);
    }
    public static void SetLoginPhone(String account){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"LoginPhone",account);
    }
    /**
     * 验证码发送 第一次没输入位数验证前
     */
    public static void setTwoSendCode(boolean firstSendCode){
        // setTwoSendCode and getTwotSendCode share the key login_firstSendCode.
        PrefsUtils.putBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"firstSendCode",firstSendCode);
    }

    public static boolean getTwotSendCode(){
        // Reads false until the flag is first written.
        return PrefsUtils.getBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE+"firstSendCode",false);
    }

    /**
     * 保存MainActivity的Scheme
     * @param scheme
     */
    public static void setMainScheme(String scheme){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON,LOGIN_SP_KEY_BASE+"mainScheme",scheme);
    }
    public static String getMainScheme(){
        // Defaults to an empty string rather than null, unlike the account getters.
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON,LOGIN_SP_KEY_BASE+"mainScheme","");
    }
}
