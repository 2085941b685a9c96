/*
 * Supplies the four pages of the registration flow to an IndicatorViewPager: phone number,
 * verification code, password and nickname, in that order by position. getCount takes its size
 * from nameArray, and getFragmentForPage creates a fresh fragment for positions 0 to 3. Tab views
 * are inflated from view_login_tabtop and reused when the pager hands one back.
 */
package duia.duiaapp.login.ui.userlogin.register.adapter;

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
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

public class RegisterIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    /**
     * Its length sets the page count; the labels themselves are not displayed, because
     * getViewForTab writes empty text.
     */
    private String[] nameArray = {"输入手机号", "输入验证码", "设置密码","设置昵称"};

    public RegisterIndicatorAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context=context;
    }

    @Override
    public int getCount() {
        return nameArray.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The view is inflated without being attached so that the pager can add it; the cast
            // below assumes the layout's root is a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Positions outside 0 to 3 return null; getCount keeps the pager within that range while
        // nameArray has four entries.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new RegisterPhoneFragment();
        } else if (1 == position) {
            fragment = new RegisterVcodeFragment();
        }else if (2 == position){
            fragment = new RegisterSetPWFragment();
        }else if (3 == position){
            fragment = new RegisterSetNickFragment();
        }
        return fragment;
    }
}
