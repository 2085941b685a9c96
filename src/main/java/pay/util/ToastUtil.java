/*
 * Shows a short toast using the Context that PayPrefs.context() finds.
 */
package pay.util;

import android.widget.Toast;

import pay.prefs.PayPrefs;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(PayPrefs.context(), text, Toast.LENGTH_SHORT).show();
    }
}
