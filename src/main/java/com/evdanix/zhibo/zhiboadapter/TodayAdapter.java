/*
 * Feeds a plain list with VideoList rows drawn by recycled TodayItemView instances. Each new row
 * receives the shared list, this adapter as its Refreshable, and the navigator that handles clicks
 * on state 1 and state 2 items. replaceItems and clearItems change the constructor's list in place
 * and then call refresh, which notifies the list view to redraw.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhibo.today.TodayCallbacks;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView_;

import java.util.List;

public class TodayAdapter extends BaseAdapter implements Refreshable {
	private List<VideoList> items ;
	private Context context;
	private TodayItemView.StateClickListener stateClickListener;
	private TodayCallbacks.TodayNavigator navigator;

	public TodayAdapter(Context context, List<VideoList> items, TodayCallbacks.TodayNavigator navigator) {
		this.context = context;
		// The list is held by reference, so the item changes made by replaceItems and clearItems
		// also appear in the caller's list.
		this.items = items;
		this.navigator = navigator;
	}
	public void setStateClickListener(TodayItemView.StateClickListener stateClickListener) {
		this.stateClickListener = stateClickListener;
	}

	public void replaceItems(List<VideoList> items){
		this.items.clear();
		this.items.addAll(items);
		refresh();
	}

	public void clearItems() {
		this.items.clear();
		refresh();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TodayItemView todayItemView;
		if (view == null) {
			todayItemView = TodayItemView_.create(context, items,this, navigator);
			// The listener is attached only when a row is first built, so setStateClickListener
			// must be called before rows are created; recycled rows keep the listener they were
			// given.
			todayItemView.setOnStateClickListener(stateClickListener);
		} else {
			todayItemView = (TodayItemView) view;
		}
		todayItemView.bind(position);
		return todayItemView;
	}

	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
}
