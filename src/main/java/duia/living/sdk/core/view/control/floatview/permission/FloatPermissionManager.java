/*
 * Checks the overlay permission and, when it is missing, shows a dialog that either sends the user
 * to the system overlay settings page for this package or reports the cancel through the
 * OnCancelPermission callback. One eagerly created instance serves all callers.
 */
package duia.living.sdk.core.view.control.floatview.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import duia.living.sdk.R;

/**
 * The permission to draw over other apps, which the float window needs. applyFloatWindow answers
 * true when it is granted; otherwise it asks the user to open the settings (cancel calls back).
 */
public class FloatPermissionManager {
    private static final FloatPermissionManager instance = new FloatPermissionManager();

    public static FloatPermissionManager getInstance() {
        return instance;
    }

    public boolean applyFloatWindow(final Activity activity, final OnCancelPermission cancel) {
        // Below API 23 the overlay permission is granted at install, so the check passes without
        // asking; Settings.canDrawOverlays exists only from API 23 on.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.lv_float_permission)
                .setNegativeButton(R.string.lv_net_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel.cancelPermission();
                    }
                })
                .setPositiveButton(R.string.lv_net_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .show();
        // False only means the dialog is showing; to learn whether the user granted the permission
        // in settings, the caller has to call this again.
        return false;
    }

    public interface OnCancelPermission {
        void cancelPermission();
    }
}
