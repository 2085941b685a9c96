/*
 * Shows one product's area page as a two-column grid of video courses, with a header and up to
 * seven footer modules stacked below it. AreaPresenter loads the data and calls back the
 * setupModule*, error, empty and success methods. Each footer is inflated, bound, then inserted at
 * a fixed footer index, so the modules keep their order however the callbacks arrive. Loading is
 * gated by a per-id flag in BooleanFlagCache, which is cleared after each load. Visibility changes
 * from setUserVisibleHint, onHiddenChanged and onResume are reported to ActivityViewingTracker.
 */
package com.evdanix.app.putonghua.activity.areaNew.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.app.pthcore.dao.UserSubscribe;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.adapter.AreaEntryBinder;
import com.evdanix.app.putonghua.activity.areaNew.adapter.ProfessionalCourseAdapter;
import com.evdanix.app.putonghua.activity.areaNew.adapter.ProfessionalCourseAdapter2;
import com.evdanix.app.putonghua.activity.areaNew.adapter.VideoCourseAdapter;
import com.evdanix.app.putonghua.activity.areaNew.area.AreaActivity;
import com.evdanix.app.putonghua.activity.areaNew.helper.BooleanFlagCache;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.activity.areaNew.helper.CourseListHelper;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.VideoCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickCallback;
import com.evdanix.app.putonghua.activity.areaNew.live.LiveListActivity;
import com.evdanix.app.putonghua.activity.areaNew.system.SystemCourseListActivity;
import com.evdanix.app.putonghua.activity.areaNew.util.AreaClickHolder;
import com.evdanix.app.putonghua.activity.areaNew.util.DateUtils;
import com.evdanix.app.putonghua.activity.areaNew.util.PriceFormatter;
import com.evdanix.app.putonghua.activity.other.SkuWelfareDialogFragment;
import com.evdanix.app.putonghua.bean.LiveBean;
import com.evdanix.app.putonghua.data.SkuWelfareCache;
import com.evdanix.app.putonghua.db.SubscribeDao;
import com.evdanix.app.putonghua.network.ApiClient;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.LiveJumpHelper;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pay.clientZfb.PayScene;

public class AreaFragment extends Fragment implements AreaContract.AreaView {

    private static final String SKU_ID = "sku_id";
    private static final String FICTITIOUS_ID = "fictitious_id";
    private static final String SKU_NAME = "sku_name";
    private static final String APP_TYPE = "app_type";
    private static final String TAG = "AreaFragment";
    private static final String AREA_TEACHER = "teacher";


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private AreaContract.AreaPresenter presenter;
    private View moduleAdFooter;
    private View moduleSecondFooter;
    private View moduleThirdFooter;
    private View moduleFourthFooter;
    private View moduleFifthFooter;
    private View moduleSixthFooter;
    private TextView errNet;
    private VideoCourseAdapter adapter;
    private AreaActivity activity;
    private AreaClickCallback callback;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private View view;
    /**
     * -100 marks "arguments not read yet"; the visibility paths skip loading while skuId or
     * fictitiousId still hold it.
     */
    private int skuId = -100;
    private String skuName;
    private int fictitiousId = -100;
    private View headerView;
    private int appType;
    private View moduleVideoBottomFooter;
    /**
     * Becomes true on the first setUserVisibleHint call, and from then on isInTheEyes uses the
     * hint instead of isHidden() to decide visibility.
     */
    private boolean mIsUseViewPager = false;
    /**
     * True once clearFragmentViewing has run for the current visible period, so onResume does not
     * run it again; it is reset whenever the fragment is hidden or paged away.
     */
    private boolean mStartViewingActivityAlreadyExcute = false;

    /**
     * @param skuId     商品id
     * @param teacherId 虚拟id
     * @param skuName   商品名称
     * @param appType   appType
     * @return AreaFragment
     */
    public static
    final AreaFragment getAreaFragmentWithParam(int skuId, int teacherId, String skuName, int appType) {
        // teacherId is stored in the bundle unconditionally, but onCreate only uses it when the
        // current class type name is "teacher"; otherwise fictitiousId is set equal to skuId.
        AreaFragment fragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SKU_ID, skuId);
        bundle.putInt(FICTITIOUS_ID, teacherId);
        bundle.putString(SKU_NAME, skuName);
        bundle.putInt(APP_TYPE, appType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 在ViewPager中可见时按需刷新数据，并上报页面浏览
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Set before anything else so that onAttach and isInTheEyes know this fragment is being
        // driven by a pager.
        mIsUseViewPager = true;
        super.setUserVisibleHint(isVisibleToUser);


        // For type 8 the refresh flag is keyed by fictitiousId, otherwise by skuId; either way the
        // flag is cleared right after loadData, so each pending flag triggers one load.
        if (ClassTypeHolder.getInstance().getType() == 8) {
            if (isVisibleToUser) {
                if (BooleanFlagCache.getInstance().isFlagEnabled(String.valueOf(fictitiousId))) {
                    // The hint can arrive before onCreate has read the arguments; while the ids
                    // are still -100 the load is skipped and the flag is kept for a later check.
                    if (skuId != -100 && fictitiousId != -100) {
                        presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
                        BooleanFlagCache.getInstance().setFlag(String.valueOf(fictitiousId), false);
                    }
                }
            }
        } else {
            if (isVisibleToUser) {
                if (BooleanFlagCache.getInstance().isFlagEnabled(String.valueOf(skuId))) {
                    if (skuId != -100 && fictitiousId != -100) {
                        presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
                        BooleanFlagCache.getInstance().setFlag(String.valueOf(skuId), false);
                    }
                }
            }
        }
        // Becoming visible counts an open and restarts the viewing timer; becoming invisible
        // pauses it, and the flag records which state is active.
        if (isVisibleToUser) {
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
            ActivityViewingTracker.Companion.clearFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = true;
        } else {
            ActivityViewingTracker.Companion.pauseFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;
        }
    }

    /**
     * 标记需要刷新时重新加载数据
     */
    public void update() {
        // Same flag check as the visibility paths but without the -100 guard, so it relies on
        // onCreate having already set the ids.
        if (ClassTypeHolder.getInstance().getType() == 8) {
            if (BooleanFlagCache.getInstance().isFlagEnabled(String.valueOf(fictitiousId))) {
                presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
                BooleanFlagCache.getInstance().setFlag(String.valueOf(fictitiousId), false);
            }
        } else {
            if (BooleanFlagCache.getInstance().isFlagEnabled(String.valueOf(skuId))) {
                presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
                BooleanFlagCache.getInstance().setFlag(String.valueOf(skuId), false);
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be an AreaActivity; any other activity makes this cast throw a
        // ClassCastException.
        activity = (AreaActivity) context;
        // When no pager has called setUserVisibleHint yet, attaching counts as the open; in a
        // pager the count is made in setUserVisibleHint instead, so it is not recorded twice.
        if (!mIsUseViewPager) {
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
        }
    }

    /**
     * 监听当前fragment的可见性
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Used when the fragment is shown and hidden by a transaction rather than paged; it
        // mirrors the visible and invisible branches of setUserVisibleHint.
        if (hidden) {
            ActivityViewingTracker.Companion.pauseFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;
        } else {
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
            ActivityViewingTracker.Companion.clearFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; the presenter field is only assigned through
        // setPresenter.
        if (presenter == null) {
            new AreaPresenterImpl(this);
        }
        if (getArguments() != null) {
            skuId = getArguments().getInt(SKU_ID);
            skuName = getArguments().getString(SKU_NAME);
            appType = getArguments().getInt(APP_TYPE);
            // Example: skuId 12 with type name "teacher" and teacherId 40 gives fictitiousId 40;
            // any other type name gives fictitiousId 12.
            if (AREA_TEACHER.equals(ClassTypeHolder.getInstance().getTypeName())) {
                fictitiousId = getArguments().getInt(FICTITIOUS_ID);
            } else {
                fictitiousId = skuId;
            }
        }
        // The click callback is fetched from AreaClickHolder and used by every pay and live click
        // below.
        callback = AreaClickHolder.get();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_area, container, false);
        refreshLayout = view.findViewById(R.id.refresh);
        errNet = view.findViewById(R.id.net_error);
        // Only pull-to-refresh is enabled; load-more and over-scroll are switched off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // These two footers are built only when their field is null, so clearing the
                // fields lets setupModuleAd and setupVideoBottom rebuild them after the reload;
                // the other footers are inflated again on every call.
                moduleAdFooter = null;
                moduleVideoBottomFooter = null;
                adapter.setNewData(null);
                adapter.removeAllFooterView();
                presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter starts with no items; setupModuleFirst fills it once the presenter delivers
        // data.
        adapter = new VideoCourseAdapter(R.layout.item_footer_video, null, skuId, fictitiousId);
        // This two-column grid is the layout manager in effect, which is why setupModuleFirst pads
        // an odd item count.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        // getHeaderView reads recyclerView.getParent(), so recyclerView must be assigned before
        // this call.
        adapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Covers the case where the fragment is already visible when its view is created (for
        // example the first pager page), using the same flag-and-sentinel rules as
        // setUserVisibleHint.
        if (ClassTypeHolder.getInstance().getType() == 8) {
            if (getUserVisibleHint()) {
                if (BooleanFlagCache.getInstance().isFlagEnabled(String.valueOf(fictitiousId))) {
                    if (skuId != -100 && fictitiousId != -100) {
                        presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
                        BooleanFlagCache.getInstance().setFlag(String.valueOf(fictitiousId), false);
                    }
                }
            }
        } else {
            if (getUserVisibleHint()) {
                if (BooleanFlagCache.getInstance().isFlagEnabled(String.valueOf(skuId))) {
                    if (skuId != -100 && fictitiousId != -100) {
                        presenter.loadData(ClassTypeHolder.getInstance().getType(), skuId, fictitiousId);
                        BooleanFlagCache.getInstance().setFlag(String.valueOf(skuId), false);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The welfare dialog is offered only while SkuWelfareCache still allows an award for this
        // skuId; the request runs on a new thread and its result is handled on the main thread.
        if (SkuWelfareCache.getInstance().canAward(skuId)) {
            final int skuType = ClassTypeHolder.getInstance().getType();
            Disposable disposable =
                    ApiClient.getApiService()
                            .getSkuWelfare(fictitiousId, skuType)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    onWelfareLoaded((BaseModle) o);
                                }

                                public void onWelfareLoaded(BaseModle<List<NewUserWelfare>> welfareResponse) throws Exception {
                                    List<NewUserWelfare> resInfo = welfareResponse.getResInfo();
                                    // Only the first welfare entry's picture is shown; a null or
                                    // empty list shows nothing and leaves the sku still eligible
                                    // on a later resume.
                                    if (resInfo != null && resInfo.size() > 0) {
                                        SkuWelfareDialogFragment fragment = SkuWelfareDialogFragment.newInstance(skuId, resInfo.get(0).getPicUrl(), skuType);
                                        if (fragment != null) {
                                            fragment.show(getChildFragmentManager(), "skuwelfare");
                                            // Marking the award only after showing the dialog
                                            // means a failed or empty request will be tried again
                                            // on the next resume.
                                            SkuWelfareCache.getInstance().markAwarded(skuId);
                                        }
                                    }
                                }
                            }, new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    onWelfareError((Throwable) o);
                                }

                                // Errors are swallowed, so a failed welfare request has no visible
                                // effect.
                                public void onWelfareError(Throwable throwable) throws Exception {
                                    // 请求失败时不做处理
                                }
                            });

            // onPause clears this container and drops a response that is still pending; the
            // request is sent again on the next resume if the sku is still eligible.
            compositeDisposable.add(disposable);
        }
        // Restarts viewing time after returning from another screen, unless the visibility
        // callbacks have already done it for this visible period.
        if (isInTheEyes() && !mStartViewingActivityAlreadyExcute) {
            ActivityViewingTracker.Companion.clearFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the pending requests but keeps the container usable, so onResume can
        // add new ones.
        compositeDisposable.clear();
    }

    /**
     * 判断当前fragment是否对用户可见
     */
    private boolean isInTheEyes() {
        // In a pager the user-visible hint decides; otherwise the fragment counts as visible when
        // it is not hidden.
        return mIsUseViewPager ? getUserVisibleHint() : !isHidden();
    }

    @Override
    public void setPresenter(AreaContract.AreaPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here ties the presenter's work to the view's lifetime, since its callbacks
        // touch views that are gone after this point.
        presenter.release();
    }

    @Override
    public void setupModuleFirst(List<VideoCourseItem> data) {
        //数据奇数个补一个课程
        if (data.size() % 2 == 1) {
            // The grid has two columns, so an odd list gets one extra item to fill the last row,
            // for example 5 courses become 6; the caller's list itself is changed.
            VideoCourseItem videoCourseItem = new VideoCourseItem();
            if (skuId == 369) {
                videoCourseItem.setVideoType(1);
            } else {
                videoCourseItem.setVideoType(2);
            }
            // Whole days since the fixed millisecond value times 358, plus 5162; for example 10
            // days after it gives 10 × 358 + 5162 = 8742, with partial days dropped by the integer
            // division.
            videoCourseItem.setStudentsNum((int) ((System.currentTimeMillis() - 1540224000000L) / 86400000 * 358 + 5162));
            videoCourseItem.setSkuName(skuName);
            videoCourseItem.setTitle("2019专属规划师免费指导");
            data.add(videoCourseItem);
        }
        // setNewData replaces the grid items; the header and footers are kept by the adapter.
        adapter.setNewData(data);
    }
    @Override
    public void setupVideoBottom() {
        // Guarded by the null field so repeated calls add this footer only once per load; the
        // refresh listener clears the field to allow a rebuild.
        if (moduleVideoBottomFooter == null) {
            moduleVideoBottomFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_videobottom, (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(moduleVideoBottomFooter, 0);
        }
    }

    @Override
    public void setupModuleThird(List<ProfessionalCourseItem> data) {
        getModuleThirdFooterView(data);
        // Footer indices 0 to 6 set the vertical order of the modules: video bottom, recent live,
        // ad, third, fourth, fifth, sixth.
        adapter.addFooterView(moduleThirdFooter, 3);
    }

    @Override
    public void setupModuleAd() {
        // Same once-per-load guard as setupVideoBottom, using moduleAdFooter.
        if (moduleAdFooter == null) {
            getAdView();
            adapter.addFooterView(moduleAdFooter, 2);
        }
    }

    @Override
    public void setupModuleSecond(final PublicCourseItem item) {
        getModuleSecondFooterView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 opens the live room directly; any other state opens the full
                // public-course list instead.
                if (item.getStates() == 1) {
                    new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(AreaFragment.class,"start_live"));
                    //跳转直播
                    LiveBean bean = new LiveBean();
                    bean.setStartTime(item.getStartTime());
                    bean.setEndTime(item.getEndTime());
                    bean.setLiveId(item.getLiveId());
                    bean.setTeacherName(item.getTeacherName());
                    bean.setId(item.getId());
                    bean.setTitle(item.getTitle());
                    bean.setSkuName(skuName);
                    bean.setSkuId(skuId);
                    bean.setCcRoomId(item.getCcliveId());
                    bean.setTeacherId(item.getAuthorityUserId());
                    bean.setOperatorCompany(item.getOperatorCompany());
                    bean.setPaperId(item.getPaperId());
                    LiveJumpHelper.jumpLive(getContext(), bean);
                    // Both callbacks run after the jump starts, passing the ids of this area.
                    callback.onLiveCallback(skuId, fictitiousId);
                    callback.onLiveOnlyInAreaCallback(getContext());
                } else {
                    //跳转公开课列表
                    LiveListActivity.startLiveListActivity(getActivity(), skuId, fictitiousId);
                }
            }
        });
        // The subscribe button inside this footer has its own click listener, so taps on it are
        // handled there and not by this footer listener.
        adapter.addFooterView(moduleSecondFooter, 1);
    }

    @Override
    public void setupModuleFourth(List<ProfessionalCourseItem> data) {
        // A null or empty list adds no footer, so position 4 is simply absent.
        if (data != null && data.size() != 0) {
            getModuleFourthFooterView(data);
            adapter.addFooterView(moduleFourthFooter, 4);
        }
    }

    @Override
    public void setupModuleFifth(ProfessionalCourseItem item) {
        getModuleFifthFooterView(item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系列课合集
                SystemCourseListActivity.startSystemCourseListActivity(getActivity(), skuId, fictitiousId);
            }
        });

        adapter.addFooterView(moduleFifthFooter, 5);
    }

    @Override
    public void setupModuleSixth(List<ProfessionalCourseItem> data) {
        getModuleSixthFooterView(data);
        adapter.addFooterView(moduleSixthFooter, 6);
    }

    @Override
    public void error() {
        // Shows the error view, ends any running refresh and hides the header; the toast appears
        // only when the device reports no network.
        errNet.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        // headerView is set in onCreateView, so this must not be reached before the view exists.
        headerView.setVisibility(View.GONE);

    }

    @Override
    public void empty(int type) {
        // Only type 0 is shown as an error here; other types leave the page as it is.
        if (type == 0) {
            errNet.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void success() {
        // Reverses error(): hides the error text and shows the header again.
        errNet.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoading() {
        // The null check covers a presenter that finishes loading before onCreateView has run.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void getModuleThirdFooterView(List<ProfessionalCourseItem> data) {
        // The inflated root is used directly as a RecyclerView, so this layout's root must be one.
        moduleThirdFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_ads, (ViewGroup) recyclerView.getParent(), false);
        romanceModuleThirdFooter(moduleThirdFooter, data);
    }

    private void romanceModuleThirdFooter(View view, final List<ProfessionalCourseItem> data) {
        // Each module list is a nested, non-scrolling RecyclerView, so the outer grid does all the
        // scrolling.
        RecyclerView childRecyclerView = (RecyclerView) view;
        final ProfessionalCourseAdapter innerAdapter = new ProfessionalCourseAdapter(R.layout.item_footer_share_product, data);
        childRecyclerView.setAdapter(innerAdapter);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setNestedScrollingEnabled(false);
        innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list passed in at bind time, so that list must not be
                // changed after binding.
                callback.onPayCallback(getActivity(), skuId, fictitiousId, data.get(position).getId(), data.get(position).getName(), PayScene.SceneType.homePage);
            }
        });
    }

    private void getModuleSecondFooterView(final PublicCourseItem item, View.OnClickListener listener) {
        moduleSecondFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_recent_live, (ViewGroup) recyclerView.getParent(), false);
        romanceModuleSecondFooter(moduleSecondFooter, item);
        moduleSecondFooter.setOnClickListener(listener);
    }

    private void romanceModuleSecondFooter(View view, final PublicCourseItem item) {
        TextView title = (TextView) view.findViewById(R.id.title);
        final TextView buyAmount = (TextView) view.findViewById(R.id.buy_amount);
        TextView contentStartToEnd = (TextView) view.findViewById(R.id.content_live_soon);
        final TextView yuyue = (TextView) view.findViewById(R.id.tv_yuyue);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
        SimpleDraweeView simpleDraweeViewSite = (SimpleDraweeView) view.findViewById(R.id.sv_main);

        title.setText(item.getTitle());
        // The count shown is the subscribe number from the item; after a local subscribe it is
        // shown as that number plus one.
        buyAmount.setText(getString(R.string.area_join_amount, item.getSubscribeNum()));

        if ("release".equals("test")) {
            simpleDraweeView.setImageURI(Uri.parse("http://img-test.example/" + item.getLivePicUrl()));
        } else {
            simpleDraweeView.setImageURI(Uri.parse("http://img.example/" + item.getLivePicUrl()));
        }
        // States 0, 1 and 2 style the button as subscribe-or-subscribed, live and replay; any
        // other value keeps the button's layout default.
        switch (item.getStates()) {
            case 0:
                // Whether the user is subscribed comes from the local SubscribeDao for this live
                // id and the current user id.
                if (SubscribeDao.getInstance().isSubscribe(getContext(), item.getId(), AppHelper.getUserId())) {
                    yuyue.setText("已预约");
                    yuyue.setTextColor(getResources().getColor(R.color.pth_color_999999));
                    yuyue.setBackground(getResources().getDrawable(R.drawable.bg_bt_yiyuyue));
                } else {
                    yuyue.setTextColor(getResources().getColor(R.color.area_live_list_un_subscribe_color));
                    yuyue.setBackground(getResources().getDrawable(R.drawable.bg_bt_weiyuyue));
                    yuyue.setText("预约");
                }
                break;
            case 1:
                yuyue.setText("直播中");
                yuyue.setTextColor(getResources().getColor(R.color.white));
                yuyue.setBackground(getResources().getDrawable(R.drawable.bg_bt_live));
                break;
            case 2:
                yuyue.setText("回放");
                yuyue.setTextColor(getResources().getColor(R.color.white));
                yuyue.setBackground(getResources().getDrawable(R.drawable.bg_bt_live));
                break;
        }

        yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While live, the button does nothing; the footer click handles entry into the
                // room.
                if (item.getStates() != 1) {
                    if (SubscribeDao.getInstance().isSubscribe(getContext(), item.getId(), AppHelper.getUserId())) {
                        Toast.makeText(getContext(), getContext().getString(R.string.area_toast_subscribe), Toast.LENGTH_SHORT).show();
                    } else {
                        UserSubscribe subscribe = new UserSubscribe();
                        subscribe.setUser_id(AppHelper.getUserId());
                        subscribe.setLive_id(item.getId());
                        // The subscription is recorded only in the local database, then the button
                        // and count are updated in place without reloading the module.
                        SubscribeDao.getInstance().add(getContext(), subscribe);
                        yuyue.setText("已预约");
                        yuyue.setTextColor(getResources().getColor(R.color.pth_color_999999));
                        yuyue.setBackground(getResources().getDrawable(R.drawable.bg_bt_yiyuyue));
                        buyAmount.setText(getString(R.string.area_join_amount, item.getSubscribeNum() + 1));
                        // The presenter is then asked to load this live's status.
                        presenter.loadLiveStatus(item.getId());
                    }
                }
            }
        });
        contentStartToEnd.setText(getString(R.string.area_live_start_to_end, item.getStartTime(), item.getEndTime()));

    }

    private void getModuleFourthFooterView(List<ProfessionalCourseItem> data) {
        moduleFourthFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_share_product, (ViewGroup) recyclerView.getParent(), false);
        romanceModuleFourthFooter(moduleFourthFooter, data);
    }

    private void romanceModuleFourthFooter(View view, final List<ProfessionalCourseItem> data) {
        // Same pattern as the third module, but with a different footer layout for the list.
        RecyclerView childRecyclerView = (RecyclerView) view;
        final ProfessionalCourseAdapter innerAdapter = new ProfessionalCourseAdapter(R.layout.item_footer_share_product, data);
        childRecyclerView.setAdapter(innerAdapter);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setNestedScrollingEnabled(false);
        // Each row click starts the pay flow for that row's course id and name, with the home-page
        // scene.
        innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                callback.onPayCallback(getActivity(), skuId, fictitiousId, data.get(position).getId(), data.get(position).getName(), PayScene.SceneType.homePage);
            }
        });

    }

    private void getModuleFifthFooterView(final ProfessionalCourseItem item, View.OnClickListener listener) {
        moduleFifthFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_system_assemble, (ViewGroup) recyclerView.getParent(), false);
        romanceModuleFifthFooter(moduleFifthFooter, item);
        moduleFifthFooter.setOnClickListener(listener);
    }

    private void romanceModuleFifthFooter(View view, ProfessionalCourseItem item) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView price = (TextView) view.findViewById(R.id.price);
        TextView buyAmount = (TextView) view.findViewById(R.id.buy_amount);
        TextView hotDate = (TextView) view.findViewById(R.id.textView);

        title.setText(item.getName());
        // Price and buyer count come from the shared CourseListHelper singleton, not from the
        // item, so they reflect whatever that helper holds when this footer is built.
        price.setText(getString(R.string.area_system_assemble_price, PriceFormatter.formatPrice(String.valueOf(CourseListHelper.getInstance().getMaxCostPrice()))));
        buyAmount.setText(getString(R.string.area_buy_amount, CourseListHelper.getInstance().getTotalStuNum()));
        hotDate.setText(getString(R.string.area_perfession_recent_time, item.getEnrollNum(), DateUtils.formatMonthDay(item.getClassStart())));
        SimpleDraweeView simpleDraweeViewSite = (SimpleDraweeView) view.findViewById(R.id.sv_main);
        String baseUrl = "";
        if ("release".equals("test")) {
            baseUrl = "http://img-test.example/";
        } else {
            baseUrl = "http://img.example/";
        }
        simpleDraweeViewSite.setImageURI(Uri.parse(baseUrl + item.getCoverUrl()));

        // Teacher avatars are filled for lists of size 1, 2, or 3 and more, with at most three
        // shown; if one of the needed entries is null, no avatar is shown, and an empty list shows
        // none.
        if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
            SimpleDraweeView avatarFirst = (SimpleDraweeView) view.findViewById(R.id.avatar_first);
            avatarFirst.setImageURI(Uri.parse(baseUrl + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = (TextView) view.findViewById(R.id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null) {
            SimpleDraweeView avatarFirst = (SimpleDraweeView) view.findViewById(R.id.avatar_first);
            avatarFirst.setImageURI(Uri.parse(baseUrl + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = (TextView) view.findViewById(R.id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarSecond = (SimpleDraweeView) view.findViewById(R.id.avatar_second);
            avatarSecond.setImageURI(Uri.parse(baseUrl + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = (TextView) view.findViewById(R.id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
            SimpleDraweeView avatarFirst = (SimpleDraweeView) view.findViewById(R.id.avatar_first);
            avatarFirst.setImageURI(Uri.parse(baseUrl + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = (TextView) view.findViewById(R.id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);
            SimpleDraweeView avatarSecond = (SimpleDraweeView) view.findViewById(R.id.avatar_second);
            avatarSecond.setImageURI(Uri.parse(baseUrl + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = (TextView) view.findViewById(R.id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarThird = (SimpleDraweeView) view.findViewById(R.id.avatar_third);
            avatarThird.setImageURI(Uri.parse(baseUrl + item.getTeacherList().get(2).getSmallImg()));
            avatarThird.setVisibility(View.VISIBLE);
            TextView avatarInfoThird = (TextView) view.findViewById(R.id.avatar_info_third);
            avatarInfoThird.setText(item.getTeacherList().get(2).getNickName());
            avatarInfoThird.setVisibility(View.VISIBLE);
        }

    }

    private void getModuleSixthFooterView(List<ProfessionalCourseItem> data) {
        moduleSixthFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_system_not_share, (ViewGroup) recyclerView.getParent(), false);
        romanceModuleSixFooter(moduleSixthFooter, data);
    }

    private void romanceModuleSixFooter(View view, final List<ProfessionalCourseItem> data) {
        // Uses ProfessionalCourseAdapter2 with its own row layout; the click handling matches the
        // third and fourth modules.
        RecyclerView childRecyclerView = (RecyclerView) view;
        final ProfessionalCourseAdapter2 innerAdapter = new ProfessionalCourseAdapter2(R.layout.item_footer_system_not_share, data);
        childRecyclerView.setAdapter(innerAdapter);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setNestedScrollingEnabled(false);
        innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                callback.onPayCallback(getActivity(), skuId, fictitiousId, data.get(position).getId(), data.get(position).getName(), PayScene.SceneType.homePage);
            }
        });

    }

    private void romanceModuleVideoFooter(View view, List<VideoCourseItem> data) {
        RecyclerView childRecyclerView = (RecyclerView) view.findViewById(R.id.child_recycler_View);
        VideoCourseAdapter innerAdapter = new VideoCourseAdapter(R.layout.item_footer_video, data, skuId, fictitiousId);
        childRecyclerView.setAdapter(innerAdapter);
        childRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        childRecyclerView.setNestedScrollingEnabled(false);
    }

    private View getHeaderView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.header_title_container, (ViewGroup) recyclerView.getParent(), false);
        // Kept in a field so that error, empty and success can toggle the header's visibility.
        headerView = view;
        AreaEntryBinder.bindMiniProgramEntry(getContext(), view, skuId, skuName, appType, fictitiousId);
        return view;
    }

    private void getAdView() {
        // The ad footer is stored in moduleAdFooter, whose null state is what setupModuleAd checks
        // before adding it.
        moduleAdFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_xnad, (ViewGroup) recyclerView.getParent(), false);
        AreaEntryBinder.bindAdBanner(getContext(), moduleAdFooter, skuId, skuName, appType, fictitiousId);
    }
}
