/*
 * Feeds a tabbed pager for the password retrieval steps. getCount exposes bindLevel pages.
 * getFragmentForPage builds RetrievePhoneFragment, RetrieveVcodeFragment or RetrieveSetPWFragment
 * by position, and getViewForTab supplies each tab header.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

public class RetrieveIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context mContext;
    /**
     * Labels for positions 0 to 2, in the same order as the fragments built in getFragmentForPage.
     */
    private String[] nameArray;
    private int bindLevel;


    public RetrieveIndicatorAdapter(FragmentManager fm, Context mContext, int bindLevel) {
        super(fm);
        nameArray = new String[]{"手机号", "验证码", "密码"};
        this.mContext = mContext;
        this.bindLevel = bindLevel;
    }

    @Override
    public int getCount() {
        // The page count is taken as given, so bindLevel 2 shows only positions 0 and 1; above 3,
        // positions 3 and up get null from getFragmentForPage.
        return bindLevel;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled view is reused; a new one is inflated with attachToRoot false so the
        // indicator can add it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast requires the root of view_login_tabtop to be a TextView.
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }


    @Override
    public Fragment getFragmentForPage(int position) {
        // Each call builds a new fragment instance.
        DFragment item = null;
        if (position == 0) {
            item = new RetrievePhoneFragment();
        } else if (1 == position) {
            item = new RetrieveVcodeFragment();
        } else if (2 == position) {
            item = new RetrieveSetPWFragment();
        }
        return item;
    }


}
