/*
 * Lays one progress spinner over the layout's own children on demand. showLoading creates the
 * spinner the first time and reuses it after that, and hideLoading only hides it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A FrameLayout that can lay a centred progress spinner over its content.
 */
public class ProgressFrameLayout extends FrameLayout {
    /**
     * Null until the first showLoading call, so hideLoading before then does nothing.
     */
    private ProgressBar progressBar;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(VISIBLE);
        // Moves the spinner to the last child slot so it draws above any views added after it.
        progressBar.bringToFront();
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }
}
