/*
 * Shows a non-cancelable alert asking whether to play over a mobile network and forwards the
 * choice to the OnClickInterBack given to setOnNetClickListener. The negative button calls
 * clickCancel and the positive one calls clickOk.
 */
package duia.living.sdk.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import duia.living.sdk.R;

/**
 * Asks before playing on a mobile (non-wifi) network: cancel leaves, OK plays.
 */
public class LivingNetWorkDialog extends DialogFragment {
    private OnClickInterBack mListener;

    public static LivingNetWorkDialog getInstance() {
        return new LivingNetWorkDialog();
    }

    public void setOnNetClickListener(OnClickInterBack listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot dismiss it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.lv_net_mobile_tip)
                .setNegativeButton(R.string.lv_net_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, either button only closes the dialog, since
                        // AlertDialog buttons dismiss it by default.
                        if (mListener != null) {
                            mListener.clickCancel();
                        }
                    }
                })
                .setPositiveButton(R.string.lv_net_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.clickOk();
                        }
                    }
                })
                .create();
    }

    public interface OnClickInterBack {
        void clickCancel();

        void clickOk();
    }
}
