package duia.living.sdk.core.utils;

import android.support.v4.app.FragmentManager;

import duia.living.sdk.R;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * The room's dialogs by kind.
 */
public class LivingDialogUtils {
    public enum DialogEnum {
        DIALOG_ZL_LOGIN_OK
    }

    /**
     * After a login made from the room: tells the user the data (资料) function is open now.
     */
    public static void showZLLogin(FragmentManager fm, DialogEnum type) {
        LivingPublicDialog.getInstance()
                .setContent(ApplicationsHelper.context().getString(R.string.lv_login_ok))
                .setRightButton(ApplicationsHelper.context().getString(R.string.lv_net_ok), null)
                .show(fm, type.name());
    }
}
