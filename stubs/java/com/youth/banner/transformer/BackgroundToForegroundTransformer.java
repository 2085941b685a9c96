// Stand-in for youth Banner 1.4.x (com.youth.banner.transformer.BackgroundToForegroundTransformer):
// the incoming page grows from the background while the outgoing one shrinks.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(position < 0 ? 1f + position : 1f - position * 0.5f, 0.5f);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
