package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.net.Uri;

import duia.duiaapp.login.ui.userlogin.login.db.LoginProvider;

/**
 * The login table the older storage path writes: the same usersLogin table of
 * LoginContentProvider ("loginProvider.db").
 */
public class PublicLoginiProviderData {

    public static final class UserTableMetaData {
        public static final Uri CONTENT_URI = LoginProvider.UsersLoginColumns.CONTENT_URI;
    }
}
