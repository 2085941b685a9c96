package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.widget.Toast;

/**
 * One static Toast is reused, so rapid calls replace the text instead of queueing. The first
 * call's application context is kept for all later calls.
 */
public class ToastHelper2 {

    private static Toast toast = null;

    public static void show(Context context, String msg, int length) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, length);
        } else {
            toast.setText(msg);
            toast.setDuration(length);
        }
        toast.show();
    }
}
