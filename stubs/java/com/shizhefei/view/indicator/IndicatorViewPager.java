// Stand-in for shizhefei ViewPagerIndicator com.shizhefei.view.indicator.IndicatorViewPager: joins a tab
// row and a ViewPager, each page a fragment from the adapter.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;
    private FragmentPagerAdapter pagerAdapter;
    private OnIndicatorPageChangeListener pageChangeListener;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new FixedIndicatorView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                IndicatorViewPager.this.viewPager.setCurrentItem(index, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = IndicatorViewPager.this.indicatorView.getCurrentItem();
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        pagerAdapter = new FragmentPagerAdapter(adapter.fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return adapter.getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        addTabs();
    }

    private void addTabs() {
        indicatorView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            indicatorView.addTab(adapter.getViewForTab(i, null, indicatorView));
        }
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            pagerAdapter.notifyDataSetChanged();
            addTabs();
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public interface IndicatorPagerAdapter {
        int getCount();
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
    }

    public abstract static class IndicatorFragmentPagerAdapter implements IndicatorPagerAdapter {
        final FragmentManager fragmentManager;
        IndicatorViewPager owner;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public void notifyDataSetChanged() {
            if (owner != null) {
                owner.notifyDataSetChanged();
            }
        }
    }
}
