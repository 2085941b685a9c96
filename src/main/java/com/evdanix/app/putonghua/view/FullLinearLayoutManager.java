/*
 * Lets a RecyclerView measure itself to the full size of all its items rather than to a scrolling
 * viewport. onMeasure asks measureChild for each item's size including margins and sums those
 * sizes along the orientation. It takes the cross-axis size from the first item and lets an
 * EXACTLY spec override the result. The shared childSize array carries each measurement from
 * measureChild back to onMeasure.
 */
package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FullLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG =FullLinearLayoutManager.class.getSimpleName();
    /**
     * Reused for every item: [0] is width and [1] is height, both including margins.
     */
    private int[] childSize = new int[2];

    public FullLinearLayoutManager(Context context) {
        super(context);
    }

    public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        Log.i(TAG, "onMeasure called. \nwidthMode " + widthMode + " \n"
                + "heightMode " + heightMode + " \n"
                + "widthSize " + widthSize + " \n"
                + "heightSize " + heightSize + " \n"
                + "getItemCount() " + getItemCount()) ;

        int width = 0;
        int height = 0;


        // Take a vertical list of 4 items whose first item measures 120 px high with 8 px top and
        // bottom margins. Each item contributes 136 px, for a total height of 544. Because
        // measureChild always measures position 0, every item contributes that same size.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);

            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // EXACTLY replaces the computed size, and falling through into the empty AT_MOST and
        // UNSPECIFIED cases changes nothing. Under AT_MOST the summed size is kept even when it
        // exceeds widthSize, and the same holds for height below.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }





        setMeasuredDimension(width, height);
    }

    /**
     * Padding is taken out through getChildMeasureSpec, and the view is handed back to the
     * recycler after measuring. measuredDimension is written only when a view is obtained. If an
     * exception is thrown, it is printed and the array keeps the previous item's values, which
     * onMeasure still adds.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // 每项都按第一项的尺寸测量
            View view = recycler.getViewForPosition(0);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
