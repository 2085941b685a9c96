/*
 * Shows one text line naming the lesson state and records the last state set in a static field
 * that every instance shares. The constructor adds the text view and starts in the waiting state.
 */
package duia.living.sdk.core.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import duia.living.sdk.R;

/**
 * The control layer's state panel: shows whether the lesson is waiting, live or over.
 * CURRENT_STATE_VIEW is the state shown last.
 */
public class LivingStateLayout extends FrameLayout {
    public static final int LIVINGWAIT = 0;
    public static final int LIVING = 1;
    public static final int LIVINGEND = 2;
    public static int CURRENT_STATE_VIEW = LIVINGWAIT;
    private final TextView mState;

    public LivingStateLayout(Context context) {
        this(context, null);
    }

    public LivingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = new TextView(context);
        mState.setId(R.id.lv_state_text);
        addView(mState);
        setState(LIVINGWAIT);
    }

    public void setState(int state) {
        CURRENT_STATE_VIEW = state;
        // Any value other than LIVING or LIVINGEND, for example 5, shows the waiting text, while
        // CURRENT_STATE_VIEW still stores 5.
        mState.setText(state == LIVING ? R.string.living_state_live
                : state == LIVINGEND ? R.string.living_state_end : R.string.living_state_wait);
    }
}
