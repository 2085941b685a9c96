package duia.duiaapp.login.core.constant;

/**
 * The app type the login requests carry: the host app's "appType" meta-data.
 */
public class LoginConstants {

    public static int getLOGINAPPTYPE() {
        return duia.duiaapp.login.core.config.LoginConstants.getAppId();
    }
}
