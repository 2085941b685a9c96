/*
 * Draws a translucent overlay over the activity's decor view, with a clear cut-out around the
 * builder's target view and an optional inflated hint layout placed beside that cut-out. show()
 * works out the hole from the target's window position plus padding, then places the hint using
 * the align and offsets in GuideLayoutOptions. It then adds the overlay, optionally fades it in
 * and calls onShown. dismiss() removes the overlay and calls onDismissed. The mask field records
 * whether the guide is showing, so a second show or dismiss in a row does nothing. The inner
 * MaskLayout draws the hole and turns taps and the back key into a dismissal.
 */
package com.evdanix.app.putonghua.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A translucent mask over the whole window with a clear hole around the target view and the hint
 * layout beside it. A tap dismisses it when it is cancelable.
 */
public class GuideView {

    /**
     * ARGB black with alpha 0xB3 (179 of 255, about 70% opaque), so the screen behind stays
     * faintly visible.
     */
    private static final int MASK_COLOR = 0xB3000000;

    private final GuideBuilder builder;
    /**
     * Starts from the builder's flag and can be changed later through setCancelable; the tap
     * handler in MaskLayout reads this field.
     */
    private boolean cancelable;
    private MaskLayout mask;
    private ViewGroup parent;

    GuideView(GuideBuilder builder) {
        this.builder = builder;
        this.cancelable = builder.cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        // The decor view is the window's root, so the hole and the hint margins can use
        // getLocationInWindow coordinates without any conversion.
        parent = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskLayout(activity);
        // The hole is measured once, at show time, so it does not follow the target if the target
        // moves later; with no target it is an empty rect at 0,0.
        RectF hole = targetRect();
        mask.hole = hole;
        GuideLayoutOptions options = builder.layoutOptions;
        if (options != null && options.layoutRes != 0) {
            View hint = LayoutInflater.from(activity).inflate(options.layoutRes, mask, false);
            // UNSPECIFIED is mode-unspecified with size 0, which lets the hint report its natural
            // size before it has been laid out; the placement below needs that size.
            hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = hint.getMeasuredWidth();
            int h = hint.getMeasuredHeight();
            float x;
            float y;
            // Example: hole (100,200,300,260) and a 150x40 hint give LEFT (-50,200), TOP
            // (100,160), RIGHT (300,200) and BOTTOM (100,260); an unknown align value also falls
            // through to BOTTOM.
            switch (options.align) {
                case GuideLayoutOptions.ALIGN_LEFT:
                    x = hole.left - w;
                    y = hole.top;
                    break;
                case GuideLayoutOptions.ALIGN_TOP:
                    x = hole.left;
                    y = hole.top - h;
                    break;
                case GuideLayoutOptions.ALIGN_RIGHT:
                    x = hole.right;
                    y = hole.top;
                    break;
                default:
                    x = hole.left;
                    y = hole.bottom;
                    break;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clamping at 0 keeps the hint's left and top edges on screen (the LEFT example above
            // becomes x=0), but the right and bottom edges are not limited.
            lp.leftMargin = Math.max(0, Math.round(x + options.offsetX));
            lp.topMargin = Math.max(0, Math.round(y + options.offsetY));
            mask.addView(hint, lp);
        }
        parent.addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With a duration of 0 or less the overlay appears at once at full opacity.
        if (builder.duration > 0) {
            mask.setAlpha(0f);
            mask.animate().alpha(1f).setDuration(builder.duration).start();
        }
        // MaskLayout is focusable in touch mode, and taking focus here lets its dispatchKeyEvent
        // receive the back key.
        mask.requestFocus();
        if (builder.stateListener != null) {
            builder.stateListener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        parent.removeView(mask);
        // mask is cleared before the listener runs, so calling show() from onDismissed builds a
        // fresh overlay.
        mask = null;
        if (builder.stateListener != null) {
            builder.stateListener.onDismissed();
        }
    }

    private RectF targetRect() {
        RectF rect = new RectF();
        View target = builder.targetView;
        if (target == null) {
            return rect;
        }
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        // Padding grows every side of the hole: a 40x40 target at (10,20) with padding 8 gives the
        // hole (2,12,58,68).
        int padding = builder.layoutOptions == null ? 0 : builder.layoutOptions.padding;
        rect.set(loc[0] - padding, loc[1] - padding,
                loc[0] + target.getWidth() + padding, loc[1] + target.getHeight() + padding);
        return rect;
    }

    private class MaskLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF hole;

        MaskLayout(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this line the mask would not paint.
            setWillNotDraw(false);
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
            paint.setColor(MASK_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            // With EVEN_ODD, the hole shape inside the full-screen rect is left unfilled, which
            // cuts it out of the mask.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // In overlay mode the whole screen is masked and no hole is drawn.
            if (hole != null && !builder.overlay) {
                if (builder.shape == GuideBuilder.SHAPE_CIRCLE) {
                    // Half the longer side: a 100x40 hole gives a circle of radius 50, as wide as
                    // the rect.
                    float r = Math.max(hole.width(), hole.height()) / 2f;
                    path.addCircle(hole.centerX(), hole.centerY(), r, Path.Direction.CW);
                } else {
                    // A quarter of the shorter side: a 100x40 hole gets a corner radius of 10.
                    float r = Math.min(hole.width(), hole.height()) / 4f;
                    path.addRoundRect(hole, r, r, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Dismisses on finger-up only, and only when the view's cancelable field is set.
            if (event.getAction() == MotionEvent.ACTION_UP && cancelable) {
                dismiss();
            }
            // Every touch is consumed, so nothing underneath, not even inside the hole, gets input
            // while the mask is showing.
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Closes on back-key release when the builder's cancelable flag is set; every other
            // key goes to the normal dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && builder.cancelable) {
                dismiss();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
