/*
 * Feeds a sticky-header list with VideoList rows, drawing each row through a recycled
 * JinqiItemView and putting a header above groups of rows that shows the start date as month and
 * day. Grouping comes from getHeaderId returning the raw start date, so neighbouring rows with
 * equal start values share one header. Each new row view gets the same list and this adapter as
 * its Refreshable, so a subscribe click inside a row can change the item's count and call refresh
 * to redraw the whole list.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhiboadapter.itemview.JinqiItemView;
import com.evdanix.zhibo.zhiboadapter.itemview.JinqiItemView_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class JinqiAdapter extends BaseAdapter implements Refreshable, StickyListHeadersAdapter {
    private List<VideoList> items = new ArrayList<VideoList>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    public JinqiAdapter(Context context, List<VideoList> items) {
        this.context = context;
        // The caller's list is kept by reference, so replaceItems and clearItems change that same
        // list in place; it must therefore be mutable, and the caller sees every change.
        this.items = items;
    }

    public void replaceItems(List<VideoList> items) {
        this.items.clear();
        this.items.addAll(items);
        refresh();
    }

    public void clearItems() {
        this.items.clear();
        refresh();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public VideoList getVideo(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        JinqiItemView videoitemVIew;
        if (view == null) {
            // Only a freshly built row receives the list and this adapter; a recycled row keeps
            // what it was built with, which stays valid because items is never reassigned after
            // construction.
            videoitemVIew = JinqiItemView_.create(context, items,JinqiAdapter.this);
        } else {
            videoitemVIew = (JinqiItemView) view;
        }
        videoitemVIew.bind(position);
        return videoitemVIew;
    }

	@Override
	public View getHeaderView(int position, View view,ViewGroup parent) {
		HeaderHolder holder;
		if (view == null) {
			holder = new HeaderHolder();
			view = LayoutInflater.from(context).inflate(R.layout.erjigroup, null);
			holder.dateView = (TextView) view.findViewById(R.id.jin_time_lan);
			view.setTag(holder);
		} else {
			holder = (HeaderHolder) view.getTag();
		}
		// The start date is printed with String.valueOf and read back with Long.parseLong, so it
		// must print as a plain whole number of milliseconds such as 1500000000000, or parseLong
		// throws NumberFormatException.
		String time=String.valueOf(items.get(position).getStartDate());
	    Date date=new Date(Long.parseLong(time));
	    // The format uses the device's default time zone and locale, so one start value can show a
	    // different day on devices set to different zones.
	    SimpleDateFormat tm=new SimpleDateFormat("MM月dd日");
	    String zhibotime=tm.format(date);
		holder.dateView.setText(zhibotime);
		return view;
	}

	// Items with the same start date share one header
	@Override
	public long getHeaderId(int position) {
		long headerId;
		
		// The id must match for exactly the rows meant to share a header, so it reuses the same
		// start value that getHeaderView formats.
		headerId=(long) (items.get(position).getStartDate());
		return headerId;
	}

	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
	private class HeaderHolder {
        TextView dateView;
    }
}
