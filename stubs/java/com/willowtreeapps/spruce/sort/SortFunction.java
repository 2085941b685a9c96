// Stand-in for Spruce (com.willowtreeapps.spruce.sort.SortFunction): gives each child of a layout the
// delay after which its animation starts.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SortFunction {

    public abstract Map<View, Long> getDelays(ViewGroup parent);

    static Map<View, Long> inOrder(ViewGroup parent, long interObjectDelay) {
        Map<View, Long> delays = new LinkedHashMap<View, Long>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            delays.put(parent.getChildAt(i), i * interObjectDelay);
        }
        return delays;
    }
}
