// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.AxisBase): labels,
// label formatter, label count and the value range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawLabels = true;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mAxisMinimum = Float.NaN;
    protected float mAxisMaximum = Float.NaN;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setLabelCount(int count, boolean force) {
        // The count is stored as given, while MPAndroidChart clamps it to the range 2 to 25 first.
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** NaN until set. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** NaN until set. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
