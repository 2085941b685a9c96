/*
 * Builds an alert with one message and one positive button from values given through chainable
 * setters. Those setters must run before the dialog is shown, because onCreateDialog reads the
 * fields at that moment.
 */
package duia.living.sdk.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The room's plain message dialog with one button.
 */
public class LivingPublicDialog extends DialogFragment {
    private String mContent;
    private String mRight;
    private DialogInterface.OnClickListener mRightListener;

    public static LivingPublicDialog getInstance() {
        return new LivingPublicDialog();
    }

    public LivingPublicDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public LivingPublicDialog setRightButton(String text, DialogInterface.OnClickListener listener) {
        mRight = text;
        mRightListener = listener;
        // Returns this so calls chain, as in getInstance().setContent(text).setRightButton(label,
        // listener).
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(mContent).setPositiveButton(mRight, mRightListener).create();
    }
}
