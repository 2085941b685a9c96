/*
 * Binds each public-course row of a live list and routes its click by the item's state: 0 lets the
 * user book it, 1 opens the live room, 2 opens the replay. convert hands every row to
 * bindLiveItem. That method first sets the subscribe button and click handler, then the shared
 * text, cover and the live or upcoming indicators. For a same-day item that starts in more than 5
 * and at most 30 minutes, a CountDownTimer later switches the row to its live look. The timer and
 * the last bound wave view are held in fields, so release must run when the list goes away to stop
 * them.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.dao.UserSubscribe;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickCallback;
import com.evdanix.app.putonghua.activity.areaNew.live.LiveListActivity;
import com.evdanix.app.putonghua.activity.areaNew.util.AreaClickHolder;
import com.evdanix.app.putonghua.activity.areaNew.util.DateUtils;
import com.evdanix.app.putonghua.activity.areaNew.widget.LiveWaveView;
import com.evdanix.app.putonghua.bean.LiveBean;
import com.evdanix.app.putonghua.db.SubscribeDao;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.LiveJumpHelper;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.zhibo.bean.VideoList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 直播列表adapter，处理预约、直播和回放的点击
 */
public class AreaLiveListAdapter extends BaseQuickAdapter<PublicCourseItem, BaseViewHolder> {

    /**
     * Told the item id after a booking; the click handler calls it without a null check, so it
     * must be set whenever a state 0 row can be clicked.
     */
    private OnSubscribeListener listener;
    /**
     * Overwritten on every bind, so it holds only the most recently bound row's wave view; release
     * stops just that one.
     */
    private LiveWaveView waveView;
    /**
     * One timer per adapter: once set it is never cleared, so startCountdown arms it for the first
     * qualifying row only and later rows get none.
     */
    private CountDownTimer countDownTimer;
    /**
     * skuId and classId are passed unchanged to the click callbacks and to the live and replay
     * jumps.
     */
    private int skuId;
    private int classId;
    private AreaClickCallback controller;

    public AreaLiveListAdapter(int layoutResId, @Nullable List<PublicCourseItem> data, OnSubscribeListener listener, int skuId, int classId) {
        super(layoutResId, data);
        this.listener = listener;
        this.skuId = skuId;
        this.classId = classId;
        // Fetched once here, so every row bound by this adapter reports to the same callback
        // object.
        controller = AreaClickHolder.get();
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicCourseItem item) {
        bindLiveItem(helper, item);
    }

    /**
     * Runs for every row bind, including rebinds of a recycled holder, so the button style, click
     * listener and indicator visibility are all set again from the current item alone.
     */
    protected void bindLiveItem(BaseViewHolder holder, final PublicCourseItem item) {
        final ConstraintLayout rootView = holder.getView(R.id.root_view);
        final TextView title = holder.getView(R.id.title);
        final TextView teacherName = holder.getView(R.id.teacher_name);
        final TextView contentLiveSoon = holder.getView(R.id.content_live_soon);
        final SimpleDraweeView cover = holder.getView(R.id.simpleDraweeView);
        final TextView buyAmount = holder.getView(R.id.buy_amount);
        waveView = holder.getView(R.id.ic_live_now);
        // Tagging the wave view with the item lets a running countdown tell whether this holder
        // has since been rebound to another item.
        waveView.setTag(item);
        final TextView contentLiveNow = holder.getView(R.id.content_live_now);
        final SimpleDraweeView liveSoonIcon = holder.getView(R.id.ic_live_soon);
        final TextView subscribeButton = holder.getView(R.id.subscribe);
        // 当天且距开播5到30分钟时，启动倒计时
        if (DateUtils.formatMonthDay(DateUtils.now()).equals(DateUtils.formatMonthDay(item.getStartDate())) &&
                DateUtils.minutesBetween(DateUtils.formatTime(DateUtils.now()), item.getStartTime()) > 5 &&
                DateUtils.minutesBetween(DateUtils.formatTime(DateUtils.now()), item.getStartTime()) <= 30) {
            // 与后台直播状态不一致时，动态切换为直播中
            startCountdown(item, contentLiveNow, waveView, contentLiveSoon, liveSoonIcon);
        }
        // 根据不同的状态更改数据
        if (item.getStates() == 0) {// 直播未开始
            // The booked check reads SubscribeDao with the item id and the current user id.
            if (SubscribeDao.getInstance().isSubscribe(mContext, item.getId(), AppHelper.getUserId())) {
                // 已预约
                subscribeButton.setBackgroundResource(R.drawable.bg_un_subscribe);
                subscribeButton.setText(mContext.getString(R.string.area_already_subscribe));
                subscribeButton.setTextColor(mContext.getResources().getColor(R.color.area_live_list_subscribe_color));
            } else {
                // 未预约
                subscribeButton.setBackgroundResource(R.drawable.bg_subscribe);
                subscribeButton.setText(mContext.getString(R.string.area_un_subscribe));
                subscribeButton.setTextColor(mContext.getResources().getColor(R.color.area_live_list_un_subscribe_color));
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State and booking are checked again at click time, because an earlier click
                    // may have booked the row without a rebind.
                    if (item.getStates() == 0) {
                        if (SubscribeDao.getInstance().isSubscribe(mContext, item.getId(), AppHelper.getUserId())) {
                            // 已预约，点击不起作用,显示toast
                            Toast.makeText(mContext, mContext.getString(R.string.area_toast_subscribe), Toast.LENGTH_SHORT).show();
                        } else {
                            // 未预约
                            UserSubscribe userSubscribe = new UserSubscribe();
                            userSubscribe.setUser_id(AppHelper.getUserId());
                            userSubscribe.setLive_id(item.getId());
                            // Stores the booking for this user, so the row renders as booked on
                            // its next bind and a second click only shows the toast.
                            SubscribeDao.getInstance().add(mContext, userSubscribe);
                            // 将本地的人数加1
                            buyAmount.setText(mContext.getString(R.string.area_join_amount, item.getSubscribeNum() + 1));
                            // 将预约按钮的状态更改为已预约
                            subscribeButton.setBackgroundResource(R.drawable.bg_un_subscribe);
                            subscribeButton.setText(mContext.getString(R.string.area_already_subscribe));
                            subscribeButton.setTextColor(mContext.getResources().getColor(R.color.area_live_list_subscribe_color));
                            // 预约之后回调
                            listener.onSubscribed(item.getId());
                        }
                    }
                }
            });
        } else if (item.getStates() == 1) {// 直播中
            subscribeButton.setBackgroundResource(R.drawable.bg_living_now);
            subscribeButton.setText(mContext.getString(R.string.area_living_now));
            subscribeButton.setTextColor(mContext.getResources().getColor(R.color.white));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller hears about the click before the jump and again after it,
                    // with onLiveOnlyInAreaCallback receiving the context.
                    controller.onLiveCallback(skuId, classId);
                    LiveBean liveBean = new LiveBean();
                    liveBean.setStartTime(item.getStartTime());
                    liveBean.setEndTime(item.getEndTime());
                    liveBean.setLiveId(item.getLiveId());
                    liveBean.setTeacherName(item.getTeacherName());
                    liveBean.setId(item.getId());
                    liveBean.setTitle(item.getTitle());
                    // Both the title and the SKU name carry the course title, and skuId comes from
                    // the adapter rather than from the item.
                    liveBean.setSkuName(item.getTitle());
                    liveBean.setSkuId(skuId);
                    liveBean.setCcRoomId(item.getCcliveId());
                    liveBean.setTeacherId(item.getAuthorityUserId());
                    liveBean.setOperatorCompany(item.getOperatorCompany());
                    liveBean.setPaperId(item.getPaperId());
                    LiveJumpHelper.jumpLive(mContext, liveBean);
                    controller.onLiveOnlyInAreaCallback(mContext);
                }
            });
        } else if (item.getStates() == 2) {// 直播结束，可回放
            // 以预约按钮替换，颜色不同
            subscribeButton.setBackgroundResource(R.drawable.bg_subscribe);
            subscribeButton.setText(mContext.getString(R.string.area_replay));
            subscribeButton.setTextColor(mContext.getResources().getColor(R.color.area_live_list_un_subscribe_color));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//准备跳转回放页面
                    // Mirrors the live branch but fills a VideoList that also carries the playback
                    // and record room ids, and passes skuId separately to jumpReplay.
                    controller.onLiveCallback(skuId, classId);
                    VideoList videoList = new VideoList();
                    videoList.setStartTime(item.getStartTime());
                    videoList.setEndTime(item.getEndTime());
                    videoList.setLiveId(item.getLiveId());
                    videoList.setTeacherName(item.getTeacherName());
                    videoList.setId(item.getId());
                    videoList.setTitle(item.getTitle());
                    videoList.setCcliveId(item.getCcliveId());
                    videoList.setAuthorityUserId(item.getAuthorityUserId());
                    videoList.setCcPlaybackId(item.getCcPlaybackId());
                    videoList.setRecordRoomId(item.getRecordRoomId());
                    videoList.setOperatorCompany(item.getOperatorCompany());
                    videoList.setPaperId(item.getPaperId());
                    LiveJumpHelper.jumpReplay(mContext, videoList, skuId);
                    controller.onReplayOnlyInAreaCallback(mContext);
                }
            });
        }
        title.setText(item.getTitle());
        teacherName.setText(item.getTeacherName());
        if ("release".equals("test")) {
            cover.setImageURI(Uri.parse("http://tu.so.media.example/" + item.getLivePicUrl()));
        } else {
            cover.setImageURI(Uri.parse("http://tu.media.example/" + item.getLivePicUrl()));
        }
        // Resets the count to the item's own value on every bind, replacing any +1 shown locally
        // after a click.
        buyAmount.setText(mContext.getString(R.string.area_join_amount, item.getSubscribeNum()));
        // Any state other than 1, including values outside 0 to 2, gets the upcoming look with its
        // start and end time.
        if (item.getStates() == 1) {
            // 直播中时的条目显示
            waveView.setVisibility(View.VISIBLE);
            waveView.start();
            contentLiveNow.setVisibility(View.VISIBLE);
            liveSoonIcon.setVisibility(View.GONE);
            contentLiveSoon.setVisibility(View.GONE);
        } else {
            waveView.setVisibility(View.GONE);
            contentLiveNow.setVisibility(View.GONE);
            contentLiveSoon.setText(mContext.getString(R.string.area_live_start_to_end, item.getStartTime(), item.getEndTime()));
            liveSoonIcon.setVisibility(View.VISIBLE);
            contentLiveSoon.setVisibility(View.VISIBLE);
            if (waveView != null) {
                waveView.stop();
            }
        }
    }

    /**
     * The timer runs for the minutes until start plus half a second and ticks each second. When at
     * most 300000 ms (five minutes) remain, it runs onFinish itself and cancels. For example, 12
     * minutes before start gives 720500 ms, and the switch comes about 7 minutes later, near five
     * minutes before start.
     */
    private void startCountdown(final PublicCourseItem item, final TextView contentLiveNow, final LiveWaveView waveView, final TextView contentLiveSoon, final SimpleDraweeView liveSoonIcon) {
        // 倒计时到开播前5分钟时切换为直播中的显示
        if (countDownTimer == null) {
            long diff = 60 * 1000 * DateUtils.minutesBetween(DateUtils.formatTime(DateUtils.now()),
                    item.getStartTime()) + 500;
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.i(TAG, "timer task" + millisUntilFinished);
                    // The cast requires the adapter's context to be a LiveListActivity. While that
                    // activity is finishing, the early switch is skipped and the timer runs on to
                    // its own onFinish.
                    if (millisUntilFinished <= 300000 && !((LiveListActivity) mContext).isFinishing()) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Compares identity with the tag set in bindLiveItem; if the holder now shows
                    // another item, the views are left alone.
                    if (waveView.getTag() != item) {
                        return;
                    }
                    waveView.setVisibility(View.VISIBLE);
                    contentLiveNow.setVisibility(View.VISIBLE);
                    liveSoonIcon.setVisibility(View.GONE);
                    contentLiveSoon.setVisibility(View.GONE);
                    waveView.start();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Cancels the countdown and stops the last bound wave view; the wave views of other rows are
     * not tracked here.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (waveView != null) {
            waveView.stop();
        }
    }

    /**
     * Implemented by the owner of the list; receives the id of the item just booked.
     */
    public interface OnSubscribeListener {
        void onSubscribed(int id);
    }
}
