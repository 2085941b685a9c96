/*
 * Feeds an indicator-backed view pager with the auth steps. getCount shows only the first
 * bindLevel pages. getFragmentForPage builds a new phone, verification-code or set-password
 * fragment by position. getViewForTab supplies a recycled or freshly inflated tab view.
 */
package duia.duiaapp.login.ui.userlogin.auth.adapter;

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
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthSetPWFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;

public class AuthIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    /**
     * Number of pages shown, taken unchanged from the constructor; with bindLevel 2 only positions
     * 0 and 1 (the phone and code pages) are requested.
     */
    private int bindLevel;

    public AuthIndicatorAdapter(FragmentManager fm, Context context, int bindLevel) {
        super(fm);
        this.context = context;
        this.bindLevel = bindLevel;
    }
    private String[] nameArray = new String[]{"手机号", "验证码", "密码"};

    @Override
    public int getCount() {
        return bindLevel;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        View tabView = null;
        if (convertView == null) {
            tabView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        } else {
            tabView = convertView;
        }
        // The cast requires the root of view_login_tabtop to be a TextView; a non-null convertView
        // is reused instead of inflating again.
        TextView textView = (TextView) tabView;
        textView.setText("");

        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Each call creates a new fragment instance rather than returning a cached one for that
        // position.
        DFragment fragment = null;
        if (position==0){
            fragment=new AuthPhoneFragment();
        }else if (1==position){
            fragment=new AuthVcodeFragment();
        }else if (2==position){
            fragment=new AuthSetPWFragment();
        }
        return fragment;
    }
}
