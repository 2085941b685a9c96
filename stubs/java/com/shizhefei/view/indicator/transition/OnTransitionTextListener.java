// Stand-in for shizhefei ViewPagerIndicator com.shizhefei.view.indicator.transition.OnTransitionTextListener:
// text colour and size of the selected and the other tabs.
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * Colour and size are set only once a tab is selected, whereas the library blends them by the
     * swipe fraction while the pager moves.
     */
    public void onTransition(View tab, boolean selected) {
        if (tab instanceof TextView) {
            TextView text = (TextView) tab;
            text.setTextColor(selected ? selectColor : unSelectColor);
            if (selectSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
            }
        }
    }
}
