/*
 * Resizes a full-screen window's content for the soft keyboard. assistActivity hooks a
 * global-layout listener on the content's first child, and each layout pass compares the visible
 * window height with the root view's height.
 */
package duia.living.sdk.chat.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Full-screen windows do not shrink for the soft keyboard (Android bug 5497): the content's first
 * child is given the height that stays visible above the keyboard.
 */
public class AndroidBug5497Workaround {
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private final View mChild;
    private int mUsableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        // Falls back to content itself when it has no children.
        mChild = ((ViewGroup) content).getChildCount() > 0 ? ((ViewGroup) content).getChildAt(0) : content;
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // Skips unchanged heights, so the requestLayout below does not retrigger work on every
        // pass.
        if (usableHeight > 0 && usableHeight != mUsableHeightPrevious && mChild.getLayoutParams() != null) {
            int full = mChild.getRootView().getHeight();
            // More than a quarter covered means the keyboard is up. Example: with a root of 2000
            // and 1200 visible, 800 > 500 gives a height of 1200; with 1900 visible, 100 <= 500
            // gives MATCH_PARENT.
            mChild.getLayoutParams().height = full - usableHeight > full / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            mChild.requestLayout();
            mUsableHeightPrevious = usableHeight;
        }
    }
}
