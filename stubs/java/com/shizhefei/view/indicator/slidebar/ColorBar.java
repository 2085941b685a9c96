// Stand-in for shizhefei ViewPagerIndicator com.shizhefei.view.indicator.slidebar.ColorBar: a coloured
// bar under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar {
    private final Paint paint = new Paint();
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Draws the bar centred under a tab spanning left..right of a strip of the given bottom. */
    public void draw(Canvas canvas, int left, int right, int bottom) {
        int w = width > 0 ? Math.min(width, right - left) : right - left;
        int x = left + (right - left - w) / 2;
        canvas.drawRect(x, bottom - height, x + w, bottom, paint);
    }
}
