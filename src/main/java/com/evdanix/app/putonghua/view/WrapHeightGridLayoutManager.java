/*
 * Grid layout manager that sums the height of one child per row to measure itself. When that total
 * is below the height it was offered, it reports its own dimensions; otherwise it falls back to
 * GridLayoutManager's measuring. measureItem fetches each child from the recycler, measures it,
 * records its size with margins in childSize and returns the view to the recycler.
 */
package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapHeightGridLayoutManager extends GridLayoutManager {
    private int spanCount;
    /**
     * Scratch buffer reused for every row. Index 0 holds width plus horizontal margins, index 1
     * height plus vertical margins, and only index 1 is read.
     */
    private int[] childSize = new int[2];

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The mode is read from heightSpec and drives the switch below.
        int widthMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int measuredHeight = 0;
        // Steps by spanCount, so only the first item of each row is measured. For example, 10
        // items with spanCount 4 measure positions 0, 4 and 8, giving three rows.
        for (int i = 0; i < getItemCount(); i += spanCount) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            measuredHeight += childSize[1];
        }

        // EXACTLY raises the height to the offered size and falls through. AT_MOST and UNSPECIFIED
        // keep the summed height.
        if (measuredHeight < heightSize) {
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    measuredHeight = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }
            setMeasuredDimension(widthSize, measuredHeight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthMeasureSpec, int heightMeasureSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        super.measureChildWithMargins(view, 0, 0);

        if (view != null) {

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                    p.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(view),
                    p.height);

            view.measure(childWidthSpec, childHeightSpec);


            measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
            // Hands the measured view back so normal layout can reuse it instead of creating a new
            // one.
            recycler.recycleView(view);
        }
    }
}
