/*
 * Dialog fragment telling the user that the face check tries are used up, with a single button
 * that only dismisses it.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import duia.duiaapp.login.R;

/**
 * 人脸检测次数用完的提示
 */
public class FaceCountOverDialog extends DialogFragment {

    public static FaceCountOverDialog getInstance() {
        return new FaceCountOverDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button still closes the dialog when tapped, and
        // getInstance returns a new fragment each time with no arguments.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.str_face_count_over)
                .setPositiveButton(R.string.str_face_end_check, null)
                .create();
    }
}
