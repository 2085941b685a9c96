// Stand-in for the maker's novice-tips library (com.evdanix.novicetips.PromptView):
// a tip view placed in a layout that the screen hides or dismisses.
package com.evdanix.novicetips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PromptView extends FrameLayout {

    public PromptView(Context context) {
        super(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        setVisibility(GONE);
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
