/*
 * Supplies the three pages of the reset-password pager. Indices 0, 1 and 2 get a new phone-number,
 * verification-code or new-password fragment, and getCount returns the page count given to the
 * constructor.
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
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

/**
 * 重置密码的tab栏adapter
 * 
 */
public class RetrieveTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private Context context;
	private int     pageCount;
	private String titles[] = new String[] { "手机号", "验证码", "密码" };

	public RetrieveTabAdapter(FragmentManager fm, Context context, int pageCount) {
		super(fm);
		this.context = context;
		this.pageCount = pageCount;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		// A recycled header is reused as is. Only a missing one is inflated, with attachToRoot
		// false so that the indicator adds it to the container itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
		}
		// The cast requires the root element of view_login_tabtop to be a TextView.
		TextView textView = (TextView) convertView;
		textView.setText("");
		return textView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		// Index 0, 1 or 2 gets a new fragment; any other index falls through and returns null.
		MvpFragment f = null;
		if (position == 0) {
			f = new RetrievePhoneFragment();
		} else if (1 == position) {
			f = new RetrieveVcodeFragment();
		} else if (2 == position) {
			f = new RetrieveSetPWFragment();
		}
		return f;
	}
}
