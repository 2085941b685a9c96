/*
 * Subclass of JinqiItemView that connects its ViewById fields to the views of the inflated layout.
 * The constructor registers this object as a listener on its own OnViewChangedNotifier. create
 * then calls onFinishInflate, which fires that notifier once, so onViewChanged looks up each child
 * by id and assigns the fields. Rows must be built with create, because calling the constructor
 * alone leaves every view field null until onFinishInflate runs.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhiboadapter.Refreshable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JinqiItemView_ extends JinqiItemView implements HasViews,OnViewChangedListener {

    /**
     * Makes sure the field lookup runs only once, even if onFinishInflate is called again after
     * create has already called it.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JinqiItemView_(Context context, List<VideoList> items, Refreshable refreshable) {
        super(context, items, refreshable);
        registerBinder();
    }

    public static JinqiItemView create(Context context, List<VideoList> items, Refreshable refreshable) {
        JinqiItemView_ instance = new JinqiItemView_(context, items, refreshable);
        // Called here by hand because the view is built in code rather than inflated from XML, so
        // nothing else would trigger the field binding before the first bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerBinder() {
        // Registration is made on whichever notifier is current at the time, so this swaps in this
        // instance's notifier, registers, and then restores the previous one, keeping the listener
        // tied only to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this view's own hierarchy; an id that is missing from the inflated layout
        // gives null, and the field would then be null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id belongs to the layout inflated in JinqiItemView, and the casts must match the
        // widget types in that layout or a ClassCastException is thrown here.
        nameView = (TextView) hasViews.internalFindViewById(R.id.jin_itemname);
        photoView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.jin_item_photo);
        titleView = (TextView) hasViews.internalFindViewById(R.id.jin_item_title);
        personView = (TextView) hasViews.internalFindViewById(R.id.jin_item_person);
        startTimeView = (TextView) hasViews.internalFindViewById(R.id.jin_item_starttime);
        endTimeView = (TextView) hasViews.internalFindViewById(R.id.jin_item_endtime);
        statusButton = (Button) hasViews.internalFindViewById(R.id.jin_item_zhuangtai);
        bottomLine = (ImageView) hasViews.internalFindViewById(R.id.jin_xiayuan);
        topLine = (ImageView) hasViews.internalFindViewById(R.id.jin_shangyuan);
        divider = (TextView) hasViews.internalFindViewById(R.id.jinqi_divider);
    }

}
