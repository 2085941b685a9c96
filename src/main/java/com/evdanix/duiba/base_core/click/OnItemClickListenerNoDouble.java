/*
 * Debounces whole-item clicks from a BaseQuickAdapter. onItemClick calls
 * itemClickListenerNoDoubleClick only if over one second has passed since the previous accepted
 * click; lastClickTime belongs to this listener instance.
 */
package com.evdanix.duiba.base_core.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Calendar;

/**
 * 点击事件防抖
 */
public abstract class OnItemClickListenerNoDouble implements BaseQuickAdapter.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks leave lastClickTime unchanged, so a burst of taps 400 ms apart yields
        // calls at 0, 1200, 2400 ms.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            itemClickListenerNoDoubleClick(adapter, view, position);
        }
    }

    public abstract void itemClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position);
}
