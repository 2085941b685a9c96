// Stand-in for Spruce (com.willowtreeapps.spruce.sort.DefaultSort): children start one after another
// in layout order, interObjectDelay apart.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class DefaultSort extends SortFunction {
    private final long interObjectDelay;

    public DefaultSort(long interObjectDelay) {
        this.interObjectDelay = interObjectDelay;
    }

    @Override
    public Map<View, Long> getDelays(ViewGroup parent) {
        return inOrder(parent, interObjectDelay);
    }
}
