/*
 * Lets any thread trigger a no-argument callback that has to run on the main thread, and ignores a
 * null callback.
 */
package duia.duiaapp.login.core.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread (at once when already there).
 */
public class CallbackHelper {

    public interface Callback {
        void onResult();
    }

    public static void execute(final Callback callback) {
        if (callback == null) {
            return;
        }
        // Comparing the loopers is how the main thread is detected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult();
        } else {
            // Off the main thread, the callback is posted and runs after execute has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult();
                }
            });
        }
    }
}
