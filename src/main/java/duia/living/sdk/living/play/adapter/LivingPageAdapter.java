/*
 * Supplies the indicator pager with the given list of fragments and a centered text tab for each.
 * The tab title depends on position and on the fragment's type: index 0 is always the chat title,
 * a LivingMarkFragment elsewhere gets the score title and any other fragment the course title.
 */
package duia.living.sdk.living.play.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

import duia.living.sdk.R;
import duia.living.sdk.living.play.view.LivingMarkFragment;

/**
 * The room's bottom pages: chat first, then the score or course page. Each tab is named by its page.
 */
public class LivingPageAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context mContext;
    private final List<Fragment> mFragments;

    public LivingPageAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        mContext = context;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab only when it is already a TextView; otherwise a new one is made.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tab.setGravity(Gravity.CENTER);
        tab.setText(position == 0 ? R.string.lv_tab_chat
                : mFragments.get(position) instanceof LivingMarkFragment ? R.string.lv_tab_score : R.string.lv_tab_course);
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mFragments.get(position);
    }
}
