/*
 * Supplies the bind-phone flow's ViewPager with up to three pages (phone entry, code check and
 * nickname) and a tab view for each. The page count comes from the bindLevel passed to the
 * constructor. Each page index is turned into a new fragment when the pager asks for it, so the
 * host sets how many steps show through that one argument.
 */
package duia.duiaapp.login.ui.userlogin.bind.adapter;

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
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

/**
 * 绑定手机
 * 用于ViewPage适配器
 */

public class BindIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] nameArray = {"绑定手机号", "验证码", "昵称"};
    private Context context;

    private int bindLevel;//显示的绑定页数

    public BindIndicatorAdapter(FragmentManager fm, Context context, int bindLevel) {
        super(fm);
        this.context = context;
        this.bindLevel = bindLevel;
    }

    @Override
    public int getCount() {
        // The pager shows exactly bindLevel pages, and only indexes 0 to 2 have matching fragments
        // in getFragmentForPage.
        return bindLevel;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) view;
        // The tab is a bare TextView whose text is cleared every time, so tabs carry no label
        // whether the view is new or recycled.
        textView.setText("");
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Index 0 gives the phone page, 1 the code page and 2 the nickname page; any other index
        // leaves this null.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new BindPhoneFragment();
        } else if (1 == position) {
            fragment = new BindVcodeFragment();
        } else if (2 == position) {
            fragment = new BindSetNickFragment();
        }
        return fragment;
    }

}
