/*
 * Counts a TextView's text up from 0 to a given number over a duration, showing the rounded
 * current value on each frame.
 */
package com.evdanix.app.pthcore.analytics;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up in a TextView.
 */
public class NumberAnimator {

    /** Shows 0 counting up to number within duration milliseconds. */
    public static void animateNumber(final TextView textView, long number, int duration) {
        if (textView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rounds the float value, so 41.6 shows as 42.
                textView.setText(String.valueOf(Math.round((Float) animation.getAnimatedValue())));
            }
        });
        // 0 is shown before the animator starts, so the text is correct before the first frame
        // arrives.
        textView.setText(String.valueOf(0));
        animator.start();
    }
}
