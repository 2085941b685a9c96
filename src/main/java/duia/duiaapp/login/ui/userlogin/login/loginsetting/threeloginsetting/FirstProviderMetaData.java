/*
 * Holds the provider authority and the usersThreeLogin table URI built from it, so the code that
 * reads and writes that table shares one URI.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.net.Uri;

/**
 * The shared third-party login table (LoginThreeContentProvider).
 */
public class FirstProviderMetaData {
    public static final String AUTHORITY = "com.evdanix.duiaapp.LoginContentProvider";

    public static final class UserTableMetaData {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/usersThreeLogin");
    }
}
