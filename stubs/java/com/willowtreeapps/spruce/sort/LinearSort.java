// Stand-in for Spruce (com.willowtreeapps.spruce.sort.LinearSort): children start in order of their
// position along the direction; children at the same position start together.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LinearSort extends SortFunction {

    public enum Direction {
        TOP_TO_BOTTOM, BOTTOM_TO_TOP, LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private final long interObjectDelay;
    private final boolean reversed;
    private final Direction direction;

    public LinearSort(long interObjectDelay, boolean reversed, Direction direction) {
        this.interObjectDelay = interObjectDelay;
        this.reversed = reversed;
        this.direction = direction;
    }

    private float position(View view) {
        switch (direction) {
            case BOTTOM_TO_TOP:
                return -view.getBottom();
            case LEFT_TO_RIGHT:
                return view.getLeft();
            case RIGHT_TO_LEFT:
                return -view.getRight();
            default:
                return view.getTop();
        }
    }

    @Override
    public Map<View, Long> getDelays(ViewGroup parent) {
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            children.add(parent.getChildAt(i));
        }
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Float.compare(position(a), position(b));
            }
        });
        if (reversed) {
            Collections.reverse(children);
        }
        Map<View, Long> delays = new LinkedHashMap<View, Long>();
        int step = -1;
        Float last = null;
        for (View child : children) {
            float pos = position(child);
            if (last == null || pos != last) {
                step++;
                last = pos;
            }
            delays.put(child, step * interObjectDelay);
        }
        return delays;
    }
}
