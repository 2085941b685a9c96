/*
 * Supplies the two-tab login pager. Tab headers come from a fixed title array, and each page index
 * maps to a new login fragment: password login at 0 and verification-code login at 1. The
 * indicator library calls getCount, getViewForTab and getFragmentForPage with positions in that
 * same range, so the titles array and the fragment switch must grow together.
 */
package duia.duiaapp.login.ui.userlogin.login.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;

/**
 * 登录页面 - 认证相关的（登录）
 */

public class TabPagerAdapter2 extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Order matters here: index 0 pairs with the password fragment and index 1 with the code
     * fragment in getFragmentForPage.
     */
    private String[] titles = { "密码登录","验证码登录"};
    private  Context context;

    public TabPagerAdapter2(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when the indicator passes one, so inflation happens only
        // on first use. The cast below assumes the layout's root is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Any position other than 0 or 1 returns null. getCount caps positions at titles.length,
        // which is two, so only 0 and 1 are ever requested.
        MvpFragment fragment=null;
        if (position==0){
            fragment= new LoginPWFragment();

        }else if(1==position){
            fragment=new LoginMsgFragment();//验证码登录
        }
        return fragment;
    }

}
