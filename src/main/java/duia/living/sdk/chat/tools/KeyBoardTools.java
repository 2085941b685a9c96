package duia.living.sdk.chat.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard of the room: hides it, takes the focus off inputs, and reports when it (or the
 * emoji panel) comes and goes.
 */
public class KeyBoardTools {
    private final Activity mActivity;

    public KeyBoardTools(Activity activity) {
        mActivity = activity;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Moves the focus to root, so no input keeps it.
     */
    public void closeFouse(View root) {
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.requestFocus();
    }

    /**
     * Reports keyboard changes of the activity's window: shown when less than three quarters of
     * the window stays visible. The three views (input, emoji panel, emoji button) are optional.
     */
    public void observeSoftKeyboard(Activity activity, View input, View emojiPanel, View emojiButton,
                                    final OnSoftKeyboardChangeListener listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShown;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getHeight();
                boolean shown = height > 0 && r.height() < height * 3 / 4;
                if (shown != mShown) {
                    mShown = shown;
                    listener.onKBEmojiChange(shown, false);
                }
            }
        });
    }

    public interface OnSoftKeyboardChangeListener {
        void onKBEmojiChange(boolean shown, boolean isFull);
    }
}
