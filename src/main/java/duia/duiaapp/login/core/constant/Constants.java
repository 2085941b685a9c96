package duia.duiaapp.login.core.constant;

/**
 * Login module constants: the host app's type (its "appType" meta-data).
 */
public class Constants {
    public static final int APPTYPE = getAPPTYPE();

    public static int getAPPTYPE() {
        return duia.duiaapp.login.core.config.LoginConstants.getAppId();
    }
}
