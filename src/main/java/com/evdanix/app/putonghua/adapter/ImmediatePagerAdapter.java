/*
 * Pages through a list of card views that already exist, adding each to the pager when needed and
 * removing it when it leaves. instantiateItem returns the view itself, which is why
 * isViewFromObject compares by identity.
 */
package com.evdanix.app.putonghua.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.app.putonghua.view.ImmediateCardView;

import java.util.ArrayList;
import java.util.List;

public class ImmediatePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImmediateCardView> views = new ArrayList<>();

    public ImmediatePagerAdapter(Context context) {
        this.mContext = context;
        views = new ArrayList<>();
    }

    /**
     * Copies the given views into the adapter's own list, replacing the old ones, so later changes
     * to the caller's list do not change the pages.
     */
    public void update(List<ImmediateCardView> list) {
        views.clear();
        views.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImmediateCardView view = views.get(position);
        container.addView(view);
        // Page numbers start at 1, so position 0 out of 3 views shows page 1 of 3.
        view.setPage(position + 1, getCount());
        // The card's own content is set again each time it is attached, so it is redrawn together
        // with the new page number.
        view.setCardContent(view.getCardContent());
        return view;
    }
}
