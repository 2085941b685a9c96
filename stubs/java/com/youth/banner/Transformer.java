// Stand-in for youth Banner 1.4.x (com.youth.banner.Transformer): the page animations on offer.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.BackgroundToForegroundTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> BackgroundToForeground =
            BackgroundToForegroundTransformer.class;
}
