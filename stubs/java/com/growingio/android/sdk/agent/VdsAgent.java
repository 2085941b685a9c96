// Stand-in for GrowingIO's agent (com.growingio.android.sdk.agent.VdsAgent), whose calls its build plugin
// weaves into the code: nothing is tracked, the toast is shown and clicks go on as they would.
package com.growingio.android.sdk.agent;

import android.widget.Toast;

public class VdsAgent {

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void onClick(Object listener, android.view.View view) {
    }
}
