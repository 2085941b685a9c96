package duia.duiaapp.login.core.config;

/**
 * Third-party login settings of the login screen, and the WeChat ids of the sign-in under way.
 */
public class AppConfig {
    public static boolean qqLoginEnabled = true;
    public static boolean weixinLoginEnabled = true;
    /** WeChat keys are "WX_" + openid, as QQ keys are "QQ_" + user id. */
    public static String weixinKeyPrefix = "WX_";
    public static String weixinOpenId;
    public static String weixinUnionId;
}
