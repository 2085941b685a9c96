/*
 * Attaches click listeners and skips null views; setOnClick is an alias of setClickListener.
 */
package duia.duiaapp.login.core.helper;

import android.view.View;

public class ViewHelper {

    public static void setClickListener(View view, View.OnClickListener listener) {
        // A null view is ignored rather than causing a NullPointerException.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }
}
