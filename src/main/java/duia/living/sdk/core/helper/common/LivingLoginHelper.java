package duia.living.sdk.core.helper.common;

import android.content.Intent;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * Takes a login made in the host app back into the living room's lesson data.
 */
public class LivingLoginHelper {
    public static final String ACTION_LOGIN_SUCCESS = "duia.living.LOGIN_SUCCESS";

    /**
     * Stores the user on the current lesson and tells an open room (ACTION_LOGIN_SUCCESS).
     */
    public static void livingToLoginSuccess(Intent intent, boolean isLogin, int userId, String username, String picUrl) {
        LivingVodBean data = LVDataTransfer.getInstance().getLvData();
        data.isLogin = isLogin;
        data.userID = userId;
        data.username = username;
        data.picUrl = picUrl;
        Intent loggedIn = new Intent(ACTION_LOGIN_SUCCESS);
        loggedIn.setPackage(ApplicationsHelper.context().getPackageName());
        ApplicationsHelper.context().sendBroadcast(loggedIn);
    }
}
