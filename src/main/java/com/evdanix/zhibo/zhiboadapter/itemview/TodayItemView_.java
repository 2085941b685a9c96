/*
 * Subclass of TodayItemView that connects its ViewById fields to the children of the inflated
 * layout. The constructor registers this object as a listener on its own OnViewChangedNotifier.
 * create then calls onFinishInflate, which fires that notifier once, so onViewChanged finds each
 * child by id. Rows must be built with create, or the view fields stay null when bind runs.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhibo.today.TodayCallbacks;
import com.evdanix.zhibo.zhiboadapter.Refreshable;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TodayItemView_ extends TodayItemView implements HasViews, OnViewChangedListener {
	/**
	 * Makes sure the field lookup runs only once, however many times onFinishInflate is called.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

	public TodayItemView_(Context context, List<VideoList> items, Refreshable refreshable,
			TodayCallbacks.TodayNavigator navigator) {
		super(context, items, refreshable, navigator);
		registerBinder();
	}

	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			binder.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerBinder() {
		// Registration is made on the current notifier, so this swaps in this view's notifier,
		// registers, and then restores the previous one, so this view listens only to its own
		// notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Searches this view's own children; an id missing from the inflated layout gives null.
		return (T) findViewById(id);
	}

	public static TodayItemView create(Context context, List<VideoList> items, Refreshable refreshable,
			TodayCallbacks.TodayNavigator navigator) {
		TodayItemView_ instance = new TodayItemView_(context, items, refreshable, navigator);
		// Called by hand because the view is built in code, so this is what binds the fields
		// before TodayAdapter first calls bind.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The ids must exist in the layout inflated by TodayItemView, and each cast must match
		// that layout's widget type, or a ClassCastException is thrown here.
		photoView = (ImageView) hasViews.internalFindViewById(R.id.today_item_photo);
		titleView = (TextView) hasViews.internalFindViewById(R.id.kauji_item_title);
		personView = (TextView) hasViews.internalFindViewById(R.id.kuaiji_item_person);
		nameView = (TextView) hasViews.internalFindViewById(R.id.kauiji_itemname);
		endTimeView = (TextView) hasViews.internalFindViewById(R.id.kauiji_item_endtime);
		timeIcon = (ImageView) hasViews.internalFindViewById(R.id.kauiji_item_timeimg);
		startTimeView = (TextView) hasViews.internalFindViewById(R.id.kauiji_item_starttime);
		statusButton = (Button) hasViews.internalFindViewById(R.id.kuaiji_item_zhuangtai);
	}
}
