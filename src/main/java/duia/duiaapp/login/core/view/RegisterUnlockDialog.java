/*
 * Builds a two-button alert. The positive button starts an implicit intent to the login screen,
 * carrying the jump type and bundle set through the fluent setJumpType, and the negative button
 * just dismisses. Callers chain getInstance().setJumpType(...) before showing it.
 */
package duia.duiaapp.login.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import duia.duiaapp.login.R;

/**
 * Asks a visitor to register to unlock the rest of a video course. Register opens the login
 * module's screen (the host's login action) with the jump type (101 register, 102 login) and the
 * params given.
 */
public class RegisterUnlockDialog extends DialogFragment {
    public static final String EXTRA_JUMP_TYPE = "jumpType";
    /**
     * Stays 0, and params stays null, unless setJumpType is called before the dialog is shown.
     */
    private int jumpType;
    private Bundle params;

    public static RegisterUnlockDialog getInstance() {
        return new RegisterUnlockDialog();
    }

    public RegisterUnlockDialog setJumpType(int jumpType, Bundle params) {
        this.jumpType = jumpType;
        this.params = params;
        return this;
    }

    public int getJumpType() {
        return jumpType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.register_unlock_message)
                .setNegativeButton(R.string.register_unlock_cancel, null)
                .setPositiveButton(R.string.register_unlock_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLogin();
                    }
                })
                .create();
    }

    private void openLogin() {
        // The resource string is formatted with the host's package name as its argument.
        String action = getString(R.string.pth_login_action, getActivity().getPackageName());
        // The package name becomes the intent action and the formatted string becomes its data
        // URI.
        Intent intent = new Intent(getActivity().getPackageName(), Uri.parse(action));
        intent.putExtra("scheme", params);
        intent.putExtra(EXTRA_JUMP_TYPE, jumpType);
        // Checking for a matching activity first turns a missing login screen into a short toast
        // instead of an ActivityNotFoundException from startActivity.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.register_unlock_no_login, Toast.LENGTH_SHORT).show();
        }
    }
}
