/*
 * Hosts a ViewPager with three pages (home, exam, tips) whose tab labels change colour, scale and
 * lift with the swipe offset while an indicator dot slides between them. On resume it may fetch a
 * popup message and filter it by VIP tag and by whether MsgDao already stores it. A message that
 * passes has its image loaded and then plays two chained animations, after which it is saved so
 * the same id is skipped on later fetches. The profile and consultation buttons go through
 * MainPresenter, which calls back into gotoMe and gotoSendWechat. EventBus delivery is active only
 * between onStart and onStop, and a page-change event with the live-list code opens
 * PTHTipsActivity.
 */
package com.evdanix.app.putonghua.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.dao.MsgInfo;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exam.ExamFragment;
import com.evdanix.app.putonghua.activity.home.HomeFragment;
import com.evdanix.app.putonghua.activity.me.MeActivity;
import com.evdanix.app.putonghua.activity.other.WebMessageShowActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.activity.tips.TipsFragment;
import com.evdanix.app.putonghua.bean.MsgBean;
import com.evdanix.app.putonghua.bean.PTHEventMsg;
import com.evdanix.app.putonghua.bean.PTHXNStickMsg;
import com.evdanix.app.putonghua.db.MsgDao;
import com.evdanix.app.putonghua.network.ApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.RequestCodes;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.DimenUtils;
import com.evdanix.library.duia_utils.ImageLoaderUtils;
import com.evdanix.library.duia_utils.ImageUrlUtils;
import com.evdanix.video.utils.ShareImageUtils;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own pager listener, click listener and contract view. RxFragment supplies
 * the bindToLifecycle used for the popup request.
 */
public class MainFragment extends RxFragment
    implements
    ViewPager.OnPageChangeListener,
    View.OnClickListener,
    MainContract.View2 {
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onStart() {
    super.onStart();
    // Registration here is paired with unregister in onStop, so subscribers run only while the
    // fragment is started. EventBus rejects registering the same object twice, so the pair must
    // stay balanced.
    EventBus.getDefault().register(this);
  }

  @Override public void onResume() {
    super.onResume();
    // initView normally creates the presenter already; this only covers the case where it is still
    // null.
    if (mPresenter == null) {
      mPresenter = new MainPresenter(this);
    }

    XnNotifier.getInstance(mContext).checkForcedXnNotice();
    uploadVideoData();
    // The popup is requested only when PthUtils.getAppLaunchCount() is above 1.
    if (PthUtils.getAppLaunchCount() > 1) {
      getImportantMsg();
    }
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  private void uploadVideoData() {
    // Video records are uploaded only for a logged-in user, together with this fragment's
    // courseMap.
    if (AppHelper.isLoggedIn()) {
      UploadServiceManager manager = UploadServiceManager.getInstance(getActivity());
      manager.uploadVideoRecords(AppHelper.getUserId(), courseMap);
    }
  }

  public void getImportantMsg() {
    // The popup is hidden before every request, so a message left over from an earlier resume does
    // not stay on screen. The close button becomes INVISIBLE rather than GONE, so it keeps its
    // layout space.
    message_layout.setVisibility(View.GONE);
    message_anim.setVisibility(View.GONE);
    sdv_close_msg.setVisibility(View.INVISIBLE);
    // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on the io
    // scheduler and the result is handled on the main thread, where views can be changed.
    ApiClient.getApiService()
        .getPopupMsg(AppHelper.getSkuId(), AppResourceConfig.maxRetryCount)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseObserver<MsgBean>(mContext) {
          @Override public void onSuccess(MsgBean bean) {
            if (bean == null) return;
            // MsgDao holds a message's id once startMsgAnim has finished showing it, so a stored
            // id is never shown twice.
            if (MsgDao.getInstance().isExist(MainFragment.this.getActivity(), bean.getId())) {
              return;
            }
            // msgbean is stored even when the tag check below decides not to show it; message_img
            // reads it on click.
            msgbean = bean;
            boolean isVip = AppHelper.isVip();
            // tagType 0 shows the popup to everyone, 1 only to VIP users and 2 only to non-VIP
            // users; any other value shows nothing. Example: tagType 2 with AppHelper.isVip() true
            // shows nothing.
            switch (MainFragment.this.msgbean.getTagType()) {
              case 0:
                showMsg(msgbean);
                break;
              case 1:
                if (isVip) {
                  showMsg(msgbean);
                }
                break;
              case 2:
                if (!isVip) {
                  showMsg(msgbean);
                }
                break;
            }
          }
        });
  }

  /**
   * mContext is assigned in onActivityCreated, so it is still null inside onCreateView and
   * initView and must not be used there.
   */
  public Activity mContext;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Each view is looked up once and kept in a field, and every clickable view is routed to
    // onClick.
    View rootView = inflater.inflate(R.layout.fragment_main, container, false);
    tv_kao = (TextView) rootView.findViewById(R.id.tv_kao);
    tv_lian = (TextView) rootView.findViewById(R.id.tv_lian);
    tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
    vp_main = (ViewPager) rootView.findViewById(R.id.vp_main);
    pth_iv_xiaohongdian = (ImageView) rootView.findViewById(R.id.pth_iv_xiaohongdian);
    sv_me = (ImageView) rootView.findViewById(R.id.sv_me);
    message_layout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
    message_img = (SimpleDraweeView) rootView.findViewById(R.id.message_img);
    message_anim = (LinearLayout) rootView.findViewById(R.id.message_anim);
    sdv_close_msg = (SimpleDraweeView) rootView.findViewById(R.id.sdv_close_msg);
    sv_wechat = (ImageView) rootView.findViewById(R.id.sv_wechat);

    sv_wechat.setOnClickListener(this);
    sv_me.setOnClickListener(this);
    tv_tips.setOnClickListener(this);
    tv_kao.setOnClickListener(this);
    tv_lian.setOnClickListener(this);
    sdv_close_msg.setOnClickListener(this);
    message_img.setOnClickListener(this);

    // initView must run after the lookups above, because it uses sv_wechat and vp_main.
    initView();

    return rootView;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onActivityCreated runs before onResume, so mContext is set when the popup request and the
    // stats calls use it.
    mContext = getActivity();
  }

  @Override public void setPresenter(MainContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * The MainPresenter constructor also sets this field through setPresenter.
   */
  MainContract.Presenter mPresenter;

  public void initView() {
    if (mPresenter == null) {
      // Constructing MainPresenter calls setPresenter(this), so the field ends up holding the same
      // presenter twice over.
      mPresenter = new MainPresenter(this);
    }
    // The consultation button is shown only when PthUtils.isXnShowSwitchOn() is true.
    if (PthUtils.isXnShowSwitchOn()) {
      sv_wechat.setVisibility(View.VISIBLE);
    } else {
      sv_wechat.setVisibility(View.GONE);
    }
    // addLists must run before initViewPager, because the adapter is built from lists.
    addLists();
    initViewPager();
  }

  public void addLists() {
    homeFragment = new HomeFragment();
    examFragment = new ExamFragment();
    tipsFragment = new TipsFragment();

    // List order sets the page index: 0 home, 1 exam, 2 tips. This matches tv_lian, tv_kao and
    // tv_tips, which select items 0, 1 and 2.
    lists = new ArrayList<>();
    lists.add(homeFragment);
    lists.add(examFragment);
    lists.add(tipsFragment);
  }

  public void initViewPager() {
    adapter = new MainViewPagerAdapter(lists, getChildFragmentManager());
    vp_main.setAdapter(adapter);
    // A limit of 3 is at least the page count, so all three pages stay created and keep their
    // state while swiping.
    vp_main.setOffscreenPageLimit(3);
    vp_main.setOnPageChangeListener(this);
  }

  @Override public void onClick(View view) {
    // Dispatches on view id. A view id not listed here is ignored.
    if (R.id.tv_lian == view.getId()) {
      tv_lian();
    } else if (R.id.tv_kao == view.getId()) {
      tv_kao();
    } else if (R.id.tv_tips == view.getId()) {
      tv_tips();
    } else if (R.id.sv_me == view.getId()) {
      sv_me();
    } else if (R.id.sv_wechat == view.getId()) {
      sv_wechat();
    } else if (R.id.sdv_close_msg == view.getId()) {
      sdv_close_msg();
    } else if (R.id.message_img == view.getId()) {
      message_img();
    }
  }

  public void tv_lian() {
    // The null check keeps these calls harmless before onCreateView has bound vp_main.
    if (vp_main != null) {
      vp_main.setCurrentItem(0);
    }
  }

  public void tv_kao() {
    if (vp_main != null) {
      vp_main.setCurrentItem(1);
    }
    // Stats
    StatsTracker.onEvent(mContext, "kao_clicktimes");
  }

  public void tv_tips() {
    if (vp_main != null) {
      vp_main.setCurrentItem(2);
    }
  }

  public void tv_zhibo() {
    if (vp_main != null) {
      vp_main.setCurrentItem(3);
    }
  }

  public void sv_me() {
    // Stats
    StatsTracker.onEvent(getContext(), "mine_clicktimes");
    mPresenter.openMe();
  }

  public void sv_wechat() {
    mPresenter.openWechat();
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // position is the left page of the pair being shown. Only the 0→1 and 1→2 transitions exist,
    // so position 2 (the last page) needs no handling. The fourth argument is the tab that is not
    // involved; it is reset to the idle colour.
    switch (position) {
      case 0:
        viewpagerChange(tv_lian, tv_kao, positionOffset, tv_tips);
        break;
      case 1:
        viewpagerChange(tv_kao, tv_tips, positionOffset, tv_lian);
        break;
    }
  }

  @Override public void onPageSelected(int position) {
    switch (position) {
      case 0:

        break;
      case 1:

        break;
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  public void viewpagerChange(TextView value1, TextView value2, float positionOffset,
      TextView value3) {
    // Colour is interpolated from a base of 102 per channel. At offset 0 value1 gets rgb(248, 95,
    // 72) and value2 gets rgb(102, 102, 102). At offset 0.5 value1 gets rgb(175, 99, 87), since
    // (int)(-3.5) truncates to -3.
    value1.setTextColor(Color.rgb(102 + ((int) (146 * (1 - positionOffset))),
        102 + ((int) (-7 * (1 - positionOffset))), 102 + ((int) (-30 * (1 - positionOffset)))));
    value2.setTextColor(Color.rgb(102 + ((int) (146 * positionOffset)),
        102 + ((int) (-7 * positionOffset)), 102 + ((int) (-30 * positionOffset))));
    // Scale runs from 1.2 on the tab being left down to 1.0, and from 1.0 up to 1.2 on the tab
    // being reached. At offset 0.5 both are 1.1.
    value1.setScaleX(1.2f - positionOffset / 5);
    value1.setScaleY(1.2f - positionOffset / 5);
    // The more active tab is lifted by up to 3dp, converted to pixels for the current screen.
    value1.setTranslationY(-(1 - positionOffset) * DimenUtils.dip2px(getContext(), 3f));
    value2.setTranslationY(-positionOffset * DimenUtils.dip2px(getContext(), 3f));
    value2.setScaleX((float) (1 + positionOffset / 5));
    value2.setScaleY((float) (1 + positionOffset / 5));
    value3.setTextColor(getResources().getColor(R.color.pthcolor7));
    // The dot moves only when the offset is nonzero, so a settled page leaves it where the last
    // scroll put it. The position is value1's centre minus half the dot width, plus the gap
    // between the tabs times the offset. Example: value1 left 100, width 60, dot width 10, gap
    // 200, offset 0.5 gives 100 + 30 - 5 + 100 = 225.
    if (positionOffset != 0.0) {
      // Slide the indicator dot between the two tabs
      float z =
          value1.getLeft() + (value1.getWidth() / 2) - (pth_iv_xiaohongdian.getWidth() / 2)
              + ((value2.getX() - value1.getX()) * positionOffset);
      pth_iv_xiaohongdian.setX(z);
    }
  }

  /**
   * Sets the settled look for page 0: highlight colour and 1.2 scale on tv_lian, idle colour and
   * scale 1 on the others, and text size 15 on all three. selectExam and selectTips do the same
   * for their own tab.
   */
  public void selectHome() {
    tv_lian.setTextColor(getResources().getColor(R.color.pthcolor1));
    tv_kao.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_tips.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_kao.setTextSize(15);
    tv_lian.setTextSize(15);
    tv_tips.setTextSize(15);
    tv_lian.setScaleX((float) (1.2));
    tv_lian.setScaleY((float) (1.2));
    tv_kao.setScaleX(1f);
    tv_kao.setScaleY(1f);
    tv_tips.setScaleX(1f);
    tv_tips.setScaleY(1f);
  }

  public void selectExam() {
    tv_lian.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_kao.setTextColor(getResources().getColor(R.color.pthcolor1));
    tv_tips.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_kao.setTextSize(15);
    tv_lian.setTextSize(15);
    tv_tips.setTextSize(15);
    tv_lian.setScaleX(1f);
    tv_lian.setScaleY(1f);
    tv_kao.setScaleX((float) (1.2));
    tv_kao.setScaleY((float) (1.2));
    tv_tips.setScaleX(1f);
    tv_tips.setScaleY(1f);
  }

  public void selectTips() {
    tv_lian.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_kao.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_tips.setTextColor(getResources().getColor(R.color.pthcolor1));
    tv_lian.setTextSize(15);
    tv_kao.setTextSize(15);
    tv_tips.setTextSize(15);
    tv_lian.setScaleX(1f);
    tv_lian.setScaleY(1f);
    tv_kao.setScaleX(1f);
    tv_kao.setScaleY(1f);
    tv_tips.setScaleX((float) (1.2));
    tv_tips.setScaleY((float) (1.2));
  }

  /**
   * Resets all three tabs to the idle colour and scale 1, leaving none highlighted.
   */
  public void selectLiving() {
    tv_lian.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_kao.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_tips.setTextColor(getResources().getColor(R.color.pthcolor7));
    tv_lian.setTextSize(15);
    tv_kao.setTextSize(15);
    tv_tips.setTextSize(15);
    tv_lian.setScaleX(1f);
    tv_lian.setScaleY(1f);
    tv_kao.setScaleX(1f);
    tv_kao.setScaleY(1f);
    tv_tips.setScaleX(1f);
    tv_tips.setScaleY(1f);
  }

  private void gotoVideo(int type) {
    ShareImageUtils videoUtils = ShareImageUtils.getInstance();
    videoUtils.playVideo(getParentFragment().getActivity(), AppHelper.createVideoInfo(type), 0);
  }

  @Override public void gotoMe() {
    // Starts MeActivity from the host activity. It is reached through the presenter's openMe.
    Intent me = new Intent(getActivity(), MeActivity.class);
    getActivity().startActivity(me);
  }

  /**
   * Builds the image URI from the message's image path and shows the popup containers at once. The
   * animation starts only after the image has finished loading.
   */
  public void showMsg(final MsgBean msg) {
    Uri uri = null;
    if ("release".equals("test")) {
      uri =
          Uri.parse("http://images-staging.example/" + ImageUrlUtils.getImagePath(msg.getImage()));
    } else {
      uri = Uri.parse("http://images.example/" + ImageUrlUtils.getImagePath(msg.getImage()));
    }
    // A non-null apiBaseUrlOverride replaces the prefix for the image path chosen above.
    if (AppResourceConfig.apiBaseUrlOverride != null) {
      uri = Uri.parse(AppResourceConfig.apiBaseUrlOverride + ImageUrlUtils.getImagePath(msg.getImage()));
    }
    message_img.setVisibility(View.VISIBLE);
    message_layout.setVisibility(View.VISIBLE);
    message_anim.setVisibility(View.VISIBLE);
    com.facebook.drawee.controller.BaseControllerListener imageListener =
        new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {

      @Override public void onFailure(String s, Throwable throwable) {
        // If the image fails to load, the whole popup is hidden again and no animation or MsgDao
        // write happens.
        hideMsg();
      }

      @Override public void onIntermediateImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo) {

      }

      @Override
      public void onFinalImageSet(String s, @Nullable com.facebook.imagepipeline.image.ImageInfo fImageInfo,
          @Nullable Animatable animatable) {
        // The stats event and the animation both fire only once the final image is set, so a popup
        // that fails to load is neither counted nor saved.
        StatsTracker.onEventWithLabel(getActivity(), "首页", "弹窗");
        startMsgAnim(msg);
      }
    };
    // The image is requested at the view's layout-param size and stretched with FIT_XY.
    ImageLoaderUtils.loadImage(getActivity(), message_img, uri,
        message_img.getLayoutParams().width,
        message_img.getLayoutParams().height, null, null, false, 15, 0, 0,
        com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY, imageListener);
  }

  @Override public void gotoSendWechat() {
    // The click stat key is built from this class and the channel, with "debug" as the fallback
    // channel.
    ActivityViewingTracker tracker = new ActivityViewingTracker();
    tracker.statisticsClickInOtherScene(
        ResourceKeyUtils.buildCacheKey(MainFragment.class,
            "home_zixun_" + PthUtils.getChannelWithDefault("debug")));

    String scene = "home_page";
    String tcScene = "c_rt_consult";
    String consultAction = "consult";

    final ConsultTracker consultTracker =
        new ConsultTracker(scene, tcScene, consultAction, String.valueOf(System.currentTimeMillis()));
    consultTracker.trackConsultForSubject(AppResourceConfig.timeoutMillis);
    consultTracker.trackConsult();

    // The application context is used so the consultation start does not depend on this fragment's
    // activity.
    XnNotifier.startConsultation(getContext().getApplicationContext(), scene);
  }

  public void hideMsg() {
    // Hides every popup view, including message_img, which getImportantMsg leaves untouched.
    message_layout.setVisibility(View.GONE);
    message_anim.setVisibility(View.GONE);
    message_img.setVisibility(View.GONE);
    sdv_close_msg.setVisibility(View.INVISIBLE);
  }

  /**
   * animatorSet2 is started only from animatorSet1's onAnimationEnd callback, never directly here.
   */
  public void startMsgAnim(final MsgBean msg) {
    // Both animator sets are inflated again on every call and target message_anim. The fields are
    // overwritten, so only the latest pair is held.
    animatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.msg_in_anim1);
    animatorSet1.setTarget(message_anim);
    animatorSet1.setInterpolator(new AccelerateInterpolator());
    animatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.msg_in_anim2);
    animatorSet2.setTarget(message_anim);
    animatorSet2.setInterpolator(new BounceInterpolator());
    animatorSet1.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animator) {

      }

      @Override public void onAnimationEnd(Animator animator) {
        // Starting the second set from this callback makes the bounce begin only after the
        // accelerating entry has finished.
        animatorSet2.start();
      }

      @Override public void onAnimationCancel(Animator animator) {

      }
    });
    animatorSet2.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animator) {

      }

      @Override public void onAnimationEnd(Animator animator) {
        // The fragment may be detached by the time the animation ends. Without an activity the
        // message is not saved, so it can appear again on a later fetch.
        if (getActivity() != null) {
          MsgInfo msgInfo = new MsgInfo();
          msgInfo.setTitle(msg.getTitle());
          msgInfo.setSkuId(msg.getSku());
          // The message is saved as unread, and its server id is used for both msgId and id.
          msgInfo.setHasRead(false);
          msgInfo.setMsgId(msg.getId());
          msgInfo.setId(msg.getId());
          msgInfo.setMsgImgUrl(msg.getImage());
          msgInfo.setPublishTime(msg.getCreateTime());
          msgInfo.setContent(msg.getTypeContent());
          msgInfo.setMsgType("" + msg.getType());
          // The existence check is repeated here, so a message saved since the fetch is not added
          // twice.
          if (!MsgDao.getInstance().isExist(getActivity(),
              msgInfo.getMsgId())) {
            MsgDao.getInstance().add(getActivity(), msgInfo);
          }
        }
        if (sdv_close_msg != null) {
          // The close button appears only after both animations have finished, so the popup cannot
          // be dismissed mid-animation.
          sdv_close_msg.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onAnimationCancel(Animator animator) {

      }
    });
    animatorSet1.start();
  }

  /**
   * Holds the last fetched popup message, including one the tag filter chose not to show.
   */
  private MsgBean msgbean;

  void message_img() {
    // Stats
    StatsTracker.onEventWithLabel(getActivity(), "ads", "弹窗广告");
    // Any tap on the image closes the popup first, whatever the message type.
    message_layout.setVisibility(View.GONE);
    message_anim.setVisibility(View.GONE);
    message_img.setVisibility(View.GONE);
    sdv_close_msg.setVisibility(View.INVISIBLE);
    // msgbean is null until a fetch has returned a message, in which case the tap only hides the
    // views.
    if (msgbean != null) {
      String url = msgbean.getTypeContent();
      MsgInfo msgInfo = new MsgInfo();
      msgInfo.setMsgId(msgbean.getId());
      msgInfo.setId(msgbean.getId());
      msgInfo.setHasRead(true);
      msgInfo.setSkuId(msgbean.getSku());
      msgInfo.setTitle(msgbean.getTitle());
      msgInfo.setContent(url);
      msgInfo.setMsgType(msgbean.getType() + "");
      msgInfo.setUrl(msgbean.getTypeContent());
      msgInfo.setPublishTime(System.currentTimeMillis());
      // Type 1 opens WebMessageShowActivity with the message id. Type 2 also passes typeContent as
      // htmlUrl. Any other type opens nothing.
      if (msgbean.getType() == 1) {
        Intent intent = new Intent(getActivity(), WebMessageShowActivity.class);
        intent.putExtra("isfromhome", true);
        intent.putExtra("htmlID", msgbean.getId());
        intent.putExtra("title", msgbean.getTitle());
        intent.putExtra("sku", msgbean.getSku());
        intent.putExtra("publishtime", msgbean.getCreateTime());
        intent.putExtra("imgurl", msgbean.getImage());
        startActivity(intent);
      } else if (msgbean.getType() == 2) {
        Intent intent = new Intent(getActivity(), WebMessageShowActivity.class);
        intent.putExtra("isfromhome", true);
        intent.putExtra("htmlID", msgbean.getId());
        intent.putExtra("htmlUrl", msgbean.getTypeContent());
        intent.putExtra("title", msgbean.getTitle());
        intent.putExtra("sku", msgbean.getSku());
        intent.putExtra("publishtime", msgbean.getCreateTime());
        intent.putExtra("imgurl", msgbean.getImage());
        startActivity(intent);
      }
    }
  }

  void sdv_close_msg() {
    // Stats
    StatsTracker.onEventWithLabel(getActivity(), "弹窗", "取消弹窗");
    // Closing only hides the views. The message was already saved when its animation ended, so it
    // will not be shown again.
    hideMsg();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onXnEvent(PTHXNStickMsg msg) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangePageEvent(PTHEventMsg msg) {
    // Reacts only to the live-list event code, and only after onCreateView has bound vp_main.
    if (msg != null && msg.eventCode == RequestCodes.liveListEventCode && vp_main != null) {
      // 直播列表 (the ad's SSSLivingList)
      startActivity(new Intent(getActivity(), PTHTipsActivity.class).putExtra("TIPS_TYPE_KEY", 1));
    }
  }

  SimpleDraweeView sdv_close_msg;

  TextView tv_tips, tv_lian, tv_kao;

  TextView[] tabs = {tv_lian, tv_kao, tv_tips};

  ImageView sv_me, pth_iv_xiaohongdian, sv_wechat;

  MainViewPagerAdapter adapter;
  List<Fragment> lists;
  ViewPager vp_main;
  HomeFragment homeFragment;
  ExamFragment examFragment;
  TipsFragment tipsFragment;

  RelativeLayout message_layout;
  SimpleDraweeView message_img;
  LinearLayout message_anim;
  /**
   * Kept as fields so animatorSet1's end listener can reach animatorSet2.
   */
  AnimatorSet animatorSet1, animatorSet2;

  /**
   * Passed to UploadServiceManager.uploadVideoRecords on each resume for a logged-in user.
   */
  private Map<String, Integer> courseMap = new HashMap<String, Integer>();
}
