/*
 * Shows one row per day with its date and a nested vertical list of that day's live items. Each
 * nested list gets a new AreaLiveListAdapter built with the shared skuId, classId and subscribe
 * listener. Every adapter created is kept, so release can stop all their timers and wave views at
 * once.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.bean.LiveItemListWithDay;

public class LiveDayAdapter extends BaseQuickAdapter<LiveItemListWithDay, BaseViewHolder> {

    private AreaLiveListAdapter liveAdapter;
    /**
     * Grows by one on every bind, including rebinds of recycled rows, until release clears it.
     */
    private final List<AreaLiveListAdapter> liveAdapters = new ArrayList<>();
    private int skuId;
    private int classId;
    private AreaLiveListAdapter.OnSubscribeListener subscribeListener;

    @Override
    protected void convert(BaseViewHolder helper, LiveItemListWithDay item) {
        bindDay(helper, item);
    }

    public LiveDayAdapter(int layoutResId, int skuId, int classId, AreaLiveListAdapter.OnSubscribeListener subscribeListener) {
        super(layoutResId);
        this.skuId = skuId;
        this.classId = classId;
        this.subscribeListener = subscribeListener;
    }

    protected void bindDay(BaseViewHolder holder, LiveItemListWithDay item) {
        TextView date = holder.getView(R.id.date);
        date.setText(item.getTime());
        RecyclerView liveRecyclerView = holder.getView(R.id.recycler_view);
        // 不同天数的直播item
        liveAdapter = new AreaLiveListAdapter(R.layout.item_live_each_day, item.getLiveItems(), subscribeListener, skuId, classId);
        liveAdapters.add(liveAdapter);
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        liveRecyclerView.setAdapter(liveAdapter);
        // With nested scrolling off, the inner list moves with the outer one instead of scrolling
        // on its own.
        liveRecyclerView.setNestedScrollingEnabled(false);
    }

    public void release() {
        for (AreaLiveListAdapter adapter : liveAdapters) {
            adapter.release();
        }
        liveAdapters.clear();
    }
}
