/*
 * Wraps a platform AlertDialog that is built once in the constructor; show and dismiss pass
 * straight through to it. Each button closes the dialog and calls its matching method on the
 * optional listener. With a null listener the buttons only close it.
 */
package com.evdanix.nps_sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirm dialog of the NPS screen: a title, an optional message, confirm and cancel buttons
 * (default texts when none are given).
 */
public class NpsDialog {

    /**
     * These run only on button clicks; closing by the back key or a tap outside calls neither,
     * because no cancel listener is set.
     */
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    public NpsDialog(Activity activity, String title, String confirmText, String cancelText,
                     final DialogListener listener) {
        // A null or empty button text falls back to the default label, because TextUtils.isEmpty
        // covers both cases.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // The listener may be null; the click still closes the dialog,
                                // since AlertDialog buttons dismiss it on their own.
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        });
        // create() only builds the dialog; it appears when show() is called, so the activity must
        // still be running at that point.
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
