/*
 * Builds the two tabs of the login pager. Each tab view is a TextView, inflated once from
 * view_login_tabtop and reused after that, showing the label from a fixed two-entry array.
 * Position 0 opens the password fragment and position 1 opens the verification fragment. getCount
 * is tied to the label array, so adding a tab means changing the array and the branches in
 * getFragmentForPage together.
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
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginVerificationFragment;

public class LoginIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] nameArray;
    private Context context;

    public LoginIndicatorAdapter(FragmentManager fm, Context context) {
        super(fm);
        nameArray = new String[]{"密码登录", "验证码登录"};
        this.context = context;
    }

    @Override
    public int getCount() {
        return nameArray.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast assumes the root view of view_login_tabtop is a TextView; a reused convertView
        // carries the same assumption.
        TextView textView = (TextView) convertView;
        textView.setText(nameArray[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        DFragment dFragment = null;

        // Any position other than 0 or 1 returns null; with getCount at 2 the pager never asks for
        // one.
        if (position == 0) {
            dFragment = new LoginPWFragment();
        } else if (1 == position) {
            dFragment = new LoginVerificationFragment();
        }

        return dFragment;
    }
}
