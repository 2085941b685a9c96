/*
 * Draws a few bars along the bottom of the view and animates their heights. start() runs a
 * repeating 0 to 1 animator whose updates store phase and redraw; onDraw turns phase into bar
 * heights on a sine curve. stop() cancels the animator and resets phase, and detaching from the
 * window calls stop().
 */
package com.evdanix.app.putonghua.activity.areaNew.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "live now" mark of a lesson row: a few bars that rise and fall like a sound wave while
 * start() has been called, and stand still after stop().
 */
public class LiveWaveView extends View {

    /**
     * BAR_COUNT bars with one gap between each pair split the width into 2 * BAR_COUNT - 1 equal
     * slots.
     */
    private static final int BAR_COUNT = 3;

    private Paint paint;
    private ValueAnimator animator;
    /**
     * Animated fraction of one wave period, from 0 to 1; 0 is the still pose after stop().
     */
    private float phase;

    public LiveWaveView(Context context) {
        this(context, null);
    }

    public LiveWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        // A running animator is kept so repeated start() calls do not stack several animators on
        // one view.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full wave period takes 900 ms and repeats until cancelled; the linear interpolator
        // keeps the sine motion even.
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                // Each update redraws with the new phase.
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // Cancelling and dropping the animator lets the next start() build a fresh one.
            animator.cancel();
            animator = null;
        }
        // With phase 0 the bars fall back to the fixed heights of the first frame.
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator when the view leaves the window, so it no longer keeps
        // redrawing the view.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view not yet measured or padded to nothing has no room, so nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: an inner width of 50 px gives slot 10, and the bars start at 0, 20 and 40 px
        // after the left padding.
        float slot = width / (float) (BAR_COUNT * 2 - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar runs a third of a period behind its left neighbour.
            double angle = 2 * Math.PI * (phase + i / (float) BAR_COUNT);
            // The sine term is mapped from -1..1 into 0..1, so each bar runs between 35% and 100%
            // of the inner height; at phase 0 the first bar has sin 0, giving 0.35 + 0.65 * 0.5 =
            // 67.5% of the height.
            float barHeight = height * (0.35f + 0.65f * (float) (0.5 + 0.5 * Math.sin(angle)));
            float left = getPaddingLeft() + i * 2 * slot;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - barHeight, left + slot, bottom, paint);
        }
    }
}
