/*
 * Shows the live public courses of one SKU as a pull-to-refresh list grouped by day, with
 * LiveListPresenter doing the loading through LiveListContract. onCreate reads skuId and
 * fictitiousId from the launching intent and creates the presenter, which hands itself back
 * through setPresenter. It then builds the adapter and requests the first load; the presenter
 * answers on the main thread with setupViewByLiveList or error, and both end any running refresh.
 * Separately, each onResume may fetch a welfare offer and show it in a dialog when SkuWelfareCache
 * allows it. onDestroy disposes both the presenter's requests and the welfare requests.
 */
package com.evdanix.app.putonghua.activity.areaNew.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.adapter.AreaLiveListAdapter;
import com.evdanix.app.putonghua.activity.areaNew.adapter.LiveDayAdapter;
import com.evdanix.app.putonghua.activity.areaNew.bean.LiveItemListWithDay;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickCallback;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.activity.areaNew.util.AreaClickHolder;
import com.evdanix.app.putonghua.activity.other.SkuWelfareDialogFragment;
import com.evdanix.app.putonghua.data.SkuWelfareCache;
import com.evdanix.app.putonghua.network.AppApiClient;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class LiveListActivity extends AppCompatActivity implements LiveListContract.LiveListViewContract {
    /**
     * Extra keys written by startLiveListActivity and read back in onCreate; a missing extra is
     * read as -1.
     */
    private static final String SKUID = "skuId";
    private static final String FICTITIOUSID = "fictitiousId";
    /**
     * Type name checked in onResume; when ClassTypeHolder reports it, the welfare cache is keyed
     * by fictitiousId instead of skuId.
     */
    private static final String AREA_TEACHER = "teacher";
    private static final String TAG = "LiveListActivity";

    /**
     * Assigned only through setPresenter, which the LiveListPresenter constructor calls; null
     * before that.
     */
    private LiveListContract.LiveListPresenterContract livePresenter;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView errorNet;
    private TextView title;

    private LiveDayAdapter adapter;

    private AreaClickCallback callback;

    private int skuId;
    private int fictitiousId;

    /**
     * Collects every welfare request made in onResume, one per resume that passes the cache check,
     * and is disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static final void startLiveListActivity(Context context, int skuId, int fictitiousId) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra(SKUID, skuId);
        intent.putExtra(FICTITIOUSID, fictitiousId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);

        callback = AreaClickHolder.get();
        initActionBar();

        title = findViewById(R.id.area_title);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh);
        errorNet = findViewById(R.id.net_error);

        title.setText(getString(R.string.area_live_title));

        // Without an intent both ids keep their default 0; with an intent that lacks the extras
        // they become -1.
        if (getIntent() != null) {
            skuId = getIntent().getIntExtra(SKUID, -1);
            fictitiousId = getIntent().getIntExtra(FICTITIOUSID, -1);
        }

        // the presenter registers itself through setPresenter
        if (livePresenter == null) {
            // The new object is not stored here because its constructor calls setPresenter(this),
            // so livePresenter is set before the load below and the subscribe listener use it.
            new LiveListPresenter(this);
        }

        // Called after the ids are read so the callback receives the real skuId.
        callback.onInitCallback(skuId);

        // Each subscribe tap in the list reaches the presenter as reportItemClick with the course
        // id; the adapter also gets both ids.
        adapter = new LiveDayAdapter(R.layout.item_live_list, skuId, fictitiousId, new AreaLiveListAdapter.OnSubscribeListener() {
            @Override
            public void onSubscribed(int id) {
                livePresenter.reportItemClick(id);
            }
        });
        adapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Returns at once; the grouped list or the error arrives later on the main thread.
        livePresenter.loadLiveList(skuId);

        // Only pull-down refresh is used; it reloads the same skuId, and the spinner stops in
        // setupViewByLiveList or error.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                livePresenter.loadLiveList(skuId);
            }
        });
    }

    private void initActionBar() {
        View viewBack = findViewById(R.id.back);
        View viewWechat = findViewById(R.id.wechat_register);
        SimpleDraweeView viewWechatIcon = findViewById(R.id.ic_wechat);

        // INVISIBLE rather than GONE keeps the space of the hidden entry in the bar.
        if (PthUtils.isXnShowSwitchOn()) {
            viewWechat.setVisibility(View.VISIBLE);
            viewWechatIcon.setVisibility(View.VISIBLE);
        } else {
            viewWechat.setVisibility(View.INVISIBLE);
            viewWechatIcon.setVisibility(View.INVISIBLE);
        }

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two strings label the page and the entry point for this screen.
                callback.onXiaonengRegisterCallback(LiveListActivity.this, skuId, "live_index", "c_list_live");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Local copy that may switch to fictitiousId; for example, with type name "teacher", skuId
        // 5 and fictitiousId 9, the cache is checked and marked under 9, the request still sends
        // fictitiousId, and the dialog gets the field skuId 5.
        int skuId = this.skuId;

        if (AREA_TEACHER.equals(ClassTypeHolder.getInstance().getTypeName())) {
            skuId = fictitiousId;
        }

        if (!SkuWelfareCache.getInstance().canAward(skuId)) {
            return;
        }

        final int realSkuId = skuId;
        final int type = ClassTypeHolder.getInstance().getType();
        // Runs on a new thread and delivers on the main thread so the dialog can be shown.
        Disposable disposable = AppApiClient.getApiService().getSkuWelfare(fictitiousId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseModle<List<NewUserWelfare>>>() {
                            @Override
                            public void accept(BaseModle<List<NewUserWelfare>> listBaseModle) throws Exception {
                                List<NewUserWelfare> list = listBaseModle.getResInfo();
                                // A null or empty list shows nothing; otherwise only the first
                                // item's picture goes into the dialog.
                                if (list != null && list.size() > 0) {
                                    SkuWelfareDialogFragment fragment = SkuWelfareDialogFragment.newInstance(LiveListActivity.this.skuId, list.get(0).getPicUrl(), type);
                                    if (fragment != null) {
                                        fragment.show(getSupportFragmentManager(), "skuwelfare");
                                        // Marked only after the dialog is shown, under the same
                                        // key that canAward checked.
                                        SkuWelfareCache.getInstance().markAwarded(realSkuId);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Failures are dropped without marking the SKU, so a later onResume
                            // requests again while canAward still allows it.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    @Override
    public void setPresenter(LiveListContract.LiveListPresenterContract presenter) {
        this.livePresenter = presenter;
    }

    @Override
    public void setupViewByLiveList(List<LiveItemListWithDay> list) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // Hides error text left by an earlier failed load before the adapter's data is replaced.
        errorNet.setVisibility(View.GONE);
        adapter.setNewData(list);
    }

    @Override
    public void error() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // Clears the shown list so earlier data does not stay beside the error text.
        adapter.setNewData(null);
        errorNet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the presenter's requests keeps their callbacks from touching views after
        // destruction.
        livePresenter.unsubscribe();
        compositeDisposable.dispose();

        if (adapter != null) {
            adapter.release();
        }
    }

    private View getHeaderView() {
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // places it above the items.
        return getLayoutInflater().inflate(R.layout.head_area_cut_off_for_live, (ViewGroup) recyclerView.getParent(), false);
    }
}
