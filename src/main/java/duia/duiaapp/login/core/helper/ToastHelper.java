package duia.duiaapp.login.core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import duia.duiaapp.login.R;

/**
 * Holds one shared toast plus one-shot settings. Gravity, offsets and a custom view apply to the
 * next show only, then revert to bottom-centre. Only the *Safe methods may be called off the main
 * thread, because they post to the main looper.
 */
public final class ToastHelper {

    @SuppressLint("StaticFieldLeak")
    private static Toast sToast;
    @SuppressLint("StaticFieldLeak")
    private static View customView;
    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private static int xOffset = 0;
    /**
     * 64 dp in pixels, rounded half up. At density 2.0, 64 * 2 + 0.5 = 128.5, truncated to 128. At
     * 1.5 the result is 96. This is evaluated on class load, so ApplicationsHelper.context() must
     * already be usable.
     */
    private static int yOffset = (int) (64 * ApplicationsHelper.context().getResources().getDisplayMetrics().density + 0.5);
    private static Handler sHandler = new Handler(Looper.getMainLooper());


    private ToastHelper() {
        // Static-only utility. Even reflective construction fails here.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Set the gravity.
     *
     * @param gravity The gravity.
     * @param xOffset X-axis offset, in pixel.
     * @param yOffset Y-axis offset, in pixel.
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        // Takes effect for the next show only, because resetParams restores the defaults
        // afterwards.
        ToastHelper.gravity = gravity;
        ToastHelper.xOffset = xOffset;
        ToastHelper.yOffset = yOffset;
    }

    /**
     * Set the custom view.
     *
     * @param id The id of custom view.
     */
    public static void setView(@LayoutRes int id) {
        // Inflated without a parent, so layout_* attributes on the root element are not applied.
        customView = ((LayoutInflater)
                ApplicationsHelper.context().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(id, null);
    }

    /**
     * Set the custom view.
     *
     * @param customView The custom view.
     */
    public static void setView(View customView) {
        ToastHelper.customView = customView;
    }

    /**
     * Return the custom view.
     *
     * @return the custom view
     */
    public static View getView() {
        // Prefers a pending custom view, then the last toast's view. Returns null after cancel
        // with nothing pending.
        if (customView != null) {
            return customView;
        } else if (sToast != null) {
            return sToast.getView();
        }
        return null;
    }

    /**
     * Show the short toast.
     *
     * @param text The text.
     */
    public static void showShortSafe(final CharSequence text) {
        // Posting to the main looper lets any thread call this. The toast appears after the main
        // thread finishes its current work.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Show the short toast.
     *
     * @param resId The resource id of text.
     */
    public static void showShortSafe(@StringRes final int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Show the short toast.
     *
     * @param resId The resource id of text.
     * @param args  The args.
     */
    public static void showShortSafe(@StringRes final int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * Show the short toast.
     *
     * @param format The format of text.
     * @param args   The args.
     */
    public static void showShortSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * Show the long toast.
     *
     * @param text The text.
     */
    public static void showLongSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Show the long toast.
     *
     * @param resId The resource id of text.
     */
    public static void showLongSafe(@StringRes final int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Show the long toast.
     *
     * @param resId The resource id of text.
     * @param args  The args.
     */
    public static void showLongSafe(@StringRes final int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * Show the long toast.
     *
     * @param format The format of text.
     * @param args   The args.
     */
    public static void showLongSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * Show the short toast.
     *
     * @param text The text.
     */
    public static void showShort(final CharSequence text) {
        // Unlike the other short variants, this one uses the centred layout and posts. text must
        // be non-null.
        showCenterMessage(text.toString());
    }

    /**
     * Show the short toast.
     *
     * @param resId The resource id of text.
     */
    public static void showShort(@StringRes final int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Show the short toast.
     *
     * @param resId The resource id of text.
     * @param args  The args.
     */
    public static void showShort(@StringRes final int resId, final Object... args) {
        show(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * Show the short toast.
     *
     * @param format The format of text.
     * @param args   The args.
     */
    public static void showShort(final String format, final Object... args) {
        show(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * Show the long toast.
     *
     * @param text The text.
     */
    public static void showLong(final CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Show the long toast.
     *
     * @param resId The resource id of text.
     */
    public static void showLong(@StringRes final int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    /**
     * Show the long toast.
     *
     * @param resId The resource id of text.
     * @param args  The args.
     */
    public static void showLong(@StringRes final int resId, final Object... args) {
        show(resId, Toast.LENGTH_LONG, args);
    }

    /**
     * Show the long toast.
     *
     * @param format The format of text.
     * @param args   The args.
     */
    public static void showLong(final String format, final Object... args) {
        show(format, Toast.LENGTH_LONG, args);
    }

    private static void show(@StringRes final int resId, final int duration) {
        show(ApplicationsHelper.context().getResources().getText(resId).toString(), duration);
    }

    private static void show(@StringRes final int resId, final int duration, final Object... args) {
        // args go through String.format, so a literal % in the resource must be written as %%.
        show(String.format(ApplicationsHelper.context().getResources().getString(resId), args), duration);
    }

    private static void show(final String format, final int duration, final Object... args) {
        show(String.format(format, args), duration);
    }

    private static void show(final CharSequence text, final int duration) {
        // Cancelling first keeps a single toast on screen. A new message replaces the old one
        // instead of queuing behind it.
        cancel();
        // With a custom view the text argument is not used, so the view must already contain the
        // message.
        if (customView != null) {
            sToast = new Toast(ApplicationsHelper.context());
            sToast.setView(customView);
            sToast.setDuration(duration);
        } else {
            sToast = Toast.makeText(ApplicationsHelper.context(), text, duration);
        }
        sToast.setGravity(gravity, xOffset, yOffset);
        if(sToast instanceof Toast)VdsAgent.showToast((Toast) sToast);else sToast.show();
        // Resetting after every show stops setGravity or setView from leaking into the following
        // toast.
        resetParams();
    }

    private static void resetParams() {
        customView = null;
        gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        xOffset = 0;
        yOffset = (int) (64 * ApplicationsHelper.context().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Cancel the toast.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * 提示tip消息，在app界面中触发提示，内容居中显示，背景灰色
     *
     */
    public static void showCenterMessage(@NonNull String message) {
        View view =
                LayoutInflater.from(ApplicationsHelper.context()).inflate(R.layout.toast_center_message, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.tv_toast);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_toast);
        // The message goes into the custom view. The text passed to showShortSafe below is then
        // not displayed, because a custom view is pending.
        msgTextView.setText(message);

        // setView and setGravity must come before the post, since they are read only when the
        // posted show runs. A show that runs on the main thread in between consumes and resets
        // them.
        setView(view);
        // Centred with no offset, replacing the default bottom margin of 64 dp.
        setGravity(Gravity.CENTER, 0, 0);
        showShortSafe(message);
    }
    /**
     * 提示tip消息，在app界面中触发提示，内容居中显示，背景灰色
     *
     */
    public static void showCenterMessage(@NonNull String message,boolean isShort) {
        View view =
                LayoutInflater.from(ApplicationsHelper.context()).inflate(R.layout.toast_center_message, null);
        TextView msgTextView = (TextView) view.findViewById(R.id.tv_toast);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_toast);
        msgTextView.setText(message);

        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
        // Same rule as above: the custom view and centring are consumed when the posted show runs.
        if(isShort)showShortSafe(message);
        else showLongSafe(message);
    }
}
