package duia.living.sdk.core.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The classroom-test (随堂考) dialog; isshow tells whether one is open.
 */
public class LivingACEDialog extends DialogFragment {
    public static boolean isshow = false;
    public static LivingACEDialog dialogFragment;

    public void hideDialog() {
        isshow = false;
        dismissAllowingStateLoss();
    }
}
