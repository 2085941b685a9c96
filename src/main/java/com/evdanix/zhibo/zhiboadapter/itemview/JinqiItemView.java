/*
 * Draws one VideoList row of the date-grouped list: image, title, teacher, subscriber count, start
 * and end times, a status button, and timeline lines and a divider whose visibility depends on the
 * neighbouring rows. bind reads the shared list by index, so its position must be valid for the
 * list as it is now. For items whose state is neither 1 nor 2, the button subscribes: when logged
 * in it posts a SubscribeEvent on the default EventBus, otherwise it calls
 * SubscribeHelper.subscribe directly, shows a toast with the result and refreshes the adapter. The
 * ViewById fields are assigned by JinqiItemView_ after the layout is inflated.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.net.Uri;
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
import com.evdanix.zhibo.zhiboadapter.Refreshable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup
public class JinqiItemView extends LinearLayout {
	private List<VideoList> items;
	private Context context;
	private Refreshable refreshable;
	@ViewById
	TextView nameView;
	@ViewById
	SimpleDraweeView photoView;
	@ViewById
	TextView titleView;
	@ViewById
	TextView personView;
	@ViewById
	TextView startTimeView;
	@ViewById
	TextView endTimeView;
	@ViewById
	Button statusButton;
	@ViewById
	ImageView bottomLine;
	@ViewById
	ImageView topLine;
	@ViewById
	TextView divider;

	public JinqiItemView(Context context, List<VideoList> items, Refreshable refreshable) {
		this(context, items);
		// Only this constructor sets refreshable, and the click handlers and incrementSubscribeNum
		// call it, so rows must be built with this form.
		this.refreshable = refreshable;
	}

	public JinqiItemView(Context context, List<VideoList> items) {
		super(context);
		// The layout's children are inflated into this LinearLayout, but the view fields stay null
		// until the subclass looks them up in onViewChanged.
		inflate(context, R.layout.jinzhio, this);
		this.items = items;
		this.context = context;
	}

public void bind(final int position) {
    final VideoList video = items.get(position);
    String time = String.valueOf(items.get(position).getStartDate());
    int num1 = position - 1;
    int num2 = position + 1;
    String bafore = "";
    String next = "";
    // Example with start dates A, A, B: row 0 shows the top line and hides the bottom line, row 1
    // hides the top line and shows the bottom line, and row 2 shows both.
    if (num1 >= 0) {
        bafore = String.valueOf(items.get(num1).getStartDate());
    }
    if (num2 < items.size()) {
        next = String.valueOf(items.get(num2).getStartDate());
    }
    if (position == items.size() - 1) {
        // The divider is hidden only on the last row, so there is a divider between every pair of
        // rows and none after the end.
        divider.setVisibility(View.GONE);
    } else {
        divider.setVisibility(View.VISIBLE);
    }
    // The timeline lines are shown only at the first and last item of each start date
    if (position == 0) {
        topLine.setVisibility(View.VISIBLE);
    } else {
        if (time.equals(bafore)) {
            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }
    }
    if (position == items.size() - 1) {
        bottomLine.setVisibility(View.VISIBLE);
    } else {
        if (time.equals(next)) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
    Uri uri = Uri.parse(ImageUrlHelper.getImageUrl(context, video.getLivePicUrl(), ""));
    photoView.setImageURI(uri);
    titleView.setText(video.getTitle());
    nameView.setText(video.getTeacherName());
    personView.setText(video.getSubscribeNum() + "人已约");
    startTimeView.setText(video.getStartTime());
    endTimeView.setText(video.getEndTime());
    int statues = video.getStates();
    // The old listener is cleared first because rows are reused: without this, a row rebound from
    // a subscribable item to a state 1 or 2 item would keep the old subscribe click.
    statusButton.setOnClickListener(null);
    if (statues == 1) {
        statusButton.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
    } else if (statues == 2) {
        statusButton.setBackgroundResource(R.drawable.zhibo_list_record);
    } else {
        if (video.isSubscribe()) {
            statusButton.setBackgroundResource(R.drawable.yiyuyue);
        } else {
            statusButton.setBackgroundResource(R.drawable.zhibo_list_weiyuyue);
        }
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscribeHelper.isLogin()) {
                    SubscribeEvent codeModel = new SubscribeEvent(context, refreshable, video);
                    EventBus.getDefault().post(codeModel);
                } else {
                    // 3: subscribed, 2: cancelled, 4: cannot cancel, other: failed
                    int statue = SubscribeHelper.subscribe(video);
                    if (statue == 3) {
                        Toast.makeText(context, context.getString(R.string.ssx_zhibo_yuyue_succsess), Toast.LENGTH_SHORT).show();
                        // After a direct subscribe, the count becomes the true count plus one, and
                        // the refresh rebinds the rows so the new count is shown.
                        incrementSubscribeNum(video);
                    } else if (statue == 2) {
                        Toast.makeText(context, context.getString(R.string.ssx_zhibo_yuyue_quxiao), Toast.LENGTH_SHORT).show();
                        // A cancel puts the count back to the true count: with a true count of 10,
                        // a subscribe shows 11 and a cancel shows 10 again.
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
	 * The count is built from getTrueSubscribeNum rather than the count on screen, so repeated
	 * successes don't stack up: a true count of 10 always gives 11.
	 */
	public void incrementSubscribeNum(VideoList video){
		video.setSubscribeNum(video.getTrueSubscribeNum() + 1);
		refreshable.refresh();
	}
}
