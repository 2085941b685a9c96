/*
 * Runs the live-class screen. A video area has main, sub and control containers, and below it a
 * swipeable bottom pager whose page 0 is the chat fragment. Score-ranking or course-list pages are
 * added once the live config reports its function keywords. DuiaLivingPresenter drives playback:
 * initDataAfterView calls init and process, while start waits for settingLivingConfig (run from
 * network callbacks) or for a reload. mDataBuilder and viewBuilder must already exist when the
 * pager and chat fragment are built. The activity also handles rotation, notch padding, a float
 * window on back, and a 30-second watch-time broadcast, sharing flags through the LVDataTransfer
 * singleton.
 */
package duia.living.sdk.living.play.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.novicetips.PromptView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.AndroidBug5497Workaround;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.basemvp.LivingSdkBaseActivity;
import duia.living.sdk.core.broadcast.LivingBroadcastReceive;
import duia.living.sdk.core.dialog.LivingACEDialog;
import duia.living.sdk.core.dialog.LivingNetWorkDialog;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.DensityHelper;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.GuideHelper;
import duia.living.sdk.core.helper.common.LivingOnlineHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.PromptViewHelper;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.NotchUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.LivingStateLayout;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.living.LivingACEQbankCallback;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingPageTransmitClickCallback;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.living.LivingScoreCallBack;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.view.DuiaChatFragment;
import duia.living.sdk.living.chat.view.DuiaChatView;
import duia.living.sdk.living.play.adapter.LivingPageAdapter;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.chain.interceptor.LivingACEQBankInterceptor;
import duia.living.sdk.living.play.manager.LivingBroadcastHelper;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.presenter.DuiaLivingPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements DuiaLivingView, so the presenter reaches the screen through onNetStatus,
 * onHaveMessage, clearDatas and getLivingKit.
 */
public class LivingActivity extends LivingSdkBaseActivity<DuiaLivingView, DuiaLivingPresenter> implements DuiaLivingView {

    /**
     * 播放失败布局
     */
    private LvRootStateLayout mRoot;
    /**
     * Page 0 of the bottom pager. addChatFragment rebuilds it when it is null or has lost its
     * callback, DataBuilder or ViewBuilder.
     */
    DuiaChatFragment duiaChatFragment;
    /*底部导航栏*/
    private FixedIndicatorView fiv_bottom_layout;
    /**
     * Links the bottom indicator to vp_bottom_layout. Page 0 is chat; page 1 is whichever extra
     * fragment the config callback adds first.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Created by reflection in the config callback; it stays null when the class cannot be loaded,
     * and then no course page is added.
     */
    Fragment goodsListFragment;
    private Thread.UncaughtExceptionHandler mDefaultHandler;//系统默认的UncaughtException处理类
    private LivingSideViewPager vp_bottom_layout;
    /**
     * The main, sub and control containers are handed to viewBuilder, and most later view work
     * goes through that builder.
     */
    LivingMainContainerView mainContainer; //左上角视图布局
    LivingSubContainerView subContainer;//小布局
    LivingControlView controlContainer;//显示控制器的布局
    /**
     * Created lazily by initDataBuilder and shared with the chat fragment, so both read the same
     * live config.
     */
    private DataBuilder mDataBuilder;
    private ViewBuilder viewBuilder;
    long recommendStartTime;
    RelativeLayout living_score_rl;
    QuestionPostsView postsView;
    /**
     * Never assigned here; it is passed to ViewBuilder and removed from living_score_rl on
     * landscape or destroy only when present.
     */
    AnyTimeClassRoomExaminationView examinationView;
    private LivingFunctionLayout mFl_living_p_function_layout;
    /**
     * Kept from createPresenter so listeners can call init, process and start directly;
     * getLivingKit finishes the activity if it is still null.
     */
    private DuiaLivingPresenter presenter;
    KeyBoardTools keyBoardTools;
    /**
     * The two views below, together with the close button and timer text, are published through
     * the LVDataTransfer data bean so other code can show the panel and guide.
     */
    ConstraintLayout stk_cl;
    ImageView stk_guide;
    /**
     * Navigation bar colour saved on notch devices before it is changed, and restored when the
     * screen returns to portrait.
     */
    int navColor;
    /**
     * Spacer that takes the notch height on notch screens, pushing content below the cutout in
     * portrait; it is hidden in landscape.
     */
    View panel_view;
    int mNotchHeight;
    @Override
    public int getCreateViewLayoutId() {
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        }
        return R.layout.lv_activity_livingactivity;
    }

    /**
     * Registered with ToolUtils.livingIntentFilter in initDataAfterView and unregistered in
     * onDestroy.
     */
    LivingBroadcastReceive broadcastReceive = new LivingBroadcastReceive();
    /**
     * True only until the first mobile-data event, so the warning dialog appears once; later
     * mobile events just start playback and may toast.
     */
    boolean isShowNetDialog = true;
    /**
     * Lets onResume tell the first resume apart from later ones, which count as returning from the
     * background.
     */
    boolean firstIntoLiving = true;
    private LivingNetWorkDialog netWorkDialog;

    @Override
    public void onNetStatus(boolean wifiStatus, boolean mobileStatus) {
        Log.e("TAG", "living" + "     wifiStatus=" + wifiStatus + "   mobileStatus=" + mobileStatus);

        if (wifiStatus || mobileStatus) {//网络可用
            if(wifiStatus){
                // Exceptions in the Wi-Fi branch are only printed, so a failure here does not stop
                // the callback from returning.
                try {
                    if (netWorkDialog != null && netWorkDialog.isVisible()) {
                        netWorkDialog.dismiss();
                    }
                    viewBuilder.getContainerControl().showContent();
                    settingLivingConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(mobileStatus){//移动网络
                if(isShowNetDialog){
                    // Cleared before the dialog is shown, so repeated mobile-data callbacks cannot
                    // stack more dialogs.
                    isShowNetDialog = false;
                    if (netWorkDialog == null) {
                        netWorkDialog = LivingNetWorkDialog.getInstance();
                    }
                    netWorkDialog.setOnNetClickListener(new LivingNetWorkDialog.OnClickInterBack() {
                        @Override
                        public void clickCancel() {
                            // Cancel leaves the room the same way as the back path: livingIsShow
                            // is cleared and fromBackIntoLiving may relaunch the app before
                            // finish.
                            LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                            fromBackIntoLiving();
                            finish();
                        }

                        @Override
                        public void clickOk() {
                            // settingLivingConfig starts the presenter at most once, so OK after
                            // an earlier start only refreshes the view and resumes the root
                            // animation.
                            settingLivingConfig();
                            viewBuilder.getContainerControl().showContent();
                            mRoot.startContinueAnim();
                        }
                    });

                    // The root plays its no-Wi-Fi animation while the dialog waits; choosing OK
                    // continues it with startContinueAnim.
                    mRoot.setNoWifiDefaultAnim();
                    netWorkDialog.show(getSupportFragmentManager(), null);
                }else {
                    settingLivingConfig();
                    // The toast is skipped while the dialog is visible, so the user never gets
                    // both warnings at once.
                    if (netWorkDialog == null || !netWorkDialog.isVisible()) {
                        ToastHelper.showCenterMessage("      当前为非Wifi环境,\n继续播放会消耗手机流量");
                    }
                }
            }
        } else {//没网络什么也做不了了，面板就出现网络不佳
            // When mRoot reports view status 1 the error state goes on the root layout; any other
            // status puts it on the control container.
            if (mRoot.getViewStatus() == 1) {
                mRoot.showNetError();
            } else {
                viewBuilder.getContainerControl().showNetError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stores the device id for later requests and sets isFromBack before any views are built.
        super.onCreate(savedInstanceState);
        LVDataTransfer.getInstance().getDataBean().ImeiNum = CommonUtils.getUniqueID(ApplicationsHelper.context());
        LivingJumpAppUtils.isFromBack = true;
        recommendStartTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        // The action is prefixed with this app's package name, so only the payment module's close
        // broadcast moves the pager back to chat; it is unregistered in onDestroy.
        filter.addAction(getPackageName() + ".payment.closeFragment");
        registerReceiver(closeCourseList, filter);
    }

    //键盘管理器
    @Override
    public void initDataBeforeView() {
        // Attaches the keyboard-resize workaround to the content view before the rest of the view
        // setup runs.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    @Override
    public void findView(View view, Bundle bundle) {
        // The watch-time timer starts as soon as views are found; its Disposable is released in
        // onDestroy.
        seeLivingTimer();
        // Adds this activity to the shared stack list kept in LVDataTransfer.
        LVDataTransfer.getInstance().getForeverData().stackList.add(this);
        mRoot = (LvRootStateLayout) findViewById(R.id.mroot);
        fiv_bottom_layout = (FixedIndicatorView) findViewById(R.id.fiv_bottom_layout);
        vp_bottom_layout = (LivingSideViewPager) findViewById(R.id.vp_bottom_layout);
        panel_view=findViewById(R.id.panel_view);
        mainContainer = (LivingMainContainerView) findViewById(R.id.view_container_main);
        subContainer = (LivingSubContainerView) findViewById(R.id.view_container_sub);
        controlContainer = (LivingControlView) findViewById(R.id.view_container_control);
        living_score_rl = (RelativeLayout) FBIA(R.id.living_score_rl);
        stk_guide = (ImageView) findViewById(R.id.stk_guide);
        stk_cl = (ConstraintLayout) findViewById(R.id.stk_cl);
        ImageView stk_close = (ImageView) findViewById(R.id.stk_close);
        TextView stk_time = (TextView) findViewById(R.id.stk_time);
        // The quiz panel and its guide start hidden; other code shows them through the data bean
        // fields set just below.
        stk_cl.setVisibility(View.GONE);
        stk_guide.setVisibility(View.GONE);
        LVDataTransfer.getInstance().getDataBean().stkcl = stk_cl;
        LVDataTransfer.getInstance().getDataBean().stkClose = stk_close;
        LVDataTransfer.getInstance().getDataBean().stkTime = stk_time;
        LVDataTransfer.getInstance().getDataBean().stkGuide = stk_guide;
        // Closing hides the panel and button and animates the guide out. Clearing isShowSTKDialog
        // stops rotation and resume from showing the panel again.
        stk_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stk_cl.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                ToolUtils.guideHideAnim(stk_guide);
                LVDataTransfer.getInstance().getDataBean().isShowSTKDialog = false;
            }
        });
        /*底部功能视图容器*/
        mFl_living_p_function_layout = (LivingFunctionLayout) FBIA(R.id.fl_living_p_function_layout);
        /*消除缝隙*/
        ToolUtils.clearGutterSize(vp_bottom_layout);
        // On notch screens the status bar turns translucent and black. The spacer takes the height
        // from NotchUtils.getDeviceBrand so content sits below the cutout.
        if(NotchUtils.hasNotchScreen(this)) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                navColor = window.getNavigationBarColor();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mNotchHeight = NotchUtils.getDeviceBrand(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , mNotchHeight);
            panel_view.setLayoutParams(params);
            panel_view.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
        // The root stays in loading until it switches to content, which also triggers the
        // drag-range setup below.
        mRoot.showLoading();
        /*错误布局*/
        mRoot.setShowContentListener(new LvRootStateLayout.IShowContentListener() {
            @Override
            public void showContentListener() {
                // The sub window's drag bounds depend on the main container's laid-out bottom, so
                // they are recomputed each time content appears.
                setDragRange();
            }
        });
        keyBoardTools = new KeyBoardTools(this);
        controlContainer.getmLivingLSpeak().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard; returning false leaves the editor's own
                // Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoggerHelper.e("onEditorAction>>[v, actionId, event]>>输入完成","",false,"直播"+
                            "DuiaChatFragment>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    keyBoardTools.hideKeyboard(viewBuilder.getContainerControl().getmLivingLSpeak());
                }
                return false;
            }
        });
        keyBoardTools.observeSoftKeyboard(this, null, null, null, new KeyBoardTools.OnSoftKeyboardChangeListener() {
            @Override
            public void onKBEmojiChange(boolean shown, boolean isFull) {
                // When the keyboard or emoji panel opens, the control overlay's auto-hide timer
                // stops and the overlay hides so it does not cover the input.
                if(shown){
                    controlContainer.stopTimer();
                    controlContainer.setLivingControlHide();
                }
            }
        });
        mRoot.setReloadListener(new LvRootStateLayout.IReloadListener() {
            @Override
            public void reloadListener() {
                // Reload needs a live id. Without one the screen toasts and closes; with one it
                // runs init, process and start directly, without the offlineS guard.
                if (TextUtils.isEmpty(LVDataTransfer.getInstance().getLvData().liveId)) {
                    ToastHelper.showCenterMessage("播放失败,请重新进入");
                    finish();
                } else {
                    presenter.init();
                    presenter.process();
                    presenter.start();
                }
            }
        });
        mRoot.setCloseRootViewListener(new LvRootStateLayout.ICloseRootViewListener() {
            @Override
            public void closeRootViewListener() {
                // Closing from the root layout uses the same exit path as back:
                // fromBackIntoLiving, then finish.
                fromBackIntoLiving();
                finish();
            }
        });
        // Applies the orientation layout to the control and main containers once at start;
        // onConfigurationChanged repeats the call.
        LivingScreenToggleHelper.screenToggle(controlContainer,mainContainer);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // The control container reports back presses through this callback, which decides between
        // closing panels, the float window and exiting.
        controlContainer.setBackActionCallBack(mBackActionCallBack);//设置控制类回调
    }

    @Override
    protected DuiaLivingPresenter createPresenter() {
        // The presenter gets this activity as both context and view.
        presenter = new DuiaLivingPresenter(this, this);
        return presenter;
    }

    /**
     * Set after the first presenter.start through settingLivingConfig, so later network changes
     * never start it again.
     */
    private boolean offlineS = false;

    public void settingLivingConfig() {
        if (!offlineS){
            // Example: Wi-Fi arrives and calls start, setting the flag; a later switch to mobile
            // data runs settingLivingConfig again and skips start.
            presenter.start();
            offlineS = true;
        }
    }

    @Override
    public void initDataAfterView() {
        // Needs mDataBuilder and viewBuilder from initViewBuilder first, because the pager setup
        // and chat fragment read both.
        super.initDataAfterView();
        // Registered here rather than in onCreate, so it is active only once the views exist; it
        // is undone in onDestroy.
        registerReceiver(broadcastReceive, ToolUtils.livingIntentFilter());
        // Without a live id nothing can play, so the screen toasts and closes before building the
        // pager.
        if (TextUtils.isEmpty(LVDataTransfer.getInstance().getLvData().liveId)) {
            ToastHelper.showCenterMessage("播放失败,请重新进入");
            finish();
        } else {
            /*直播流程*/
            presenter.init();
            presenter.process();
            // Keeps up to three neighbouring pages alive, so the chat and extra pages are not
            // rebuilt while swiping.
            vp_bottom_layout.setOffscreenPageLimit(3);
            fiv_bottom_layout.setAlpha(0.5f);
            // This list is shared with the adapter; the config callback appends pages to it and
            // then calls notifyDataSetChanged to show them.
            List<Fragment> fragments = new ArrayList<Fragment>();
            addChatFragment();
            fragments.add(duiaChatFragment);
            final LivingPageAdapter mFragmentPageAdapter = new LivingPageAdapter(getSupportFragmentManager(), this, fragments);
            indicatorViewPager = new IndicatorViewPager(fiv_bottom_layout, vp_bottom_layout);
            indicatorViewPager.setAdapter(mFragmentPageAdapter);
            //挂载 课程分 排行榜 Fragment
            mDataBuilder.setOnFuntionFequestSuccess(new DataBuilder.IFuntionRequestSuccess() {
                @Override
                public void onFuntionFequestSuccess(final String function2) {
                    // Each guide is chosen from the keywords and the lvData action flags; the
                    // consult and data guides are skipped entirely while flag 512 is set.
                    if (function2.contains("gift") && !LVDataTransfer.getInstance().getLvData().containAction(8)) {
                        PromptView gift = (PromptView) duiaChatFragment.getView().findViewById(R.id.pv_guide_gift);
                        PromptViewHelper.showGiftGuide(gift,mDataBuilder);
                    }

                    if (!LVDataTransfer.getInstance().getLvData().containAction(512)) {
                        if (function2.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)) {
                            PromptView consult = (PromptView) duiaChatFragment.getView().findViewById(R.id.pv_guide_consult);
                            PromptViewHelper.showConsultGuide(consult,mDataBuilder);
                        } else if (function2.contains("datum")) {
                            PromptView consult = (PromptView) duiaChatFragment.getView().findViewById(R.id.pv_guide_data);
                            PromptViewHelper.showConsultGuide(consult,mDataBuilder);
                        }
                    }
                    // Uses only the first consult config. Its share count sets the menu rotation,
                    // and after getShareTime seconds (10 gives a 10-second wait) the share
                    // rotation starts.
                    if (mDataBuilder.getLivingConfigEntity() != null && mDataBuilder.getLivingConfigEntity().getAppLiveConsultConfigs().size() > 0) {
                        viewBuilder.getView_chatinput().getBmc_layout().setRotationCount(((LivingConfigEntity.AppLiveConsultConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0)).getShareCount());
                        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, ((LivingConfigEntity.AppLiveConsultConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0)).getShareTime(), new BindingClickHelper.DisposableImpl() {
                            @Override
                            public void getDisposable(Disposable disposable) {
                            }
                        }, new BaseViewImpl.DoSomeThingDelay() {
                            @Override
                            public void onDelay(Long aLong) {
                                // The chat input may be gone when the delay ends, so both views
                                // are checked before the rotation starts.
                                if (viewBuilder.getView_chatinput() != null && viewBuilder.getView_chatinput().getBmc_layout() != null) {
                                    viewBuilder.getView_chatinput().getBmc_layout().startRotation(BottomMenuControl.SHARE);
                                }
                            }
                        });
                    }
                    // An empty keyword string adds no guide and no page.
                    if (!TextUtils.isEmpty(function2)) {
                        new GuideHelper().showDoubleClickView(LivingActivity.this, subContainer, function2);
                        if (function2.contains("score")) {//课程分功能
                            // Only one extra page is added, and "score" wins over "course" when
                            // both keywords appear; its close action returns to chat.
                            fragments.add(LivingMarkFragment.newInstance(function2.contains("gradeClose"),new LivingScoreCallBack() {
                                @Override
                                public void ScoreCallBackClose() {//课程分排行榜关闭点击事件
                                    indicatorViewPager.setCurrentItem(0, true);
                                }
                            }));
                        }else if (function2.contains("course")) {//课程列表功能
                            try {
                                // Loaded by class name from the payment module. If loading fails,
                                // the exception is printed and no course page is added.
                                goodsListFragment = (Fragment) Class.forName("pay.fragment.GoodsListFragment").newInstance();
                                Bundle bundle = new Bundle();
                                // The course list receives sku, user, login and device details
                                // from lvData through its arguments.
                                bundle.putInt("skuId", LVDataTransfer.getInstance().getLvData().skuID);
                                bundle.putInt("userId", LVDataTransfer.getInstance().getLvData().userID);
                                bundle.putString("psw", LVDataTransfer.getInstance().getLvData().userPassWord);
                                bundle.putString("token", LVDataTransfer.getInstance().getLvData().threeLoginToken);
                                bundle.putString("deviceId", CommonUtils.getIMEI(ApplicationsHelper.context()));
                                // "courseClose" also contains "course", so it reaches this branch
                                // and turns on the list's close button.
                                if (function2.contains("courseClose")) {
                                    bundle.putBoolean("isShowClose", true);
                                }else{
                                    bundle.putBoolean("isShowClose", false);
                                }
                                goodsListFragment.setArguments(bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (goodsListFragment != null) {
                                fragments.add(goodsListFragment);
                            }
                        }
                        // Runs after any page was appended, so the indicator and pager pick up the
                        // new fragment.
                        mFragmentPageAdapter.notifyDataSetChanged();
                    }

                }
            });
            // The screen always opens on the chat page.
            indicatorViewPager.setCurrentItem(0, true);
            indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int preItem, int currentItem) {
                    // Every page switch reruns the visibility rules for that page.
                    setFragmentViewShow(currentItem);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the existing instance keeps the session and only resets the playing UI
        // through the living kit.
        getLivingKit().resetLivingPlayUI();
        LoggerHelper.e("onNewIntent>>[intent]>>","",false,"直播"+
                "LivingActivity>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    private void addChatFragment() {
        // A fresh chat fragment is built when none exists, or when its callback or either builder
        // is missing.
        if (duiaChatFragment == null) {//创建直播间聊天fragment
            initChatFragment();
        } else if (duiaChatFragment.getCallBack() == null || duiaChatFragment.getDataBuilder() == null || duiaChatFragment.getViewBuilder() == null) {
            initChatFragment();
        }
    }

    private void initChatFragment() {
        // The fragment gets the same builders as the activity plus a callback for its question and
        // score buttons.
        duiaChatFragment = DuiaChatFragment.newInstance(viewBuilder, mDataBuilder, new LivingPageTransmitClickCallback() {
            @Override
            public void ClickQuestion() {//点了答题弹出问题列表页面
                // Action flag 8 blocks the question list with a toast.
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_noquiz));
                } else {
                    // Offline, a toast appears and the existing question view is reused, or one is
                    // created; online, a fresh view is always built so it loads current data.
                    if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                        ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                        if (postsView == null) {
                            postsView = new QuestionPostsView(LivingActivity.this);
                        }
                    } else {
                        postsView = new QuestionPostsView(LivingActivity.this);
                    }
                    /*答题停止掉红点的动画*/
                    if (viewBuilder.getOtherAnimView() != null) {
                        viewBuilder.getOtherAnimView().stopAura();
                    }
                    // The panel is added only when living_score_rl holds no question view yet, so
                    // repeated taps do not stack panels.
                    if (!ToolUtils.instanceofQuestionView(living_score_rl)) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        living_score_rl.addView(postsView, params);
                        postsView.closeView(new LivingQuestionCloseCallBack() {//答题题目关闭点击事件
                            @Override
                            public void QuestionPostsClose() {
                                // Closing hides the panel and removes it from living_score_rl,
                                // which lets the next tap add a new one.
                                Animation animation = AnimationUtils.loadAnimation(LivingActivity.this, R.anim.v5_dialog_bottom_out);
                                postsView.startAnimation(animation);
                                postsView.setVisibility(View.GONE);
                                living_score_rl.removeView(postsView);
                            }
                        });
                        postsView.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(LivingActivity.this, R.anim.v5_dialog_bottom_in);
                        postsView.startAnimation(animation);
                    }
                }
            }
            @Override
            public void ClickScore() {//点了直播课程分切换到课程分排行榜Fragment
                // The score button jumps to page 1, where the score ranking fragment sits when
                // added.
                indicatorViewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * 横竖屏切换
     * @param currentItem viewPager触发对应 布局的显示/消失
     */
    private void setFragmentViewShow(int currentItem) {
        // Chat page: marks chat mode 1, shows the animated badge and il_layout, and decides
        // whether the sub video window appears.
        if (currentItem == 0) {//聊天
            LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode = 1;
            if (viewBuilder.getOtherAnimView() != null) {
                viewBuilder.getOtherAnimView().setVisibility(View.VISIBLE);
            }
            FBIA(R.id.il_layout).setVisibility(View.VISIBLE);
            // With ifZMGX set, the sub window is hidden whatever the orientation.
            if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                if (subContainer != null) {
                    subContainer.hideView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            subContainer.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                if (subContainer != null) {
                    // Action flag 64 keeps the sub window shown in both orientations; otherwise it
                    // shows only in portrait and hides in landscape.
                    if (LVDataTransfer.getInstance().getLvData().containAction(64)) {
                        viewBuilder.getContainerControl().setToggleTypeView(0);
                        subContainer.showView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                subContainer.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        if (LivingUtils.isPortrait()) {//竖屏
                            viewBuilder.getContainerControl().setToggleTypeView(0);
                            subContainer.showView(new LivingSubContainerView.animationListener() {
                                @Override
                                public void callback() {
                                    subContainer.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            subContainer.hideView(new LivingSubContainerView.animationListener() {
                                @Override
                                public void callback() {
                                    subContainer.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                }
            }
            // The course menu animation runs only while the shared preference says it has not
            // started yet.
            if (!livingSharePreHelper.getCourseMenuAnimIsStart()){
                viewBuilder.getView_chatinput().getBmc_layout().startCourseMenuAnim();
            }
        } else if (currentItem == 1) {//分数栏
            LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode = 2;
            FBIA(R.id.il_layout).setVisibility(View.GONE);
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                if (LivingUtils.isPortrait()) {//竖屏
                    if (subContainer != null) {
                        subContainer.hideView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                subContainer.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
            if (viewBuilder.getOtherAnimView() != null) {
                viewBuilder.getOtherAnimView().setVisibility(View.GONE);
            }
            // The right-swipe guide appears only when the first app config's function string
            // contains course or score, meaning an extra page can exist.
            if(mDataBuilder.getLivingConfigEntity()!=null&&mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().size()>0
                    &&(((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction().contains("course")
                    ||((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction().contains("score"))){
                new GuideHelper().showRightSlide(this);
            }
        }
    }

    public int getCurrentFragmentPos() {
        // Reads the pager position, so it needs initDataAfterView to have built the pager.
        return indicatorViewPager.getCurrentItem();
    }

    @Override
    public void initListener() {
        // Clicks on the main video container go to onClick, which toggles the control overlay.
        BindingClickHelper.setOnClickListener(mainContainer, this);
    }

    @Override
    public ViewBuilder initViewBuilder() {
        // The DataBuilder is created first so both builders exist together; the ViewBuilder itself
        // is built only once.
        initDataBuilder();
        if (viewBuilder == null) {
            viewBuilder = new ViewBuilder();
            viewBuilder.setContainerMain(mainContainer);
            viewBuilder.setViewMain(mainContainer);
            viewBuilder.setContainerSub(subContainer);
            viewBuilder.setContainerControl(controlContainer);
            viewBuilder.setmRoot(mRoot);
            // Handed over at its current value, possibly null; later reassignments in the question
            // callback do not pass through this setter.
            viewBuilder.setQuestionPostsView(postsView);
            viewBuilder.setExaminationView(examinationView);
            viewBuilder.setViewPager(vp_bottom_layout);
            viewBuilder.setLivingPFunctionLayout(mFl_living_p_function_layout);
            // The control container gets the same ViewBuilder, so it acts on these views too.
            controlContainer.setViewBuilder(viewBuilder);
        }
        return viewBuilder;
    }

    public DataBuilder initDataBuilder() {
        // Lazy creation means every caller shares one DataBuilder for the activity's life.
        if (mDataBuilder == null)
            mDataBuilder = new DataBuilder();
        return mDataBuilder;
    }

    /**
     * 返回按钮回调
     */
    ContorlBackActionCallBack mBackActionCallBack = new ContorlBackActionCallBack() {
        @Override
        public void onBack() {
            // Back closes things in order: the function layout, then the emoji panel, then the
            // float window if allowed, and only after that the activity.
            if (mFl_living_p_function_layout.getFunctionLayoutIsShow()) {//如果mFunctionLayout显示
                mFl_living_p_function_layout.hideFunctionLayout();//隐藏
            }else if (viewBuilder.getView_chatinput()!=null&&viewBuilder.getView_chatinput().getLl_emoji_layout()!=null&&
                    viewBuilder.getView_chatinput().getLl_emoji_layout().getVisibility()==View.VISIBLE){//如果表情显示
                viewBuilder.getView_chatinput().resetView();//隐藏
            } else {
                // The float window is used only when the setting is on, the root reports status 0
                // and the live has not ended.
                if (LivingOnlineHelper.getLivingFloatWindowIsOpen() && mRoot.getViewStatus() == 0) {//开启浮窗
                    LivingStateLayout controlRootView = (LivingStateLayout) controlContainer.getControlRootView();
                    // Once the live has ended, back skips the float window and exits normally.
                    if (LivingStateLayout.CURRENT_STATE_VIEW != LivingStateLayout.LIVINGEND) {
                        showFloatWindow();
                        return;
                    }
                }
                fromBackIntoLiving();
                finish();
            }
        }
    };

    /**
     * 课程列表广播用来关闭Fragment
     */
    private BroadcastReceiver closeCourseList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payment module's close broadcast returns the pager to the chat page.
            viewBuilder.getViewPager().setCurrentItem(0, true);
        }
    };

    @Override
    public void onHaveMessage(final DuiaChatMessage info) {
        Fragment fragmentForPage;
        IndicatorViewPager.IndicatorPagerAdapter currentAdapter = indicatorViewPager.getAdapter();
        if (currentAdapter instanceof IndicatorViewPager.IndicatorFragmentPagerAdapter) {
            final IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = (IndicatorViewPager.IndicatorFragmentPagerAdapter) currentAdapter;
            fragmentForPage = adapter.getFragmentForPage(0);
            if (fragmentForPage instanceof DuiaChatView) {
                final DuiaChatView chatView = (DuiaChatView) fragmentForPage;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The message is dropped if it is null by the time the posted task runs.
                        if (chatView != null && info != null) {
                            chatView.onHaveMessage(info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void clearDatas() {
        Fragment fragmentForPage;
        IndicatorViewPager.IndicatorPagerAdapter currentAdapter = indicatorViewPager.getAdapter();
        if (currentAdapter instanceof IndicatorViewPager.IndicatorFragmentPagerAdapter) {
            final IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = (IndicatorViewPager.IndicatorFragmentPagerAdapter) currentAdapter;
            fragmentForPage = adapter.getFragmentForPage(0);
            if (fragmentForPage instanceof DuiaChatView) {
                final DuiaChatView chatView = (DuiaChatView) fragmentForPage;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatView != null) {
                            chatView.clearDatas();
                        }
                    }
                });
            }
        }
    }

    @Override
    public DuiaLivingKitProxy getLivingKit() {
        if (null == presenter) {
            finish();
            return null;
        }
        return presenter.getLivingKit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controlContainer != null) {
            LivingScreenToggleHelper.screenToggle(controlContainer,mainContainer);
            controlContainer.hideFunctionLayout();
        }
        // Rotation can leave the chat fragment without its builders, so it is rebuilt and the
        // pager refreshed before page visibility is reapplied.
        addChatFragment();
        if(indicatorViewPager.getAdapter()!=null){
            indicatorViewPager.notifyDataSetChanged();
        }
        presenter.onConfigurationChanged(newConfig);
        if (indicatorViewPager!=null){
            // Page visibility rules depend on orientation, so they run again for the current page.
            setFragmentViewShow(indicatorViewPager.getCurrentItem());
        }
        // Exceptions in this block are ignored, so the later orientation steps still run.
        try {
            // The guide and quiz panel are hidden on every rotation; the panel comes back further
            // down only in portrait while isShowSTKDialog is set.
            if (stk_guide.getVisibility()==View.VISIBLE){
                stk_guide.setVisibility(View.GONE);
            }
            if (LVDataTransfer.getInstance().getDataBean().isShowSTKDialog){
                stk_cl.setVisibility(View.GONE);
            }
            // Landscape removes the question and exam panels. On notch screens it also goes
            // fullscreen, hides the spacer and blacks the navigation bar.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时把答题移除掉
                if (ToolUtils.instanceofQuestionView(living_score_rl) && postsView != null) {
                    living_score_rl.removeView(postsView);
                }
                if (ToolUtils.instanceofAnyTimeClassRoomExaminationView(living_score_rl) && examinationView != null) {
                    living_score_rl.removeView(examinationView);
                }
                if(NotchUtils.hasNotchScreen(this)){
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    panel_view.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= 21){
                        getWindow().setNavigationBarColor(Color.BLACK);
                    }
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait undoes the landscape notch settings, restoring the saved navigation
                // colour and the spacer.
                if(NotchUtils.hasNotchScreen(this)){
                    panel_view.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21){
                        getWindow().setNavigationBarColor(navColor);
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Without ifZMGX the sub window returns to its default spot and its drag limits
                // are recomputed.
                if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    viewBuilder.getContainerSub().resetPos();
                    setDragRange();
                }
            }
        } catch (Exception e) {
        }
        // Read from resources, not from newConfig, to decide the final sub-window layout.
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (LVDataTransfer.getInstance().getDataBean().isShowSTKDialog){
                stk_cl.setVisibility(View.VISIBLE);
            }
            if(LVDataTransfer.getInstance().getDataBean().isShowSTKDialog){
                stk_cl.setVisibility(View.VISIBLE);
            }
            // The sub window's position is reset again 200 ms later, then the living kit redraws
            // its play UI.
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                //切换横竖屏后延迟重置小窗位置
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ToolUtils.NonNull(viewBuilder.getContainerSub())) {
                            viewBuilder.getContainerSub().resetPos();
                        }
                    }
                }, 200);
                getLivingKit().resetLivingPlayUI();
            } else {
                // With ifZMGX in portrait, the sub window is emptied and hidden instead of being
                // repositioned.
                viewBuilder.getContainerSub().getView_living_container().removeAllViews();
                viewBuilder.getContainerSub().removeAllViews();
                viewBuilder.getContainerSub().setVisibility(View.GONE);
            }
        } else {// 横屏
            // Landscape applies the sub window's landscape settings unless ifZMGX is set.
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                viewBuilder.getContainerSub().setLandscapeConfig();
                getLivingKit().resetLivingPlayUI();
            }
        }
    }

    private void setDragRange() {
        // Only portrait gets drag limits. Posting to mainContainer lets layout finish first, so
        // getBottom is real.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Limits are left 0, top at the main container's bottom, right at window width
                    // minus sub width, and bottom at window height minus sub height. Example: a
                    // 1080x1920 window, 360x200 sub and main bottom 608 give (0, 608, 720, 1720).
                    subContainer.setBorder(0, mainContainer.getBottom(), DensityHelper.getWindow_W() - subContainer.getWidth(), DensityHelper.getWindow_H() - subContainer.getHeight());
                    subContainer.updateMoving();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The badge's aura animation stops whenever the screen leaves the foreground.
        if (viewBuilder.getOtherAnimView() != null) {
            viewBuilder.getOtherAnimView().stopAura();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in one try block, so an exception in one step skips the steps after it and
        // is only printed.
        LoggerHelper.e("onDestroy>>[我要销毁了...]>>", "", false, "直播"+
                ">>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        try {
            super.onDestroy();
            // Any float window is removed first so its view does not outlive the activity.
            FloatWindowHelper.getInstance().removeWindow();
            controlContainer.destroy();
            if (viewBuilder != null && viewBuilder.getOtherAnimView() != null) {
                viewBuilder.getOtherAnimView().onDestroy();
            }
            // Question and exam panels are removed only when living_score_rl actually holds them.
            if (ToolUtils.instanceofQuestionView(living_score_rl) && postsView != null) {
                living_score_rl.removeView(postsView);
            }
            if (ToolUtils.instanceofAnyTimeClassRoomExaminationView(living_score_rl) && examinationView != null) {
                living_score_rl.removeView(examinationView);
            }
            // Disposing stops the 30-second watch-time timer started in findView.
            if (disposable!=null){
                disposable.dispose();
            }
            LVDataTransfer.getInstance().resetAnyTimeClassRoomExaminationView();
            LVDataTransfer.getInstance().resetQuestionPostsView();
            FunctionViewHelper.getInstance().destory();
            ChatResourceManager.get().destroy();
            // Pairs with the registrations in onCreate and initDataAfterView.
            unregisterReceiver(closeCourseList);
            if (broadcastReceive!=null) {
                unregisterReceiver(broadcastReceive);
            }
            // Other code reading the shared data bean sees the room as closed from here on.
            LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
            LoggerHelper.e("onDestroy>>[]>>直播", "", false, "直播LivingActivity>>行数:" +
                    Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the main container is routed here; a tap toggles the control overlay.
        if (v.getId() == R.id.view_container_main) {
            controlContainer.setOnControlRootClickListener();
        }

    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the control container and reported as consumed, so the
        // platform's default finish never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            controlContainer.onGoBackAciton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the course-score clock from the current time on every resume.
        LVDataTransfer.getInstance().getDataBean().scoreCurrentTime = ToolUtils.getCurrentTime("");//课程分时间计时
        // On Android N and later, entering split-screen mode closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ToolUtils.IsInMultiWindowMode(this)) {//适配分屏模式
            finish();
        }
        // When the app was woken into this screen, its launcher activity is started once with
        // isFinish false and isFromBack is cleared.
        if (LVDataTransfer.getInstance().getDataBean().startlauncher) {//app从后台唤醒到直播页
            LVDataTransfer.getInstance().getDataBean().startlauncher = false;
            Intent intent2;
            intent2 = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent2.putExtra("isFinish",false);
            startActivity(intent2);
            LivingJumpAppUtils.isFromBack = false;
        }
        // Returning from the float window takes its view back and reattaches it to the main
        // container.
        if (FloatWindowHelper.getInstance().isAdd()) {
            FloatWindowHelper.getInstance().removeWindow();
            if (FloatWindowHelper.getInstance().getView() != null)
                viewBuilder.getContainerMain().addView(FloatWindowHelper.getInstance().getView());
        }
        LivingUtils.hiddenInput(this);
        // The first resume only clears firstIntoLiving; any later one marks the app as active from
        // the background, once.
        if (!firstIntoLiving) {
            if (!LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground) {
                LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground = true;
                Log.e("ACTIVITY","程序从后台唤醒");
            }
        } else {
            firstIntoLiving = false;
        }
        LVDataTransfer.getInstance().getDataBean().livingIsShow = true;
        try {
            keyBoardTools.closeFouse(mRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once after a login: flag 512 restores the function buttons, 1 shows the
        // login-success dialog, 2 reruns the quiz-bank check. The flag is then set to -1.
        if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic>0){
            if (mDataBuilder!=null&&mDataBuilder.getLivingConfigEntity()!=null&&viewBuilder!=null&&viewBuilder.getView_chatinput().getBmc_layout()!=null){
                if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic>-1&&LVDataTransfer.getInstance().getLvData().containAction(512)){//登录后恢复功能按钮
                    viewBuilder.getContainerControl().hideFunctionConsultOrData();
                    viewBuilder.getView_chatinput().getBmc_layout().setActionData(((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction());
                }
            }
            if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic==1){
                LivingDialogUtils.showZLLogin(getSupportFragmentManager(),LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            }else if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic==2){
                new LivingACEQBankInterceptor(viewBuilder, new LivingACEQbankCallback() {
                    @Override
                    public void onSuccess() {
                        // Remaining quiz time is startTime + aceCountTime·1000 − now. Example:
                        // start 100000, count 60, now 150000 leaves 10000 ms, over 1000, so the
                        // quiz message is replayed.
                        if (LVDataTransfer.getInstance().getDataBean().instructMsg.getStartTime()+LVDataTransfer.getInstance().getDataBean().aceCountTime*1000-
                                SystemTimeHelper.getInstance().currentTimeMillis()>1000) {
                            //答题流程启动,重走答题音标的逻辑
                            new LivingBroadcastHelper(LivingActivity.this, viewBuilder).onPublicMsg(new DuiaBroadCastMsg(LVDataTransfer.getInstance().getDataBean().instructMsg.getContent(),
                                    LVDataTransfer.getInstance().getDataBean().instructMsg.getStartTime()));
                        }else {
                            // With a second or less left, a dialog says the quiz has ended instead
                            // of opening it.
                            LivingPublicDialog
                                    .getInstance()
                                    .setContent("随堂考做题已结束，请等待下次考试")
                                    .setRightButton("确认", null)
                                    .show(getSupportFragmentManager(), null);
                        }
                    }
                    @Override
                    public void onError() {
                    }
                    @Override
                    public void onException() {
                    }
                }).intercept(null,null);
            }
            LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = -1;
        }
        try {
            // While the quiz panel should be shown, any open quiz dialog is hidden; failures are
            // only logged.
            if (LVDataTransfer.getInstance().getDataBean().isShowSTKDialog){
                if (LivingACEDialog.isshow){
                    LivingACEDialog.dialogFragment.hideDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("onResume>>[]>>随堂考隐藏失败", "", false, "直播>>行数:" +
                    Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    @Override
    public void onStop() {
        LoggerHelper.e("onStop>>[我要stop了...]>>", "", false, "直播LivingActivity>>行数:" +
                Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Only logs the stop and defers to the base class.
        super.onStop();
    }

    private void fromBackIntoLiving() {
        // The relaunch happens only once per isNeedJumpInn and only when the app came back from
        // the background; isFinish true tells the launcher side to finish.
        if (LVDataTransfer.getInstance().getDataBean().isNeedJumpInn) {
            LVDataTransfer.getInstance().getDataBean().isNeedJumpInn = false;
            if (LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.putExtra("isFinish",true);
                startActivity(intent);
                LivingJumpAppUtils.isFromBack = false;
            }
        }
        // livingIsShow is always cleared here, whether or not the app was relaunched.
        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
    }

    /**
     * 显示浮窗
     */
    private void showFloatWindow() {
        // applyFloatWindow decides whether a float window can be shown; if permission is refused,
        // the cancel callback exits the room instead.
        if (FloatPermissionManager.getInstance().applyFloatWindow(this, new FloatPermissionManager.OnCancelPermission() {
            @Override
            public void cancelPermission() {
                fromBackIntoLiving();
                finish();
            }
        })) {
            View viewById;
            // Without a child in the main container there is no video to float, and nothing
            // happens.
            if (viewBuilder.getContainerMain().getChildAt(0) == null) {
                return;
            } else {//移除父布局的子视图，在添加的浮窗中
                viewById = viewBuilder.getContainerMain().getChildAt(0);
            }
            // The video's left padding is saved and cleared, then scaled to the float size.
            // Example: screen 1080 px with 200 dp = 600 px gives a ratio of 1.8, so padding 90
            // becomes 50.
            int paddingLeft = viewBuilder.getContainerMain().getChildAt(0).getPaddingLeft();
            viewBuilder.getContainerMain().getChildAt(0).setPadding(0, 0, 0, 0);
            // Closing the float window also closes the room.
            FloatWindowHelper.getInstance().showWindow(viewById, new FloatWindowHelper.OnFloatWindowCloseListener() {
                @Override
                public void onWindowClose() {
                    fromBackIntoLiving();
                    finish();
                }
            });
            float irod = (float) ScreenUtils.getScreenWidth(ApplicationsHelper.context()) / CommonUtils.dip2px(200);
            FloatWindowHelper.getInstance().getViewContainer().setPadding((int) (paddingLeft / irod), 0, (int) (paddingLeft / irod), 0);
            // After the video moves into the window, the task goes to the background instead of
            // finishing, so playback continues in the float window.
            fromBackIntoLiving();
            moveTaskToBack(false);
        }
    }

    /**
     * Holds the watch-timer subscription so onDestroy can stop it.
     */
    Disposable disposable;
    private void seeLivingTimer() {
        // Ticks immediately, then every 30 seconds. Each tick records watch time and sends the
        // "duia.living.LWATCHTIME" broadcast, on RxJava's computation scheduler since no observeOn
        // is applied.
        Observable
                .interval(0,30, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                        LoggerHelper.e("onNext>>[aLong]>>seeLivingTimer-onNext", "", false, "直播"+
                                ">>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        ToolUtils.seeLivingTime(LivingActivity.this);
                        LivingBroadcastElement.sendWatchTimeBroadcast(LivingActivity.this,"duia.living.LWATCHTIME");
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; after an error the interval stops and is not
                        // restarted.
                        LoggerHelper.e("onError>>[e]>>seeLivingTimer-onError", "", false, "直播"+
                                ">>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        e.printStackTrace();
                    }
                    @Override
                    public void onComplete() {
                        LoggerHelper.e("onComplete>>[]>>seeLivingTimer-onComplete", "", false, "直播"+
                                ">>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                });
    }

}
