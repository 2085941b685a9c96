package com.evdanix.app.putonghua.view.guide;

import android.view.View;

/**
 * Builds a GuideView that highlights one view of the page and shows a hint layout beside it.
 */
public class GuideBuilder {

    /** Shape of the highlight: a rounded rectangle or a circle. */
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;

    View targetView;
    int duration;
    boolean cancelable;
    int shape = SHAPE_RECT;
    int align;
    boolean overlay;
    GuideStateListener stateListener;
    GuideLayoutOptions layoutOptions = new GuideLayoutOptions();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Fade-in time in milliseconds. */
    public GuideBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Whether the back key closes the guide. */
    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public GuideBuilder setAlign(int align) {
        this.align = align;
        return this;
    }

    /** Whether the highlighted area is covered by the mask too (false leaves it clear). */
    public GuideBuilder setOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    public GuideBuilder setStateListener(GuideStateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    public GuideBuilder setLayoutOptions(GuideLayoutOptions layoutOptions) {
        this.layoutOptions = layoutOptions;
        return this;
    }

    public GuideView build() {
        return new GuideView(this);
    }

    public interface GuideStateListener {
        void onShown();

        void onDismissed();
    }
}
