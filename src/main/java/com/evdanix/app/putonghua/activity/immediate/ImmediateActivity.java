/*
 * Runs the timed Putonghua test screen. It binds the layout, shows the test cards in a pager, and
 * forwards mic taps, retry, back and lifecycle events to an ImmediatePresenter. The presenter in
 * turn drives the screen through the ImmediateView methods: title, timer, volume bars, state
 * badges and the guide. The presenter is the shared state: it is created in onCreate and kept
 * through setPresenter, execute starts it once the views exist, pause runs from onPause, onStop
 * and exit, and release runs on destroy. EventBus is registered only between onStart and onStop,
 * and saved instance state is handed to the presenter.
 */
package com.evdanix.app.putonghua.activity.immediate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.base.BundleSaver;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.adapter.ImmediatePagerAdapter;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.bean.PTHEventMsg;
import com.evdanix.app.putonghua.utils.RequestCodes;
import com.evdanix.app.putonghua.view.ImmediateCardView;
import com.evdanix.app.putonghua.view.ImmediateCardViewPager;
import com.evdanix.app.putonghua.view.MessageDialog;
import com.evdanix.app.putonghua.view.guide.GuideBuilder;
import com.evdanix.app.putonghua.view.guide.GuideLayoutOptions;
import com.evdanix.app.putonghua.view.guide.GuideView;
import com.evdanix.library.duia_utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通话即时测试
 */
public class ImmediateActivity extends BaseActivity implements View.OnClickListener, BundleSaver, ImmediateContract.ImmediateView {
    private static String TAG = ImmediateActivity.class.getSimpleName();
    LinearLayout ll_all;
    TextView tv_test_time; // 测试时间
    TextView tv_test_pro;  // 标题进度
    ImageView iv_test_mic;

    ImageView iv_test_mic_left;
    ImageView iv_test_mic_right;
    ImageView iv_test_loading;
    FrameLayout fl_test_state;  // 测试状态指示器

    TextView bar_title;
    ImageView iv_test_state;    // 测试状态显示

    /**
     * Pager of ImmediateCardView pages; its adapter is replaced each time the presenter sends a
     * new card list.
     */
    ImmediateCardViewPager vp_immediate;

    ConstraintLayout layout_no_net_bar;
    ImageView iv_test_retry;
    LinearLayout action_bar_back;

    /**
     * Built once by startLoading and reused, so stopLoading cancels the same instance that is
     * running.
     */
    AnimationSet mMicLoadingAnim;

    /**
     * Set only through setPresenter; afterViews, the lifecycle callbacks and the click handlers
     * use it without a null check, so it must be set before any of them run.
     */
    private ImmediateContract.ImmediatePresenter mPresenter;

    private ImmediatePagerAdapter mImmediatePagerAdapter;

    /**
     * Set when showGuideView builds the guide and cleared in its onDismissed callback;
     * onBackPressed uses it to choose between dismissing the guide and asking to exit.
     */
    GuideView guide;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this activity as the BundleSaver, whose hasSaveBundle passes any saved bundle
        // to the presenter; this is done before super.onCreate runs.
        setBaseActivityEx(this);
        // The presenter is created before super.onCreate, and the null check keeps a second
        // instance from being made if mPresenter is already set.
        if (mPresenter == null) {
            // 构造时会通过setPresenter回传自身
            new ImmediatePresenter(this);
        }
        super.onCreate(savedInstanceState);
        Log.e(getClass().getSimpleName() + " Log", "onCreate");
        // Keeps the screen from turning off while this window is shown during the test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(getClass().getSimpleName() + " Log", "onStart");
        // Registering delivers any sticky PTHEventMsg to nextStage at once; it is paired with the
        // unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause also runs from onStop and exit, so it can be called several times in a row.
        mPresenter.pause();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the four handlers; only the views given this listener in
        // setContentLayout can reach here.
        if (view.getId() == R.id.iv_test_mic) {
            iv_test_mic();
        } else if (view.getId() == R.id.iv_test_retry) {
            iv_test_retry();
        } else if (view.getId() == R.id.layout_no_net_bar) {
            layout_no_net_bar();
        } else if (view.getId() == R.id.action_bar_back) {
            action_bar_back();
        }
    }

    public void afterViews() {
        mImmediatePagerAdapter = new ImmediatePagerAdapter(this);
        vp_immediate.setAdapter(mImmediatePagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so nearby cards are
        // not rebuilt when setCurrentPage moves.
        vp_immediate.setOffscreenPageLimit(3);
        vp_immediate.setNoScroll(true);
        // Runs last, once every view and the adapter exist, because the presenter drives the
        // screen through them.
        mPresenter.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(getClass().getSimpleName() + " Log", "onStop");
        EventBus.getDefault().unregister(this);
        mPresenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(getClass().getSimpleName() + " Log", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets release be skipped if no presenter was ever attached.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_immediate);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_test_time = (TextView) findViewById(R.id.tv_test_time);
        tv_test_pro = (TextView) findViewById(R.id.tv_test_pro);
        iv_test_mic = (ImageView) findViewById(R.id.iv_test_mic);
        iv_test_mic_left = (ImageView) findViewById(R.id.iv_test_mic_left);
        iv_test_mic_right = (ImageView) findViewById(R.id.iv_test_mic_right);
        iv_test_loading = (ImageView) findViewById(R.id.iv_test_loading);
        vp_immediate = (ImmediateCardViewPager) findViewById(R.id.vp_immediate);
        bar_title = (TextView) findViewById(R.id.bar_title);

        layout_no_net_bar = (ConstraintLayout) findViewById(R.id.layout_no_net_bar);
        iv_test_retry = (ImageView) findViewById(R.id.iv_test_retry);

        iv_test_state = (ImageView) findViewById(R.id.iv_test_state);
        fl_test_state = (FrameLayout) findViewById(R.id.fl_test_state);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);

        //注册监听
        iv_test_mic.setOnClickListener(this);
        iv_test_retry.setOnClickListener(this);
        layout_no_net_bar.setOnClickListener(this);
        action_bar_back.setOnClickListener(this);

        // afterViews needs every field above to be bound, so it runs only after all the
        // findViewById calls and listener registrations.
        afterViews();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setPresenter(ImmediateContract.ImmediatePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Each tap toggles recording through the presenter; the activity keeps no recording state of
     * its own.
     */
    public void iv_test_mic() {
        mPresenter.toggleRecording();
    }

    /**
     * 重写返回键的方法
     */
    @Override
    public void onBackPressed() {
        // While the guide is up, back only dismisses it; its onDismissed callback then clears
        // guide, so the next back press goes to exit.
        if (guide != null) {
            guide.dismiss();
        } else {
            exit();
        }
    }

    /**
     * 刷新麦克风
     */
    @Override
    public void refreshVolumeView(int volume) {
        // Maps the volume to one of three bar levels in steps of 10. For example, 15 falls in the
        // 11 to 20 band and shows the level 2 images. Zero or a negative value clears both images,
        // and a value above 30 matches no branch, so the previous images stay.
        if (volume <= 0) {
            iv_test_mic_left.setImageResource(0);
            iv_test_mic_right.setImageResource(0);
        } else if (volume <= 10) {
            iv_test_mic_left.setImageResource(R.drawable.imtest_mic1left);
            iv_test_mic_right.setImageResource(R.drawable.imtest_mic1right);
        } else if (volume <= 20) {
            iv_test_mic_left.setImageResource(R.drawable.imtest_mic2left);
            iv_test_mic_right.setImageResource(R.drawable.imtest_mic2right);
        } else if (volume <= 30) {
            iv_test_mic_left.setImageResource(R.drawable.imtest_mic3left);
            iv_test_mic_right.setImageResource(R.drawable.imtest_mic3right);
        }
    }

    @Override
    public void setTitleText(String title) {
        bar_title.setText(title);
    }

    @Override
    public void setViewPageCardContents(List<CardContent> cardContentList) {

        // A null list leaves the current pager and its pages untouched.
        if (cardContentList != null) {
            List<ImmediateCardView> views = new ArrayList<>();
            for (CardContent c : cardContentList) {
                ImmediateCardView v = new ImmediateCardView(this);
                v.setCardContent(c);
                views.add(v);
            }
            // A new adapter is set each time, so the pager drops the pages of an earlier list
            // before update adds the new views.
            mImmediatePagerAdapter = new ImmediatePagerAdapter(this);
            vp_immediate.setAdapter(mImmediatePagerAdapter);
            mImmediatePagerAdapter.update(views);
        }
    }

    @Override
    public void setCurrentPage(int index) {

        // Out-of-range indexes are ignored: with 3 cards, index 3 or -1 does nothing. This relies
        // on an adapter already being set by afterViews or setViewPageCardContents.
        if (index >= 0 && index < mImmediatePagerAdapter.getCount()) {
            vp_immediate.setCurrentItem(index, true);
        }
    }

    @Override
    public void updateTimer(int time) {
        // Shows the raw number, with no unit or formatting.
        tv_test_time.setText(String.valueOf(time));
    }


    /**
     * 显示无网络提示栏
     */
    @Override
    public void showNoNetBar() {
        // The progress text is made INVISIBLE rather than GONE, so it keeps its space while the
        // bar shows; hideNoNetBar reverses both changes.
        layout_no_net_bar.setVisibility(View.VISIBLE);
        tv_test_pro.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏无网络提示栏
     */
    public void hideNoNetBar() {
        layout_no_net_bar.setVisibility(View.GONE);
        tv_test_pro.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 显示重试按钮
     */
    @Override
    public void showRetryBtn() {
        Animation s = AnimationUtils.loadAnimation(this, R.anim.imtest_state_show);
        iv_test_retry.startAnimation(s);
        iv_test_retry.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏重试按钮
     */
    public void hideRetryBtn() {
        Animation s = AnimationUtils.loadAnimation(this, R.anim.imtest_state_hide);
        iv_test_retry.startAnimation(s);
        iv_test_retry.setVisibility(View.GONE);
    }

    /**
     * 启动Loading进度条
     */
    public void startLoading() {
        // The animation is loaded and configured only on the first call; later calls restart the
        // cached set.
        if (mMicLoadingAnim == null) {
            mMicLoadingAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.imtest_mic_londing);
            mMicLoadingAnim.setDuration(10000000);
            // Repeats without end on a linear interpolator, so it stops only when stopLoading
            // cancels it.
            mMicLoadingAnim.setRepeatCount(Animation.INFINITE);
            mMicLoadingAnim.setRepeatMode(Animation.RESTART);
            mMicLoadingAnim.setInterpolator(new LinearInterpolator());
        }
        iv_test_loading.setVisibility(View.VISIBLE);
        iv_test_loading.startAnimation(mMicLoadingAnim);
    }

    /**
     * 停止Loading进度条
     */
    public void stopLoading() {
        // The null check lets stopLoading work even if startLoading never ran; the view is cleared
        // and hidden in either case.
        if (mMicLoadingAnim != null) {
            mMicLoadingAnim.cancel();
        }
        iv_test_loading.clearAnimation();
        iv_test_loading.setVisibility(View.GONE);
    }

    /**
     * 显示状态：请等待
     */
    @Override
    public void showPleaseWait() {
        // showPleaseWait and showSubmit differ only in the badge image; both start the looping
        // loading spinner, which showEvaluating stops.
        fl_test_state.setVisibility(View.VISIBLE);
        Animation s = AnimationUtils.loadAnimation(this, R.anim.imtest_state_show);
        fl_test_state.startAnimation(s);
        iv_test_state.setImageResource(R.drawable.imtest_state_please_wait);
        startLoading();
    }

    /**
     * 显示状态：提交中
     */
    @Override
    public void showSubmit() {
        fl_test_state.setVisibility(View.VISIBLE);
        Animation s = AnimationUtils.loadAnimation(this, R.anim.imtest_state_show);
        fl_test_state.startAnimation(s);
        iv_test_state.setImageResource(R.drawable.imtest_state_submit);
        startLoading();
    }

    /**
     * 隐藏状态指示器并停止Loading进度条
     */
    @Override
    public void showEvaluating() {
        // Counterpart of showPleaseWait and showSubmit: it plays the hide animation, then removes
        // the indicator and stops the spinner.
        Animation s = AnimationUtils.loadAnimation(this, R.anim.imtest_state_hide);
        fl_test_state.startAnimation(s);
        fl_test_state.setVisibility(View.GONE);
        stopLoading();
    }


    @Override
    public void hideVolume() {
        iv_test_mic_left.setVisibility(View.GONE);
        iv_test_mic_right.setVisibility(View.GONE);
    }

    @Override
    public void showVolume() {
        iv_test_mic_left.setVisibility(View.VISIBLE);
        iv_test_mic_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuide(final GuideListener listener) {
        // Defers the guide until the next global layout, when iv_test_mic has its position and
        // size, since the guide is anchored to that view.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removes the listener first, so the guide is built only once;
                // removeOnGlobalLayoutListener exists from API 16, and older versions use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                ImmediateActivity.this.showGuideView(listener);
            }
        });
    }

    @Override
    public void setProText(String text) {
        tv_test_pro.setText(text);
    }

    private void showGuideView(final GuideListener listener){

        GuideBuilder builder = new GuideBuilder();

        // Targets the mic button; the numeric shape and align codes are passed to GuideBuilder as
        // they are.
        builder.setTargetView(iv_test_mic)
                .setDuration(150)
                .setCancelable(false)
                .setShape(2)
                .setAlign(1)
                .setOverlay(false);

        builder.setStateListener(new GuideBuilder.GuideStateListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismissed() {
                // Tells the presenter's listener that the guide is gone, then clears guide so back
                // presses go to exit again.
                listener.onGuideDismissed();
                guide = null;
            }
        });

        GuideLayoutOptions options = new GuideLayoutOptions();
        options.setLayoutRes(R.layout.guide_test_page);
        options.setAlign(2);
        // Only the Y offset is converted from dp with DimenUtils here; the X value 32 is passed
        // unconverted.
        options.setOffsetX(32);
        options.setOffsetY(-DimenUtils.dpToPx(this, 8.0F));
        builder.setLayoutOptions(options);
        guide = builder.build();
        guide.setCancelable(true);
        guide.show(this);
    }


//=============================================================================================================
//    Eveentbus中的方法

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void nextStage(PTHEventMsg eventMsg) {
        // Reads the sticky event from the bus instead of using the parameter. Only
        // submitTestEventCode submits the test. Removing it stops the next register in onStart
        // from redelivering it and submitting again. Other codes stay sticky.
        PTHEventMsg stickyEvent = EventBus.getDefault().getStickyEvent(PTHEventMsg.class);
        if (stickyEvent != null) {
            if (stickyEvent.eventCode == RequestCodes.submitTestEventCode) {
                mPresenter.submitTest();
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }
//=====================================================================================================

    public void iv_test_retry() {
        // Hides the retry button and the no-network bar before asking the presenter to retry.
        hideRetryBtn();
        hideNoNetBar();
        mPresenter.retry();
    }
//==========================================================================================
//无网时点击打开系统设置

    public void layout_no_net_bar() {
        // Opens the system Settings screen; this activity stays underneath and is paused, not
        // finished.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }


//===============================================================================================
//标题栏返回退出测试

    public void action_bar_back() {
        exit();
    }

    /*
    退出测试
     */
    public void exit() {
        // Logs the exit attempt and pauses the test before asking for confirmation. Only the
        // confirm button finishes the activity; the continue button just dismisses the dialog and
        // logs.
        StatsTracker.onEvent(getContext(), "exit");
        mPresenter.pause();
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleText("还没有测完哦~");
        messageDialog.setNegativeButton("确定退出", new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {

                dialog.dismiss();
                StatsTracker.onEvent(getContext(), "exitTest");
                ImmediateActivity.this.finish();
            }
        });
        messageDialog.setPositiveButton("继续测试", new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                dialog.dismiss();
                StatsTracker.onEvent(getContext(), "goonTest");
            }
        });
        messageDialog.show();
    }


    @Override
    public void hasSaveBundle(Bundle savedInstanceState) {
        // Only a non-null bundle reaches the presenter, so a first launch restores nothing.
        if (savedInstanceState != null) {
            mPresenter.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own test state into the bundle; the activity stores nothing
        // itself.
        mPresenter.saveState(outState);
    }
}
