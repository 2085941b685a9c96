/*
 * Moves the player view into a 200x120 dp overlay window and back. mAdd records whether the
 * container is attached to the WindowManager, and the methods use it to decide what to add, remove
 * or hand out.
 */
package duia.living.sdk.core.helper.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The small floating player window shown over other apps when the room is left with the float
 * option on. showWindow moves the player view into it; removeWindow takes the window away and
 * leaves the player view (getView) to be put back.
 */
public class FloatWindowHelper {
    private static final FloatWindowHelper instance = new FloatWindowHelper();
    private FrameLayout mContainer;
    private View mView;
    private boolean mAdd;

    public static FloatWindowHelper getInstance() {
        return instance;
    }

    public void showWindow(View view, final OnFloatWindowCloseListener listener) {
        // Removing first keeps at most one overlay, so a second showWindow replaces the old
        // container.
        removeWindow();
        mView = view;
        // A view can have only one parent, so the addView below would throw if the view were still
        // attached.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer = new FrameLayout(ApplicationsHelper.context());
        mContainer.addView(view);
        mContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeWindow();
                listener.onWindowClose();
                return true;
            }
        });
        // TYPE_APPLICATION_OVERLAY needs Android 8.0 or later and the draw-over-other-apps
        // permission; FLAG_NOT_FOCUSABLE lets key input reach the window behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                CommonUtils.dip2px(200), CommonUtils.dip2px(120),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
        windowManager().addView(mContainer, params);
        mAdd = true;
    }

    public void removeWindow() {
        // Does nothing before any show, or on a second call.
        if (mAdd) {
            windowManager().removeView(mContainer);
            // Empties the container so the player view loses its parent and can be added back
            // elsewhere.
            mContainer.removeAllViews();
            mAdd = false;
        }
    }

    public boolean isAdd() {
        return mAdd;
    }

    public View getView() {
        // Null while the window is shown, so callers do not take the view out of a live overlay.
        return mAdd ? null : mView;
    }

    public ViewGroup getViewContainer() {
        return mContainer;
    }

    private WindowManager windowManager() {
        return (WindowManager) ApplicationsHelper.context().getSystemService(android.content.Context.WINDOW_SERVICE);
    }

    public interface OnFloatWindowCloseListener {
        void onWindowClose();
    }
}
