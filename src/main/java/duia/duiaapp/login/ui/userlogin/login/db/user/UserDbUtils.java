package duia.duiaapp.login.ui.userlogin.login.db.user;

import android.content.Context;

import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;

/**
 * Records a logged-in account in the third-party login table (LoginThreeContentProvider), where
 * the company's other apps read it.
 */
public class UserDbUtils {

    public static void insert(Context context, String name, int userId, String qqNumber, String picUrl,
                              String password, String mobile, String sex) {
        ThirdAutorityUtils.insertAuthorityMsg(context, name, userId, qqNumber, picUrl, password, mobile, sex);
    }
}
