/*
 * Shows a short toast from any thread by posting to a main-thread Handler, and showToast is the
 * same call.
 */
package duia.duiaapp.login.core.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 简单的短提示：可在任意线程调用，空文本不提示。
 */
public class ToastHelper2 {
    /**
     * Built once on the main looper, so posts from background threads still reach the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}
