/*
 * Shows two lists of live lessons for the app's SKU: today's lessons in a plain ListView and the
 * next RECENT_DAYS days' lessons in a sticky-header list. Both requests start once the activity is
 * created. They run on the io scheduler and fill the adapters on the main thread, and each lesson
 * is marked with whether SubscribeHelper already holds it. Bookings arrive as SubscribeEvents over
 * EventBus while the fragment is started. Rows of today's list call back through TodayNavigator,
 * and those calls are passed on to the host activity.
 */
package com.evdanix.zhibo.zhibo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.zhibo.R;
import com.evdanix.zhibo.api.ZhiboApiClient;
import com.evdanix.zhibo.api.ZhiboResponse;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.event.SubscribeEvent;
import com.evdanix.zhibo.helper.SubscribeHelper;
import com.evdanix.zhibo.zhibo.today.TodayCallbacks;
import com.evdanix.zhibo.zhiboadapter.JinqiAdapter;
import com.evdanix.zhibo.zhiboadapter.TodayAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Live class list: today's lessons (TodayAdapter) and the next days' lessons under their day
 * (JinqiAdapter), loaded from the server for the app's SKU. A lesson on air goes to the host's
 * JumpLivingCallback, an ended one to its JumpRecordCallback (replay); the host activity
 * implements them. Upcoming lessons can be subscribed.
 */
public class ZhiboFragment extends Fragment implements TodayCallbacks.TodayNavigator {
    /** How many days ahead 近期预告 reaches. */
    public static final int RECENT_DAYS = 7;

    public interface JumpRecordCallback {
        void jumpRecord(VideoList data);
    }

    public interface JumpLivingCallback {
        void jumpLiving(VideoList data);
    }

    /**
     * Backing lists handed to the adapters when the view is made; loaded lessons reach the
     * adapters through replaceItems.
     */
    private final List<VideoList> todayItems = new ArrayList<>();
    private final List<VideoList> recentItems = new ArrayList<>();
    /**
     * Holds every request this fragment starts, both the loads and the bookings, so onDestroyView
     * can drop them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TodayAdapter todayAdapter;
    private JinqiAdapter jinqiAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhibo, container, false);
        Context context = inflater.getContext();
        // Adapters are rebuilt with each new view, and the fragment itself acts as the
        // TodayNavigator for today's rows.
        todayAdapter = new TodayAdapter(context, todayItems, this);
        jinqiAdapter = new JinqiAdapter(context, recentItems);
        ListView todayList = (ListView) view.findViewById(R.id.zhibo_today_list);
        // The empty views show while a list has no rows, for instance before the first answer
        // arrives.
        todayList.setEmptyView(view.findViewById(R.id.zhibo_today_empty));
        todayList.setAdapter(todayAdapter);
        StickyListHeadersListView recentList = (StickyListHeadersListView) view.findViewById(R.id.zhibo_recent_list);
        recentList.setEmptyView(view.findViewById(R.id.zhibo_recent_empty));
        recentList.setAdapter(jinqiAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a booking event is handled only while
        // this fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until onCreateView has run, so the adapters the answers go to already
        // exist.
        load();
    }

    @Override
    public void onDestroyView() {
        // clear disposes the pending requests, so a late answer no longer reaches the adapters of
        // a destroyed view. Unlike dispose, it leaves the container usable, so a recreated view
        // can add new requests.
        disposables.clear();
        super.onDestroyView();
    }

    private void load() {
        int skuId = AppResourceConfig.SKU_ID;
        // The today and recent requests run independently; either may answer first, and a failure
        // of one leaves the other list untouched.
        disposables.add(ZhiboApiClient.getApi().findToday(skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZhiboResponse<List<VideoList>>>() {
                    @Override
                    public void accept(ZhiboResponse<List<VideoList>> response) {
                        todayAdapter.replaceItems(lessons(response));
                    }
                }, new Failure()));
        disposables.add(ZhiboApiClient.getApi().findRecent(skuId, RECENT_DAYS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZhiboResponse<List<VideoList>>>() {
                    @Override
                    public void accept(ZhiboResponse<List<VideoList>> response) {
                        jinqiAdapter.replaceItems(lessons(response));
                    }
                }, new Failure()));
    }

    /** The lessons of a successful answer with their subscription on this device; else none. */
    private static List<VideoList> lessons(ZhiboResponse<List<VideoList>> response) {
        List<VideoList> list = new ArrayList<>();
        // State 0 is the success code; any other state, a null response or a null resInfo gives an
        // empty list.
        if (response != null && response.state == 0 && response.resInfo != null) {
            for (VideoList video : response.resInfo) {
                // The subscription flag comes from this device's record, not from the server
                // answer, so a lesson booked here shows as booked after every reload.
                video.setSubscribe(SubscribeHelper.isSubscribed(video.getId()));
                list.add(video);
            }
        }
        return list;
    }

    private class Failure implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // getContext() is null once the fragment is detached, so the failure toast is skipped
            // then.
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.zhibo_load_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A signed-in user's booking: told to the server (live/getSubscribeNum), then kept on this
     * device with the server's new count. A lesson booked already cannot be cancelled.
     */
    @Subscribe
    public void onSubscribe(final SubscribeEvent event) {
        final VideoList video = event.getVideo();
        // Booking is one-way: a lesson already recorded here only gets the cannot-cancel toast,
        // and no request is sent.
        if (SubscribeHelper.isSubscribed(video.getId())) {
            Toast.makeText(event.getContext(), R.string.ssx_zhibo_yuyue_cannot_cancel, Toast.LENGTH_SHORT).show();
            return;
        }
        disposables.add(ZhiboApiClient.getApi().subscribe(video.getId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZhiboResponse<String>>() {
                    @Override
                    public void accept(ZhiboResponse<String> response) {
                        // A non-zero state is a refusal; the lesson is not recorded locally and
                        // its count is left as it was.
                        if (response.state != 0) {
                            Toast.makeText(event.getContext(), R.string.ssx_zhibo_yuyue_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Recorded on this device before the count is read, so the booking stands
                        // even when resInfo carries no number.
                        SubscribeHelper.subscribe(video);
                        // resInfo is the new booking count as text, and the empty check keeps
                        // parseInt from seeing an empty string. For example, "128" sets the count
                        // to 128, while "12a" leaves the old count.
                        if (response.resInfo != null && !response.resInfo.isEmpty()
                                && android.text.TextUtils.isDigitsOnly(response.resInfo)) {
                            video.setSubscribeNum(Integer.parseInt(response.resInfo));
                        }
                        Toast.makeText(event.getContext(), R.string.ssx_zhibo_yuyue_succsess, Toast.LENGTH_SHORT).show();
                        // The refreshable on the event is optional; when present, it is asked to
                        // refresh after the booking state and count are set.
                        if (event.getRefreshable() != null) {
                            event.getRefreshable().refresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors get the same toast as a refused booking, and nothing is
                        // recorded.
                        Toast.makeText(event.getContext(), R.string.ssx_zhibo_yuyue_fail, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void gotoLiving(Context context, VideoList video) {
        // If the host activity does not implement the callback, or there is no host, the tap does
        // nothing.
        if (getActivity() instanceof JumpLivingCallback) {
            ((JumpLivingCallback) getActivity()).jumpLiving(video);
        }
    }

    @Override
    public void gotoRecord(VideoList video) {
        // Same rule as gotoLiving: the replay is opened only by a host that implements
        // JumpRecordCallback.
        if (getActivity() instanceof JumpRecordCallback) {
            ((JumpRecordCallback) getActivity()).jumpRecord(video);
        }
    }
}
