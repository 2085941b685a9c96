// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): collects status-bar settings and
// applies them to the activity's window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private boolean navigationBarEnable = true;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new builder is made on each call, while ImmersionBar 2.x keeps one per activity and
     * returns it again.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Dark status-bar icons; where the system cannot draw them the bar is darkened by alpha. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Whether the navigation bar takes the bar colour too. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        navigationBarEnable = enable;
        return this;
    }

    /** The same switch for KitKat, where the bar colour is drawn by the library. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return navigationBarEnable(enable);
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        // Here the switch only leads init() to set the soft-input mode, while ImmersionBar also
        // watches the layout so that input stays above the keyboard.
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        int color = statusBarColor;
        if (darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int a = (int) (255 * darkFontAlpha);
            color = Color.rgb(Color.red(color) * (255 - a) / 255, Color.green(color) * (255 - a) / 255,
                    Color.blue(color) * (255 - a) / 255);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (navigationBarEnable) {
            window.setNavigationBarColor(statusBarColor);
        }
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    public void destroy() {
        activity = null;
    }
}
