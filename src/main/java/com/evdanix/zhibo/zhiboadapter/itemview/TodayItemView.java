/*
 * Draws one VideoList row of the plain list and chooses what its status button does from the
 * item's state. For state 1 and state 2 items, the click goes to the navigator, which opens
 * gotoLiving or gotoRecord, and nothing happens if no navigator was given. Other items subscribe:
 * when logged in the click posts a SubscribeEvent on the default EventBus, otherwise it calls
 * SubscribeHelper.subscribe, shows a toast with the result, recomputes the count from
 * getTrueSubscribeNum and refreshes the adapter through Refreshable. The view fields are assigned
 * by TodayItemView_ after inflation.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.event.SubscribeEvent;
import com.evdanix.zhibo.helper.SubscribeHelper;
import com.evdanix.zhibo.util.ImageUrlHelper;
import com.evdanix.zhibo.zhibo.today.TodayCallbacks;
import com.evdanix.zhibo.zhiboadapter.Refreshable;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup
public class TodayItemView extends LinearLayout {
	private StateClickListener stateClickListener;
	private TodayCallbacks.TodayNavigator navigator;
	private Context context;
	private List<VideoList> items;
	private Refreshable refreshable;

	@ViewById
	ImageView photoView;
	@ViewById
	TextView titleView;
	@ViewById
	TextView personView;
	@ViewById
	TextView nameView;
	@ViewById
	TextView endTimeView;
	@ViewById
	ImageView timeIcon;
	@ViewById
	TextView startTimeView;
	@ViewById
	Button statusButton;

	public TodayItemView(Context context, List<VideoList> items, Refreshable refreshable, TodayCallbacks.TodayNavigator navigator) {
		this(context, items);
		// Only this constructor sets refreshable and navigator; the two-argument form leaves both
		// null, so its state 1 and 2 clicks do nothing and a direct subscribe result cannot
		// refresh.
		this.refreshable = refreshable;
		this.navigator = navigator;
	}

	public TodayItemView(Context context, List<VideoList> items) {
		super(context);
		this.context = context;
		// The children are inflated into this LinearLayout; the ViewById fields are filled in
		// afterwards by the subclass.
		inflate(context, R.layout.todaylvitem, this);
		this.items = items;
	}

	public void setOnStateClickListener(StateClickListener stateClickListener) {
		this.stateClickListener = stateClickListener;
	}

	public void bind(final int position) {
		final VideoList video = items.get(position);
		Uri uri = Uri.parse(ImageUrlHelper.getImageUrl(context, video.getLivePicUrl(), ""));
		photoView.setImageURI(uri);
		// Visibility is set again on every bind, so a recycled row always shows its photo.
		photoView.setVisibility(VISIBLE);
		titleView.setText(video.getTitle());
		nameView.setText(video.getTeacherName());
		startTimeView.setText(video.getStartTime());
		endTimeView.setText(video.getEndTime());
		int statues = video.getStates();

		// Each of the three branches installs its own listener, so a recycled row always has its
		// previous click action replaced.
		if (statues == 1) {
			statusButton.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
			personView.setText(video.getSubscribeNum() + "人已约");

			statusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (navigator != null) {
						navigator.gotoLiving(context, video);
					}
				}
			});
		} else if (statues == 2) {
			personView.setText(video.getSubscribeNum() + "人已约");
			statusButton.setBackgroundResource(R.drawable.zhibo_list_record);
			statusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (navigator != null) {
						navigator.gotoRecord(video);
					}
				}
			});
		} else {
			if (video.isSubscribe()) {
				statusButton.setBackgroundResource(R.drawable.yiyuyue);
			} else {
				statusButton.setBackgroundResource(R.drawable.zhibo_list_weiyuyue);
			}

			statusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("ZhiBoList", "ID:" + video.getId() + "\nCourseId:" + video.getId() + "\nLiveId:" + video.getLiveId());

					if(SubscribeHelper.isLogin()){
						SubscribeEvent codeModel = new SubscribeEvent(context, refreshable, video);
						EventBus.getDefault().post(codeModel);
					} else {
						// 3: subscribed, 2: cancelled, 4: cannot cancel, other: failed
						int statue = SubscribeHelper.subscribe(video);
						if (statue == 3) {
							Toast.makeText(context, context.getString(R.string.ssx_zhibo_yuyue_succsess), Toast.LENGTH_SHORT).show();
							incrementSubscribeNum(video);
						} else if (statue == 2) {
							Toast.makeText(context, context.getString(R.string.ssx_zhibo_yuyue_quxiao), Toast.LENGTH_SHORT).show();
							// A cancel puts the count back to the true count: with a true count of
							// 7, a subscribe shows 8 and a cancel shows 7.
							video.setSubscribeNum(video.getTrueSubscribeNum());
							refreshable.refresh();
						} else if (statue == 4) {
							Toast.makeText(context, context.getString(R.string.ssx_zhibo_yuyue_cannot_cancel), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, context.getString(R.string.ssx_zhibo_yuyue_fail), Toast.LENGTH_SHORT).show();
						}
					}


				}
			});
			personView.setText(video.getSubscribeNum() + "人已约");
		}
	}

	/**
	 * The count starts from the true count rather than the count on screen, so repeated successes
	 * always give true count plus one, and the refresh makes the adapter rebind the rows to show
	 * it.
	 */
	public void incrementSubscribeNum(VideoList video){
		video.setSubscribeNum(video.getTrueSubscribeNum() + 1);
		refreshable.refresh();
	}

	/**
	 * Declares no methods; TodayAdapter passes an instance to each new row, which stores it.
	 */
	public interface StateClickListener {
	}

}
