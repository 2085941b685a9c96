/*
 * Builds and shows an AlertDialog in the CustomAlertDialog style through a chain of overloads that
 * fill in defaults and end in the eight-argument showDialog. Each button forwards its click to the
 * matching DialogCallback method. The shown dialog is returned so callers can attach more
 * listeners, as FeedbackHelper does with its dismiss listener.
 */
package com.evdanix.app.putonghua.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.evdanix.app.putonghua.R;

public class DialogUtils {

    public interface DialogCallback {

        void onNeutral();

        void onNegative();

        void onPositive();
    }

    /**
     * Example: showDialog(ctx, "msg", "No", "Yes", cb) passes an empty neutral text, then an empty
     * title, to the full overload, giving a cancelable dialog with a message and two buttons.
     */
    public static AlertDialog showDialog(Context context, String content, String negativeText, String positiveText, final DialogCallback callback) {
        return showDialog(context, content, "", negativeText, positiveText, callback, true);
    }

    public static AlertDialog showDialog(Context context, String content, String negativeText, String positiveText, boolean isCancel, final DialogCallback callback) {
        return showDialog(context, content, "", negativeText, positiveText, callback, isCancel);
    }

    public static AlertDialog showDialog(Context context, String content, String neutralText, String negativeText, String positiveText, final DialogCallback callback, boolean isCancel) {
        return showDialog(context, "", content, neutralText, negativeText, positiveText, callback, isCancel);
    }

    /**
     * Like the first overload but with a title; there is no neutral button and the dialog is
     * cancelable.
     */
    public static AlertDialog showDialog(Context context, String title, String content, String negativeText, String positiveText, final DialogCallback callback) {
        return showDialog(context, title, content, "", negativeText, positiveText, callback, true);
    }

    /**
     * An empty or null text leaves that element out, so an empty button label means no button at
     * all. A null callback is allowed; the buttons then only close the dialog. isCancel controls
     * whether the back key can dismiss it.
     */
    public static AlertDialog showDialog(Context context, String title, String content, String neutralText, String negativeText, String positiveText, final DialogCallback callback, boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setCancelable(isCancel);

        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != callback) callback.onNeutral();
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != callback) callback.onNegative();
                }
            });
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != callback) callback.onPositive();
                }
            });
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        AlertDialog dialog = builder.create();
        // Shown before returning, so the caller receives a dialog already on screen.
        dialog.show();
        return dialog;
    }
}
