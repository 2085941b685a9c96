/*
 * Holds the names shared by the login store: the content-provider authority, the table URI and the
 * column names used by LoginDbHelper's schema and by the read and write helpers. The class holds
 * only constants and has no logic.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.net.Uri;
import android.provider.BaseColumns;

import duia.duiaapp.login.core.helper.ContextHolder;

public class LoginProvider {
    /**
     * Computed when the class first loads, from the running app's package name. ContextHolder must
     * therefore hold a context before any of these constants are touched, and different host
     * packages get different authorities.
     */
    public static final String AUTHORITY = ContextHolder.getContext().getPackageName()+".DuiaLoginContentProvider";

    public LoginProvider() {

    }

    /**
     * 保存用户信息的表
     *
     */
    public static final class UsersLoginColumns implements BaseColumns {
        /**
         * Points at the usersLogin table under that authority; LoginDbUtils inserts and queries
         * through it.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/usersLogin");
        public static final String USER_NAME = "name";
        public static final String USER_ID = "userId";
        public static final String QQ_NUMBER = "qqNumber";
        public static final String PASSWORD = "password";
        public static final String SEX= "sex";
        public static final String MOBILE_PHONE = "mobile";
        public static final String REGIST_DATE = "registDate";
        public static final String VIP = "VIP";
        /**
         * The value is "picUrl", and every reader and writer in the login store uses it for the
         * avatar URL.
         */
        public static final String IS_AVATAR_CHANGED = "picUrl";
        public static final String PROFESSSION = "profession";
        public static final String ADDRESS = "userAddress";
        public static final String STUDENT_ID = "studentId";
        public static final String STUDENT_NAME = "studentName";
        public static final String EMAIL = "email";
        public static final String BIRTHDAY = "birthday";
        public static final String ADMIN_ID = "adminId";
        public static final String USER_TYPE = "user_type";
        public static final String VIP_ENTITY = "vipEntity";
    }
}
