package com.evdanix.app.putonghua.view.guide;

/**
 * Where the hint layout of a guide goes: on which side of the target (ALIGN_*), shifted by the
 * offsets (px); padding (px) enlarges the highlighted area around the target.
 */
public class GuideLayoutOptions {

    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_RIGHT = 3;
    public static final int ALIGN_BOTTOM = 4;

    int layoutRes;
    int align = ALIGN_BOTTOM;
    int offsetX;
    int offsetY;
    int padding;

    public GuideLayoutOptions setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuideLayoutOptions setAlign(int align) {
        this.align = align;
        return this;
    }

    public GuideLayoutOptions setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public GuideLayoutOptions setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public GuideLayoutOptions setPadding(int padding) {
        this.padding = padding;
        return this;
    }
}
