/*
 * Lays one inflated state panel over the room's content and switches its text and buttons for
 * loading, network error and the mobile-data notice. The panel is built on first use and raised
 * above the other children each time it is fetched. showContent hides it, sets the status to 0 and
 * tells the content listener; reload and close taps go to their own listeners.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.living.sdk.R;

/**
 * The room's root: over the content it shows loading, a network error (with reload and close) or
 * the no-wifi notice. getViewStatus: 0 content, 1 an error or notice shown, 2 loading.
 */
public class LvRootStateLayout extends RelativeLayout {
    /**
     * Holds the last status set by show or showContent; it starts at 0 even though no panel exists
     * yet.
     */
    private int mViewStatus;
    private IShowContentListener mShowContentListener;
    private IReloadListener mReloadListener;
    private ICloseRootViewListener mCloseListener;
    private View mState;

    public LvRootStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View state() {
        if (mState == null) {
            // Inflates with attachToRoot false and adds the view by hand, so mState holds the
            // panel itself rather than this layout.
            mState = LayoutInflater.from(getContext()).inflate(R.layout.lv_view_root_state, this, false);
            addView(mState);
            mState.findViewById(R.id.lv_root_reload).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload tap switches to loading before calling the listener, so both
                    // buttons hide at once and a second tap cannot reach them.
                    showLoading();
                    if (mReloadListener != null) {
                        mReloadListener.reloadListener();
                    }
                }
            });
            mState.findViewById(R.id.lv_root_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCloseListener != null) {
                        mCloseListener.closeRootViewListener();
                    }
                }
            });
        }
        // Raising the panel on every call keeps it above children added after it was first
        // created.
        mState.bringToFront();
        return mState;
    }

    /**
     * For example showNetError passes status 1, the error text and true, so reload and close both
     * appear; the no-wifi notice shares status 1 but shows no buttons.
     */
    private void show(int status, int text, boolean buttons) {
        mViewStatus = status;
        View state = state();
        state.setVisibility(VISIBLE);
        ((TextView) state.findViewById(R.id.lv_root_text)).setText(text);
        state.findViewById(R.id.lv_root_reload).setVisibility(buttons ? VISIBLE : GONE);
        state.findViewById(R.id.lv_root_close).setVisibility(buttons ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(2, R.string.lv_root_loading, false);
    }

    public void showNetError() {
        show(1, R.string.net_error_tip, true);
    }

    public void setNoWifiDefaultAnim() {
        show(1, R.string.lv_net_mobile_tip, false);
    }

    /**
     * Back to the content after the no-wifi notice.
     */
    public void startContinueAnim() {
        showContent();
    }

    public void showContent() {
        mViewStatus = 0;
        state().setVisibility(GONE);
        if (mShowContentListener != null) {
            mShowContentListener.showContentListener();
        }
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setShowContentListener(IShowContentListener listener) {
        mShowContentListener = listener;
    }

    public void setReloadListener(IReloadListener listener) {
        mReloadListener = listener;
    }

    public void setCloseRootViewListener(ICloseRootViewListener listener) {
        mCloseListener = listener;
    }

    public interface IShowContentListener {
        void showContentListener();
    }

    public interface IReloadListener {
        void reloadListener();
    }

    public interface ICloseRootViewListener {
        void closeRootViewListener();
    }
}
