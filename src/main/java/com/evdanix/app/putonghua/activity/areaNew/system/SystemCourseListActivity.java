/*
 * Shows the system courses of one SKU as a pull-to-refresh list loaded by
 * SystemCourseListPresenter through SystemCourseListContract. onCreate reads skuId and
 * fictitiousId from the intent and creates the presenter, which registers itself through
 * setPresenter, then starts the load. The presenter replies on the main thread with setupView or
 * error, and both end any running refresh. setupView builds a fresh adapter for each load; item
 * taps bump a tap counter in preferences and then hand the chosen course to the pay callback. Each
 * onResume may also fetch a welfare offer and show it in a dialog when SkuWelfareCache allows it.
 */
package com.evdanix.app.putonghua.activity.areaNew.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.adapter.ShareCourseAdapter;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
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

import pay.clientZfb.PayScene;

public class SystemCourseListActivity extends AppCompatActivity implements SystemCourseListContract.SystemCourseListViewContract {
    /**
     * Extra keys shared by startSystemCourseListActivity and onCreate; a missing extra is read as
     * -1.
     */
    private static final String SKUID = "skuId";
    private static final String FICTITIOUSID = "fictitiousId";
    /**
     * Type name checked in onResume; when it matches, the welfare cache is keyed by fictitiousId
     * instead of skuId.
     */
    private static final String AREA_TEACHER = "teacher";
    private static final String TAG = "SystemCourseListActivity";

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView errorNet;
    private TextView title;

    /**
     * Replaced by a new instance on every setupView and error call, not updated in place.
     */
    private ShareCourseAdapter adapter;
    /**
     * Null until the presenter's constructor calls setPresenter.
     */
    private SystemCourseListContract.SystemCourseListPresenterContract presenter;
    private AreaClickCallback callback;

    private int skuId;
    private int fictitiousId;

    /**
     * Holds the welfare requests from onResume and is disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static final void startSystemCourseListActivity(Context context, int skuId, int fictitiousId) {
        Intent intent = new Intent(context, SystemCourseListActivity.class);
        intent.putExtra(FICTITIOUSID, fictitiousId);
        intent.putExtra(SKUID, skuId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_course_list);

        callback = AreaClickHolder.get();
        initActionBar();

        title = findViewById(R.id.area_title);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh);
        errorNet = findViewById(R.id.net_error);

        title.setText(getString(R.string.area_system_title));

        // Without an intent both ids stay 0; missing extras make them -1.
        if (getIntent() != null) {
            skuId = getIntent().getIntExtra(SKUID, -1);
            fictitiousId = getIntent().getIntExtra(FICTITIOUSID, -1);
        }

        // the presenter registers itself through setPresenter
        if (presenter == null) {
            // Not stored here: the constructor calls setPresenter(this), so presenter is set
            // before loadCourseList just below.
            new SystemCourseListPresenter(this);
        }

        // Runs after the ids are read so the callback receives the real skuId.
        callback.onInitCallback(skuId);
        // Asynchronous; the adapter is created only when setupView is reached, so the list has
        // none until then.
        presenter.loadCourseList(skuId);

        // Pull-down refresh only; it reloads the same skuId, and finishRefresh is called in both
        // setupView and error.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCourseList(skuId);
            }
        });
    }

    private void initActionBar() {
        View viewBack = findViewById(R.id.back);
        View viewWechat = findViewById(R.id.wechat_register);
        SimpleDraweeView viewWechatIcon = findViewById(R.id.ic_wechat);

        // INVISIBLE keeps the hidden entry's space in the bar.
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
                // Labels for this page and entry point, passed along with the SKU.
                callback.onXiaonengRegisterCallback(SystemCourseListActivity.this, skuId, "goods_list", "c_goods_list");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Local key that becomes fictitiousId for the teacher type; the request always sends
        // fictitiousId, and the dialog always gets the field skuId.
        int skuId = this.skuId;

        if (AREA_TEACHER.equals(ClassTypeHolder.getInstance().getTypeName())) {
            skuId = fictitiousId;
        }

        if (!SkuWelfareCache.getInstance().canAward(skuId)) {
            return;
        }

        final int realSkuId = skuId;
        final int type = ClassTypeHolder.getInstance().getType();
        // Fetched on a new thread and observed on the main thread so the dialog can be shown.
        Disposable disposable = AppApiClient.getApiService().getSkuWelfare(fictitiousId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseModle<List<NewUserWelfare>>>() {
                            @Override
                            public void accept(BaseModle<List<NewUserWelfare>> listBaseModle) throws Exception {
                                List<NewUserWelfare> list = listBaseModle.getResInfo();
                                // A null or empty list shows nothing; only the first item's
                                // picture is used.
                                if (list != null && list.size() > 0) {
                                    SkuWelfareDialogFragment fragment = SkuWelfareDialogFragment.newInstance(SystemCourseListActivity.this.skuId, list.get(0).getPicUrl(), type);
                                    if (fragment != null) {
                                        fragment.show(getSupportFragmentManager(), "skuwelfare");
                                        // Marked after the dialog is shown, under the same key
                                        // that canAward checked.
                                        SkuWelfareCache.getInstance().markAwarded(realSkuId);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Errors are dropped without marking, so a later onResume may request
                            // again while canAward allows it.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    @Override
    public void setPresenter(SystemCourseListContract.SystemCourseListPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupView(final List<ProfessionalCourseItem> courseItems) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // Hides error text left by an earlier failed load.
        errorNet.setVisibility(View.GONE);
        adapter = new ShareCourseAdapter(courseItems);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tap counter keyed by PthUtils.getSelectedSku() plus "goodsCNum", not by this
                // screen's skuId; the first tap reads the default 0 and stores 1, and the next
                // stores 2.
                int count = PrefsHelper.getInt(getBaseContext(), PthUtils.getSelectedSku() + "goodsCNum", 0);
                count++;
                PrefsHelper.setInt(getBaseContext(), PthUtils.getSelectedSku() + "goodsCNum", count);
                // Passes both ids, the tapped course's id and name, and the goods-list scene to
                // the pay flow.
                callback.onPayCallback(SystemCourseListActivity.this,
                        skuId,
                        fictitiousId,
                        courseItems.get(position).getId(),
                        courseItems.get(position).getName(),
                        PayScene.SceneType.goodsList
                );
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void error() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        adapter = new ShareCourseAdapter(null);
        errorNet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes only the welfare requests added in onResume.
        compositeDisposable.dispose();
    }
}
