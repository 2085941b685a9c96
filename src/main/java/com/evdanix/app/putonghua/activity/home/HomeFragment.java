/*
 * Builds the home screen: it inflates the layout, wires the click handlers and loads a video
 * carousel and a single message banner from two network calls, and both calls run again on every
 * pull-to-refresh. Taps on grid items, cards and banners record statistics and then open a
 * practice, area, test or guide screen, or a mini program by id. Lifecycle hooks pair start and
 * clear calls on ActivityViewingTracker based on the user-visible hint. An EventBus subscription,
 * live between onStart and onStop, shows or hides the floating consultation bar. On creation the
 * fragment compares stored usage counters with thresholds from online config and sends one
 * consultation report when any threshold is met.
 */
package com.evdanix.app.putonghua.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.app.Putonghua.wxapi.MiniProgramHelper;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.area.AreaActivity;
import com.evdanix.app.putonghua.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.putonghua.activity.immediatetest.ImmediateTestActivity;
import com.evdanix.app.putonghua.activity.practice.PTHGuideActivity;
import com.evdanix.app.putonghua.activity.test.NanDianTuPoActivity;
import com.evdanix.app.putonghua.adapter.HomePractiseAdapter;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.bean.HomePractise;
import com.evdanix.app.putonghua.bean.PTHEventMsg;
import com.evdanix.app.putonghua.bean.PTHMessageBean;
import com.evdanix.app.putonghua.bean.PTHXNStickMsg;
import com.evdanix.app.putonghua.bean.VideoVo;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.c.StartPageConsult;
import com.evdanix.app.putonghua.data.HomePractiseProvider;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.FeedbackHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.RequestCodes;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.DimenUtils;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.ShareImageUtils;
import com.evdanix.xn.MeiQiaHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.LoginInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the screen and also implements HomeContract.HomePresenter, so the object held in
 * mPresenter can call back into gotoNanDianTuPo. It handles direct view clicks through onClick and
 * grid item taps through onItemClick.
 */
public class HomeFragment extends RxFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, HomeContract.HomePresenter {

    SimpleDraweeView pth_sdv_banner;
    SimpleDraweeView pth_sdv_home_guide;
    Banner pth_sdv_home_video_banner;
    SmartRefreshLayout pth_srl_home_refresh;
    RelativeLayout fl_xuanfuxn;
    FrameLayout banner_fl1;
    FrameLayout banner_fl2;
    FrameLayout pth_guide_fl1;
    FrameLayout pth_guide_fl2;
    TextView tv_xntxt;
    RecyclerView rv_practise;
    HomePractiseAdapter mHomePractiseAdapter;
    ConstraintLayout cl_nandiantupo;

    ConstraintLayout home_jiancefaxian;

    ConstraintLayout cl_kaoshibibei;

    /**
     * Set in onCreate and set again in onActivityCreated. It is null until onCreate runs, and the
     * preference reads, click handlers and network observers all use it.
     */
    Activity mContext;
    /**
     * Created in onCreate with this fragment, recreated in onResume if it is still null, and
     * replaceable through setPresenter. Only cl_nandiantupo calls into it.
     */
    HomeContract.HomeView mPresenter;
    /**
     * Keeps the tracker calls paired. It becomes true when the visible hint turns on, or when
     * onResume runs while the hint is on. It becomes false when the hint turns off, or when
     * onPause runs while the hint is on. This way onResume does not call clearFragmentViewing
     * again right after setUserVisibleHint has already called it.
     */
    private boolean mStartViewingActivityAlreadyExcute=false;//记录开始浏览活页面是否已经执行过


    /**
     * 重写该方法，当某个 Fragment 从不可见变为可见状态时，此方法就会被调用，至于如何判断 Fragment 处于可见状态，这个不需要我们理会，系统会根据当前的加载状态来自动调用这个方法。
     * @param isVisibleToUser   当前fragment是否处于用户可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible counts an open and clears fragment viewing. Becoming hidden calls
        // startFragmentViewing. The flag records which of the two calls ran last.
        Log.d("ActivityViewingHours", "HomeFragment setUserVisibleHint isVisibleToUser = " +isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser){
            Log.d("ActivityViewingHours", "HomeFragment 显示在用户眼前了，");
            // The open is counted only on this change of the hint; onResume never calls
            // statisticsNumberOfOpen2.
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
            ActivityViewingTracker.Companion.clearFragmentViewing(this);
            mStartViewingActivityAlreadyExcute =true;
        }else {
            Log.d("ActivityViewingHours", "HomeFragment 消失在用户眼前了，");
            ActivityViewingTracker.Companion.startFragmentViewing(this);
            mStartViewingActivityAlreadyExcute =false;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference reads below need the context before onActivityCreated sets it.
        mContext = getActivity();
        mPresenter = new HomePresenterImpl(this);
        // Logs the same preference values that the condition below reads, together with the
        // selected sku.
        Log.e("HomeFragment","不到一月"+System.currentTimeMillis()+" "+ PrefsHelper.getLong(mContext,"wxsavetime",0)+" "+(System.currentTimeMillis()-PrefsHelper.getLong(mContext,"wxsavetime",0))+" "+PrefsHelper.getBoolean(mContext,"updateWX",false)  +" sku："+PthUtils.getSelectedSku());
        // The block runs only while less than 2592000000 ms (30 days) have passed since the stored
        // "wxsavetime" and "updateWX" is still false. If "wxsavetime" is missing it reads as 0, so
        // the difference equals the current epoch time, far over the limit, and the block is
        // skipped.
        if(System.currentTimeMillis()-PrefsHelper.getLong(mContext,"wxsavetime",0)<2592000000L
                &&!PrefsHelper.getBoolean(mContext,"updateWX",false)){
            Log.e("HomeFragment","不到一月");
            String vn = OnlineConfigManager.getInstance().getConfig(AppContext.getApplication(), "videoCnum");
            // A missing or empty config value becomes 0, which switches that threshold off,
            // because each check below needs the threshold to be greater than 0. A non-numeric
            // value makes parseInt or parseLong throw NumberFormatException out of onCreate.
            int videoCnum = !TextUtils.isEmpty(vn)?Integer.parseInt(vn):0;
            String vt = OnlineConfigManager.getInstance().getConfig(AppContext.getApplication(), "videoTime");
            long videoTime = !TextUtils.isEmpty(vt)?Long.parseLong(vt):0L;
            String tn = OnlineConfigManager.getInstance().getConfig(AppContext.getApplication(), "teacherCnum");
            int teacherCnum = !TextUtils.isEmpty(tn)?Integer.parseInt(tn):0;

            String an = OnlineConfigManager.getInstance().getConfig(AppContext.getApplication(), "aacountCnum");
            int accountCnum = !TextUtils.isEmpty(an)?Integer.parseInt(an):0;

            String gn = OnlineConfigManager.getInstance().getConfig(AppContext.getApplication(), "goodsCnum");
            int goodsCnum = !TextUtils.isEmpty(gn)?Integer.parseInt(gn):0;

            Log.e("HomeFragment","符合其中一条上传"+PthUtils.getSelectedSku()+  " videoCnum："+videoCnum + " "+PrefsHelper.getInt(mContext, PthUtils.getSelectedSku()+"videoCNum", 0)+ "teacherCnum："+teacherCnum + " "+PrefsHelper.getInt(mContext, "200teacherCNum", 0) +"aacountCnum: "+accountCnum +
                    " "+PrefsHelper.getInt(mContext, "369accountCNum", 0)+"goodsCnum: "+goodsCnum+PrefsHelper.getInt(mContext, PthUtils.getSelectedSku()+"goodsCNum", 0)+"videoTime: "+videoTime +  PrefsHelper.getInt(mContext, PthUtils.getSelectedSku()+"videoWatchTime", 0));

            // Passes if any one of five counters has reached its threshold. For example, videoCnum
            // 3 with a stored "<sku>videoCNum" of 3 passes on the first clause. The video, goods
            // and watch-time keys carry the selected sku as a prefix. The teacher and account keys
            // are fixed and are the ones go2AreaActivity increments.
            if(((videoCnum>0&&PrefsHelper.getInt(mContext, PthUtils.getSelectedSku()+"videoCNum", 0)>=videoCnum)
                ||(teacherCnum>0&&PrefsHelper.getInt(mContext, "200teacherCNum", 0)>=teacherCnum)
                ||(accountCnum>0&&PrefsHelper.getInt(mContext, "369accountCNum", 0)>=accountCnum)
                ||(goodsCnum>0&&PrefsHelper.getInt(mContext, PthUtils.getSelectedSku()+"goodsCNum", 0)>=goodsCnum)
                ||(videoTime>0&&PrefsHelper.getInt(mContext, PthUtils.getSelectedSku()+"videoWatchTime", 0)>=videoTime))
            ){
                Log.e("HomeFragment","符合其中一条已上传");
                // Setting "updateWX" before the report makes the outer condition false on every
                // later onCreate, so the report is not sent again while this preference stays
                // true.
                PrefsHelper.setBoolean(mContext,"updateWX",true);
                // The only place guideStat is assigned. The report carries the stored "wxsave"
                // string as extra info, or an empty string if none is stored.
                guideStat = new StartPageConsult(PthUtils.getSelectedSku());
                guideStat.setExtraInfo(PrefsHelper.getString(mContext,"wxsave",""));
                guideStat.sendEconsult();
            }
        }
    }

    //注册到eventbus
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscription paired with the
        // started state. Because onXnEvent is sticky, the last unread-count event is delivered
        // again at each registration.
        EventBus.getDefault().register(this);
    }

    //注销eventbus
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        if (mPresenter == null) {
            mPresenter = new HomePresenterImpl(this);
        }
        // Hides the guide image and its two frames once "HOME_GUIDE_FINISH" is set. These views
        // come from onCreateView, which runs before onResume.
        if (PrefsUtils.getBoolean(mContext, "HOME_GUIDE_FINISH", false)) {
            pth_sdv_home_guide.setVisibility(View.GONE);
            pth_guide_fl1.setVisibility(View.GONE);
            pth_guide_fl2.setVisibility(View.GONE);
        }
        super.onResume();
        MeiQiaHelper.setGroupId(getContext(), PthUtils.getMeiqiaId());
        // The user id is a prefix plus the selected sku. The prefix is the account prefix when
        // logged in; otherwise it is the id MeiQiaHelper returns for this context.
        String meiQiAId = String.valueOf(PthUtils.getSelectedSku());
        if (AuthHelper.getInstance().isLoggedIn()) {
            meiQiAId = AuthHelper.getInstance().getAccountPrefix() + meiQiAId;
        } else {
            meiQiAId = MeiQiaHelper.getMeiqiaId(getContext()) + meiQiAId;
        }
        MeiQiaHelper.loginMeiqiaUser(getContext(), meiQiAId, AuthHelper.getInstance().getCurrentUser().getMobile(), LoginInfoHelper.getLoginToken());

        Log.d("ActivityViewingHours", "onResume HomeFragment isInTheEyes = " +isInTheEyes());
        // Clears viewing on resume only when the hint is on and no clear has run since the last
        // start. This covers coming back from another activity while the fragment was shown.
        if(isInTheEyes()){
            Log.d("ActivityViewingHours", "onResume HomeFragment 是可见的");
            if(!mStartViewingActivityAlreadyExcute){
                //开始浏览活页面
                ActivityViewingTracker.Companion.clearFragmentViewing(this);
                mStartViewingActivityAlreadyExcute =true;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("ActivityViewingHours", "onPause HomeFragment isInTheEyes = " +isInTheEyes());
        // Mirrors the hidden branch of setUserVisibleHint, so leaving the activity while the
        // fragment is shown starts viewing and resets the flag.
        if(isInTheEyes()){
            Log.d("ActivityViewingHours", "onPause HomeFragment 是可见的");
            ActivityViewingTracker.Companion.startFragmentViewing(this);
            mStartViewingActivityAlreadyExcute =false;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("ActivityViewingHours", "HomeFragment onDetach");
        // Uses a new tracker instance rather than the Companion calls used elsewhere in this
        // class.
        new ActivityViewingTracker().clearFragmentViewing(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        pth_sdv_banner = view.findViewById(R.id.pth_sdv_banner);
        pth_sdv_home_guide = view.findViewById(R.id.pth_sdv_home_guide);
        pth_sdv_home_video_banner = view.findViewById(R.id.pth_sdv_home_video_banner);
        pth_srl_home_refresh = view.findViewById(R.id.pth_srl_home_refresh);
        fl_xuanfuxn = view.findViewById(R.id.fl_xuanfuxn);
        banner_fl1 = view.findViewById(R.id.banner_fl1);
        banner_fl2 = view.findViewById(R.id.banner_fl2);
        pth_guide_fl1 = view.findViewById(R.id.pth_guide_fl1);
        pth_guide_fl2 = view.findViewById(R.id.pth_guide_fl2);
        tv_xntxt = view.findViewById(R.id.tv_xntxt);
        rv_practise = view.findViewById(R.id.rv_practise);
        cl_nandiantupo = view.findViewById(R.id.cl_nandiantupo);
        home_jiancefaxian =  view.findViewById(R.id.home_jiancefaxian);
        cl_kaoshibibei =  view.findViewById(R.id.cl_kaoshibibei);

        // Sets the starting visibility from the switch; showXN and hideXN change it later when
        // events arrive.
        if (!PthUtils.isXnSwitchOn()) {
            fl_xuanfuxn.setVisibility(View.GONE);
        } else {
            fl_xuanfuxn.setVisibility(View.VISIBLE);
        }
        // All five views share this fragment as their listener, and onClick picks the action by
        // view id.
        fl_xuanfuxn.setOnClickListener(this);
        cl_nandiantupo.setOnClickListener(this);
        home_jiancefaxian.setOnClickListener(this);
        cl_kaoshibibei.setOnClickListener(this);
        pth_sdv_home_guide.setOnClickListener(this);

        // Must come after the findViewById calls, because initView uses rv_practise and the
        // refresh layout and then starts the first load.
        initView();
        return view;
    }

    @Override
    public void setPresenter(HomeContract.HomeView presenter) {

        mPresenter = presenter;
    }

    public void initView() {
        // Four columns over the items from HomePractiseProvider; onItemClick maps each item's id
        // to an action.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rv_practise.setLayoutManager(manager);
        mHomePractiseAdapter = new HomePractiseAdapter(HomePractiseProvider.getInstance().getHomePractises());
        rv_practise.setAdapter(mHomePractiseAdapter);
        mHomePractiseAdapter.setOnItemClickListener(this);
        // Only pull-down refresh is enabled, and each refresh reruns both requests in initData.
        pth_srl_home_refresh.setEnableLoadmore(false);
        pth_srl_home_refresh.setEnableOverScrollDrag(false);
        pth_srl_home_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // First load at view creation; later loads come only from pull-to-refresh.
        initData();
    }

    public void initData() {

        // bindToLifecycle ties the request to this fragment's lifecycle. The work runs on the io
        // scheduler and the result is delivered on the main thread, so the views can be changed
        // safely. Each response calls finishRefresh, so the spinner stops as soon as either
        // request ends.
        KetangApiClient.getApiService()
                .getVideoList(AppResourceConfig.timeoutMillis)
                .compose(this.<BaseModle<List<VideoVo>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<VideoVo>>(mContext) {
                    @Override
                    public void onSuccess(List<VideoVo> netWorkVideoVos) {
                        //数据处理成功
                        if (pth_sdv_home_video_banner != null) {
                            ViewGroup.LayoutParams lp = pth_sdv_home_video_banner.getLayoutParams();
                            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                            // Sets a 16:9 height for the screen width minus a 14dp margin on each
                            // side. At width 1080 and 14dp = 42px: 1080 − 84 = 996, then 996 / 16
                            // = 62 (integer division), then 62 × 9 = 558 px. Dividing before
                            // multiplying drops the remainder.
                            lp.height = (screenWidth - DimenUtils.dpToPx(mContext, 14) * 2) / 16 * 9;
                            pth_sdv_home_video_banner.setLayoutParams(lp);
                            // Chooses banner style 0 for a list of zero or one item and 1 for
                            // more. The carousel plays on its own every 3000 ms and keeps up to 5
                            // offscreen pages.
                            pth_sdv_home_video_banner
                                    .setBannerStyle(netWorkVideoVos.size() <= 1 ? 0 : 1)
                                    .setIndicatorGravity(6)
                                    .setImageLoader(new BannerImageLoader())
                                    .setBannerAnimation(Transformer.BackgroundToForeground)
                                    .setOffscreenPageLimit(5)
                                    .isAutoPlay(true)
                                    .setDelayTime(3000)
                                    .setImages(netWorkVideoVos)
                                    .start();
                        }
                        if (pth_srl_home_refresh != null) {
                            pth_srl_home_refresh.finishRefresh();
                        }
                    }


                    @Override
                    public void showMessage(int code, String msg, List<VideoVo> netWorkVideoVos) {
                        super.showMessage(code, msg, netWorkVideoVos);

                        if (netWorkVideoVos == null) {
                            netWorkVideoVos = new ArrayList<>();
                        }
                        if (pth_sdv_home_video_banner != null) {
                            ViewGroup.LayoutParams lp = pth_sdv_home_video_banner.getLayoutParams();
                            int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                            lp.height = (screenWidth - DimenUtils.dpToPx(mContext, 14) * 2) / 16 * 9;
                            pth_sdv_home_video_banner.setLayoutParams(lp);
                            pth_sdv_home_video_banner
                                    .setBannerStyle(0)
                                    .setIndicatorGravity(6)
                                    .setImageLoader(new BannerImageLoader())
                                    .setBannerAnimation(Transformer.BackgroundToForeground)
                                    .setOffscreenPageLimit(5)
                                    .isAutoPlay(true)
                                    .setDelayTime(3000)
                                    .setImages(netWorkVideoVos)
                                    .start();
                        }
                        if (pth_srl_home_refresh != null) {
                            pth_srl_home_refresh.finishRefresh();
                        }
                    }
                });

        KetangApiClient.getApiService()
                .getMessageList(AppResourceConfig.timeoutMillis, 1)
                .compose(this.<BaseModle<List<PTHMessageBean>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<PTHMessageBean>>(mContext) {

                    @Override
                    public void onSuccess(List<PTHMessageBean> netWorkMessageBeans) {
                        // With no messages, the banner image and both frames are hidden and the
                        // method returns before finishRefresh.
                        if (netWorkMessageBeans == null || netWorkMessageBeans.size() == 0) {
                            pth_sdv_banner.setVisibility(View.GONE);
                            banner_fl1.setVisibility(View.GONE);
                            banner_fl2.setVisibility(View.GONE);
                            return;
                        }
                        // Only the first message is used. A type 4 message is hidden when the show
                        // switch is off, but the frames below still become visible.
                        if (!PthUtils.isXnShowSwitchOn() && netWorkMessageBeans.get(0).getType() == 4) {
                            pth_sdv_banner.setVisibility(View.GONE);
                        } else {
                            pth_sdv_banner.setVisibility(View.VISIBLE);
                        }

                        banner_fl1.setVisibility(View.VISIBLE);
                        banner_fl2.setVisibility(View.VISIBLE);
                        final PTHMessageBean bean = netWorkMessageBeans.get(0);
                        // Builds the image URL as the base URL from MandarinApiClient followed by
                        // the bean's relative image path.
                        Uri uri = Uri.parse(MandarinApiClient.getTuBaseUrl() + bean.getImage());
                        pth_sdv_banner.setImageURI(uri);
                        pth_sdv_banner.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
                        // The listener captures the final bean, so a tap acts on the message shown
                        // at the time of the last load.
                        pth_sdv_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //type 1是跳到广告页面
                                goToType(mContext, bean);
                            }
                        });
                        pth_srl_home_refresh.finishRefresh();
                    }

                    @Override
                    public void showMessage(int code, String msg, List<PTHMessageBean> netWorkMessageBeans) {
                        // On failure only the banner image is hidden; banner_fl1 and banner_fl2
                        // keep their current visibility.
                        super.showMessage(code, msg, netWorkMessageBeans);
                        if (pth_sdv_banner != null) {
                            pth_sdv_banner.setVisibility(View.GONE);
                        }
                        if (pth_srl_home_refresh != null) {
                            pth_srl_home_refresh.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Takes whole minutes by integer division, then the leftover seconds. For example, 125000 ms
     * gives 2 minutes, and 125000 − 120000 = 5000 ms gives 5 s, so the result is "2分5秒". Under a
     * minute, such as 59000 ms, it gives "0分59秒".
     */
    public String getTime(long millis) {
        long minutes = millis / 1000L / 60L;
        return minutes < 1L ? "0分" + millis / 1000L + "秒" : minutes + "分" + (millis - minutes * 60000L) / 1000L + "秒";
    }

    /**
     * The Banner calls createImageView for each page and then displayImage with one item from
     * setImages; here each item is a VideoVo. As an inner class it reads the fragment's mContext.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public ImageView createImageView(Context context) {
            return new SimpleDraweeView(context);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because both setImages calls pass a List<VideoVo>.
            final VideoVo vo = (VideoVo) path;
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            // A width-to-height ratio of 2.10 for each page, with 5dp rounded corners and
            // center-crop scaling.
            draweeView.setAspectRatio(2.10f);
            Uri uri = Uri.parse(MandarinApiClient.getTuBaseUrl() + vo.getCoverUrl());
            draweeView.setImageURI(uri);
            com.facebook.drawee.generic.RoundingParams roundingParams = new com.facebook.drawee.generic.RoundingParams();
            roundingParams.setRoundAsCircle(false);
            roundingParams.setCornersRadius((float) DimenUtils.dpToPx(mContext, 5));
            draweeView.getHierarchy().setRoundingParams(roundingParams);
            draweeView.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the playback request from the tapped item's course id and the current
                    // user's id and VIP state. The dic code is fixed at -1, and downloads are
                    // allowed with login required.
                    UserVideoInfo userVideoInfo = new UserVideoInfo();
                    userVideoInfo.setUserId(AppHelper.getUserId());
                    userVideoInfo.setDicCodeId(-1);
                    userVideoInfo.setCourseId(vo.getCourseId());
                    userVideoInfo.setSkuId(AppResourceConfig.timeoutMillis);
                    userVideoInfo.setBroadCastAction(mContext.getPackageName() + ".video");
                    userVideoInfo.setVipUser(AppHelper.isVip());
                    userVideoInfo.setShowChapterName(true);
                    userVideoInfo.setIsAllowDownload(true);
                    userVideoInfo.setLoginOfDownload(true);
                    userVideoInfo.setIsToListActivity(1);
                    // Increments the play counter before playback starts. The key is the value of
                    // AppResourceConfig.timeoutMillis followed by "videoCNum".
                    int cnum = PrefsHelper.getInt(mContext, AppResourceConfig.timeoutMillis + "videoCNum", 0);
                    PrefsHelper.setInt(mContext, AppResourceConfig.timeoutMillis + "videoCNum", cnum + 1);
                    ShareImageUtils.getInstance().playVideo(mContext, userVideoInfo, 0);
                    //统计
                    StatsTracker.onEvent(mContext, "home_video_clicktimes");
                }
            });
        }
    }

    @Override
    public void gotoNanDianTuPo() {
        // Implementation of the HomeContract.HomePresenter callback; it opens the difficult-points
        // screen.
        startActivity(new Intent(mContext, NanDianTuPoActivity.class));
    }

    /**
     * Passes the choice to mPresenter instead of starting an activity itself, then records two
     * statistics events.
     */
    public void cl_nandiantupo() {
        mPresenter.onNanDianTuPoSelected();
        StatsTracker.onEvent(getActivity(), "home_Smallprogram");
        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "nandiantupo"));
    }

    /**
     * 打开微信小程序
     */
    public void cl_kaoshibibei() {

        // Opens the mini program for miniProgramIdA at the "pages/index/classify" path; case 9 of
        // onItemClick opens the same target.
        MiniProgramHelper.openMiniProgram(getContext(), AppResourceConfig.miniProgramIdA, "pages/index/classify");
        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "kaoshibibei"));
    }

    public void home_jiancefaxian() {
        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "zhinengceshi"));
        Intent intent = new Intent();
        intent.setClass(mContext, ImmediateTestActivity.class);
        startActivity(intent);
    }

    public void pth_sdv_home_guide() {
        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "xinshouyindao"));
        Intent intent = new Intent();
        intent.setClass(mContext, PTHGuideActivity.class);
        StatsTracker.onEvent(mContext, "xinshou_clicktimes");
        startActivity(intent);
    }

    /**
     * Passes the practice type (1 to 4 from onItemClick) as "PRACTICE_TYPE_KEY".
     */
    public void go2PracticeActivity(int practiceTypeExample) {

        Intent intent = new Intent(mContext, PTHExamPracticeActivity.class);
        intent.putExtra("PRACTICE_TYPE_KEY", practiceTypeExample);
        startActivity(intent);
    }

    // 记录点击次数后进入地区页面
    private void go2AreaActivity(int area_id) {
        // Only the teacher and exam area types increment a counter; any other type opens the area
        // screen with no counter. These two counters feed the thresholds checked in onCreate.
        if (area_id == AppResourceConfig.teacherAppType) {
            int cnum = PrefsHelper.getInt(mContext, "200teacherCNum", 0);
            PrefsHelper.setInt(mContext, "200teacherCNum", cnum + 1);
        } else if (area_id == AppResourceConfig.examAppType) {
            int cnum = PrefsHelper.getInt(mContext, "369accountCNum", 0);
            PrefsHelper.setInt(mContext, "369accountCNum", cnum + 1);
        }
        AreaActivity.startAreaActivity(mContext, area_id);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ids up to 4 open practice with a type equal to the id, for example id 3 gives type 3 and
        // "duanwen_icon". Ids 5 and 7 open an area screen, and ids 8 and 9 open mini programs. An
        // id of 0 or less opens practice type 1 with an empty event name. Other ids above 4 only
        // send the empty event.
        HomePractise obj = (HomePractise) adapter.getItem(position);
        String clickTimesEvent = "";
        if (obj.getId() <= 4) {
            int practiceType = 1;
            switch (obj.getId()) {
                case 1: {
                    practiceType = 1;
                    clickTimesEvent = "danyinjie_icon";
                    break;
                }
                case 2: {
                    practiceType = 2;
                    clickTimesEvent = "shuangyinjie_icon";
                    break;
                }
                case 3: {
                    practiceType = 3;
                    clickTimesEvent = "duanwen_icon";
                    break;
                }
                case 4: {
                    practiceType = 4;
                    clickTimesEvent = "shuohua_icon";
                    break;
                }
            }
            new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, clickTimesEvent));

            go2PracticeActivity(practiceType);
        } else {
            int area_id = AppResourceConfig.teacherAppType;

            switch (obj.getId()) {
                case 5: {
                    area_id = AppResourceConfig.teacherAppType;
                    clickTimesEvent = "jiaoshi_icon";
                    new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "jiaoshi_icon"));

                    go2AreaActivity(area_id);

                    break;
                }
                case 7: {
                    area_id = AppResourceConfig.examAppType;
                    clickTimesEvent = "zikao_icon";
                    new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "zikao_icon"));

                    go2AreaActivity(area_id);
                    break;
                }
                case 8: {
                    area_id = AppResourceConfig.englishAppType;
                    clickTimesEvent = "yingyu_icon";
                    new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "beidance_icon"));
                    StatsTracker.onEvent(getActivity(), "english_Smallprogram");
                    //打开英语小程序
                    MiniProgramHelper.openMiniProgram(getContext(), AppResourceConfig.miniProgramIdB, "");
                    break;
                }
                case 9: {
                    clickTimesEvent = "qita_icon";
                    new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(HomeFragment.class, "more_icon"));
                    StatsTracker.onEvent(getActivity(), "servants_Smallprogram");
                    //打开其他小程序
                    MiniProgramHelper.openMiniProgram(getContext(), AppResourceConfig.miniProgramIdA, "pages/index/classify");
                    break;
                }
            }
        }
        // clickTimesEvent stays "" for ids that match no case, and that empty name is still sent.
        StatsTracker.onEvent(getActivity(), clickTimesEvent);
    }

    /**
     * Holds the StartPageConsult created in onCreate; nothing else in this class reads it.
     */
    private StartPageConsult guideStat = null;

    /**
     * Static and driven by the given context, so it does not depend on fragment state. Types 1 and
     * 6 open AdvWebViewActivity with the same extras, and 6 also passes typeContent as "url". Type
     * 4 starts a consultation, and type 5 branches on typeContent. Any other type does nothing.
     */
    public static void goToType(final Context context, final PTHMessageBean bean) {
        if (bean.getType() == 1) {
            Intent intent = new Intent(context, AdvWebViewActivity.class);
            intent.putExtra("from", "livinglist");
            intent.putExtra("htmlID", bean.getId());
            intent.putExtra("sku", bean.getSku());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("imgurl", bean.getImage());
            context.startActivity(intent);
        } else if (bean.getType() == 6) {
            Intent intent = new Intent(context, AdvWebViewActivity.class);
            intent.putExtra("from", "livinglist");
            intent.putExtra("htmlID", bean.getId());
            intent.putExtra("sku", bean.getSku());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("imgurl", bean.getImage());
            intent.putExtra("url", bean.getTypeContent());
            context.startActivity(intent);
        }
        else if (bean.getType() == 4) {
            //消息内广告 点击跳转到小能
            StatsTracker.onEvent(context, "guanggao_xiaoneng");
            // The tracker's last argument is the current epoch milliseconds as a string; both
            // track calls run before the consultation opens.
            ConsultTracker guanggaoConsultTracker = new ConsultTracker("home_page", "c_xn_ad", "consult", String.valueOf(System.currentTimeMillis()));
            guanggaoConsultTracker.trackWxTeacher();
            guanggaoConsultTracker.trackConsult();
            XnNotifier.startConsultation(context, "广告", bean.getSku());

        }
        else if (bean.getType() == 5) {
            // The string comparisons are exact and case-sensitive. Any other typeContent does
            // nothing.
            if ("SSSLivingList".equals(bean.getTypeContent())) {
                //直播列表
                PTHEventMsg event = new PTHEventMsg();
                event.eventCode = RequestCodes.liveListEventCode;
                EventBus.getDefault().post(event);
            } else if ("SSXFeedBack".equals(bean.getTypeContent())) {
                //反馈
                FeedbackHelper.showFeedbackDialog(context);
            }

        }
    }

    public void fl_xuanfuxn() {
        StatsTracker.onEvent(mContext, "xiaohuangtiao");
        // Same tracking sequence as type 4 in goToType, labelled with the floating bar's source
        // ids, followed by a consultation tagged with the home bar label.
        ConsultTracker xiaohuangtiaoConsultTracker = new ConsultTracker("home_page", "c_t_xhtzx", "consult", String.valueOf(System.currentTimeMillis()));
        xiaohuangtiaoConsultTracker.trackWxTeacher();
        xiaohuangtiaoConsultTracker.trackConsult();
        XnNotifier.startConsultation(mContext, "首页小黄条");
    }

    /**
     * 接收小能未读消息的粘性事件
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onXnEvent(PTHXNStickMsg event) {
        // Delivered on the main thread, so the views can be changed directly. A null event is
        // ignored.
        if (event == null) {
            return;
        }
        // For xnUnreadEventCode, obj carries the unread count as an Integer. xnNoticeEventCode
        // hides the badge. Other codes are ignored.
        int code = event.eventCode;
        if (code == RequestCodes.xnUnreadEventCode) {
            // Unboxes obj to int for showXN, which formats it into the bar text.
            showXN((Integer) event.obj);
        } else if (code == RequestCodes.xnNoticeEventCode) {
            hideXN();
        }
    }

    //显示小能
    private void showXN(int unreadMsg) {
        // The count is shown only while the switch is on; when it is off, the event changes
        // nothing.
        if (PthUtils.isXnSwitchOn()) {
            fl_xuanfuxn.setVisibility(View.VISIBLE);
            // Fills the string resource's placeholder with the count as text, for example 3
            // becomes "3".
            tv_xntxt.setText(getString(R.string.xn_unread_msg, String.valueOf(unreadMsg)));
        }
    }

    //去掉小能
    private void hideXN() {
        // Hides the bar whatever the switch state; only a later unread event with the switch on
        // shows it again.
        fl_xuanfuxn.setVisibility(View.GONE);
    }

    /**
     * 当前 首页是否 处于 可视状态
     */
    private boolean isInTheEyes() {
        // Reads the user-visible hint; a fragment whose hint was never set reads true by default.
        return getUserVisibleHint();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the handler of the same name; an id that matches none of them
        // is ignored. The banner image and the carousel pages use their own listeners, not this
        // one.
        if (v.getId() == R.id.fl_xuanfuxn) {
            fl_xuanfuxn();
        } else if (v.getId() == R.id.cl_nandiantupo) {
            cl_nandiantupo();
        } else if (v.getId() == R.id.home_jiancefaxian) {
            home_jiancefaxian();
        } else if (v.getId() == R.id.cl_kaoshibibei) {
            cl_kaoshibibei();
        } else if (v.getId() == R.id.pth_sdv_home_guide) {
            pth_sdv_home_guide();
        }
    }
}
