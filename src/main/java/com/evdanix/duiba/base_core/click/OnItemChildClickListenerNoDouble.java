/*
 * Drops repeated item-child clicks from a BaseQuickAdapter. onItemChildClick forwards to the
 * abstract itemChildClickListenerNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have
 * passed since the last forwarded click, timed per listener instance.
 */
package com.evdanix.duiba.base_core.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Calendar;

/**
 * 点击事件防抖
 */
public abstract class OnItemChildClickListenerNoDouble implements BaseQuickAdapter.OnItemChildClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater, so a click exactly 1000 ms later is dropped; with lastClickTime at 0
        // the first click passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            itemChildClickListenerNoDoubleClick(adapter, view, position);
        }
    }

    public abstract void itemChildClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position);
}
