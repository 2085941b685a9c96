/*
 * Extends ViewPager to lay pages out as a stacked, slightly tilted card deck, with an option to
 * turn swiping off. init installs a page transformer drawn in reverse order, so each page sits on
 * top of the pages after it. It also uses reflection to swap the pager's internal scroller for a
 * DurationScroller, which makes every animated page change last SCROLL_DURATION milliseconds.
 * setNoScroll controls whether touch events reach ViewPager's paging logic.
 */
package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.evdanix.library.duia_utils.DimenUtils;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class ImmediateCardViewPager extends ViewPager {
    /**
     * The value is read once in init, so changing it later only affects pagers created afterwards.
     */
    public static int SCROLL_DURATION = 500;
    private DurationScroller mScroller;
    //是否禁止滑动
    private boolean noScroll = false;
    private int spaceBetweenFirAndSecHeight = 398;
    private int spaceBetweenFirAndSecWith = 3;


    private float mRotationOffSet = 1.5f;

    public ImmediateCardViewPager(Context context) {
        super(context);
        init();
    }

    public ImmediateCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //是否禁止滑动
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is set, the pager neither consumes nor intercepts touches, so swipes
        // cannot change pages, but children still receive events and setCurrentItem still works.
        return noScroll ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }

    private void init() {
        setPageTransformer(true, new CardPageTransformer());
        setWillNotDraw(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        Context context = getContext();
        mScroller = new DurationScroller(context, new AccelerateDecelerateInterpolator());
        try {
            // 替换ViewPager内部的Scroller以控制滑动时长
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, mScroller);

            mScroller.setDuration(SCROLL_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both startScroll overloads replace the caller's duration with the stored one, so ViewPager's
     * own distance-based timing is ignored. The stored duration is 0 until setDuration is called.
     */
    public class DurationScroller extends Scroller {

        private int duration;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }


    class CardPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {

            // 超出范围的页面透明不可见
            if (position <= -1 || position >= 3) {
                page.setAlpha(0.0f);
            } else {
                page.setAlpha(1.0f);
            }


            if (position <= 0.0f) {

                Log.e("onTransform", "position <= 0.0f ==>" + position);

                page.setTranslationX(0.0f);
                // The current or departing page slides down instead of sideways. At position -0.5
                // it moves down by 0.25 × 261dp, about 65dp.
                page.setTranslationY((-position * DimenUtils.dp2px(getContext(), 261)) * 0.5f);
                page.setClickable(true);
            } else {
                // position > 0.0f
                page.setTranslationY(0);
                // This cancels the normal horizontal paging offset, so later pages stack directly
                // behind the current one instead of sitting to its right.
                page.setTranslationX((-position * page.getWidth()));
                page.setPivotX((page.getWidth() * 0.33f));
                page.setPivotY((page.getHeight() * 0.55f));

                // Rotation stays continuous across the ranges: 0° at position 0, -1.5° at 1, 0° at
                // 1.5, +1.5° at 2 and back to 0° at 3. It pivots about a third of the way across
                // the page and just over halfway down.
                if (position <= 1) {
                    // - 1, position > 0.0f
                    page.setRotation(-position * mRotationOffSet);
                } else if (position <= 2) {
                    // - 2, position > 1.0f
                    // middle = 1.5f
                    page.setRotation((position - 1.5f) * 2.0f * mRotationOffSet);
                } else if (position <= 3) {
                    // - 3, position > 2.0f
                    page.setRotation((3 - position) * mRotationOffSet);
                }
            }
        }
    }
}
