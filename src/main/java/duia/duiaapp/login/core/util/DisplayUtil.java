/*
 * Small helpers for the login pages: writing bytes to a file, URL and input checks, soft keyboard
 * closing, dp to pixel conversion and a network check. Methods without parameters that need a
 * Context use ContextHolder's module Context. The keyboard helpers take the Activity that holds
 * focus. The phone and password checks defer to CommonUtils.
 */
package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import duia.duiaapp.login.core.helper.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayUtil {

    /**
     * Writes the bytes to the file, creating its folder; failures are printed only.
     */
    public static void saveImage(byte[] data, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder still cannot be made, opening the
            // stream below throws an IOException that gets printed.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Closing in finally releases the file even when the write failed, and errors
                    // on close are ignored.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Leaves the login form for the host's screen below it: the soft keyboard is closed here, and
     * the login pages close themselves on LoginSuccessEvent.
     */
    /**
     * True for a well-formed web or file URL (Android's URLUtil rules).
     */
    public static boolean isValidUrl(String url) {
        return android.webkit.URLUtil.isValidUrl(url);
    }

    /**
     * Only hides the focused view's soft keyboard, the same steps as hideKeyboard; no activity is
     * finished or started here.
     */
    public static void navigateHome(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * ContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static boolean isPhoneNumber(String phone) {
        return CommonUtils.isMobileNO(phone);
    }

    public static boolean isIllegalPassword(String password) {
        // True means the password holds a refused character, not that it is acceptable.
        return CommonUtils.checkPassWord(password);
    }

    public static boolean isNetworkAvailable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
