/*
 * Runs the "me" screen: a profile header, three practice counts, and rows that open settings,
 * products, orders, messages, video, NPS, store rating, feedback and about screens.
 * setContentLayout binds the views and calls initview, which shows or hides the tool row from an
 * online config value, creates an MePresenter if none is attached, and schedules a circular reveal
 * of the content. Clicks go through onClick to small handlers, most of which ask the presenter,
 * which calls back into the View2 methods here that start the target screen. onResume has the
 * presenter refill the header and counts each time the screen returns, and finish plays a circular
 * hide before the activity really closes.
 */
package com.evdanix.app.putonghua.activity.me;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.usercenter.AboutActivity;
import com.evdanix.app.putonghua.activity.usercenter.MessageListActivity;
import com.evdanix.app.putonghua.activity.usercenter.ProductActivity;
import com.evdanix.app.putonghua.activity.usercenter.SettingActivity;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.FeedbackHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.TestKeys;
import com.evdanix.app.putonghua.utils.UrlUtils;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.UriUtils;
import com.evdanix.nps_sdk.manager.NpsManager;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.ShareImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.core.model.UserInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

/**
 * 类注释：Me页面
 */

public class MeActivity extends BaseActivity implements View.OnClickListener,
        MeContract.View2
{

    SimpleDraweeView sdv_close;
    SimpleDraweeView sdv_icon;
    ConstraintLayout cl_me_head;
    TextView tv_nick_name;
    TextView tv_reg_date;
    LinearLayout ll4;
    LinearLayout ll5;
    LinearLayout ll6;
    TextView tv_nandiannum;
    TextView tv_kaotinum;
    TextView tv_quanzhennum;
    LinearLayout rl_content;
    ScrollView sv_me;
    RelativeLayout rl_tool;
    RelativeLayout rl_order;
    FrameLayout fl_tool_line;
    RelativeLayout rl_nps;
    RelativeLayout rl_haoping;
    RelativeLayout rl_reply;
    RelativeLayout rl_about;
    /**
     * Created in initview or onResume only when still null; the MePresenter constructor also
     * stores itself here through setPresenter, so both paths end with the same instance.
     */
    MeContract.Presenter mPresenter;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initResources() {

    }

    @Override
    public void setContentLayout() {
        // Both enter and exit use R.anim.empty, so the visible entry effect is the reveal that
        // initview schedules on rl_content.
        overridePendingTransition(R.anim.empty, R.anim.empty);
        setContentView(R.layout.activity_me);
        sdv_close = (SimpleDraweeView) findViewById(R.id.sdv_close);
        sdv_icon = (SimpleDraweeView) findViewById(R.id.sdv_icon);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_reg_date = (TextView) findViewById(R.id.tv_reg_date);
        rl_content = (LinearLayout) findViewById(R.id.rl_content);
        sv_me = (ScrollView) findViewById(R.id.sv_me);
        tv_nandiannum = (TextView) findViewById(R.id.tv_nandiannum);
        tv_kaotinum = (TextView) findViewById(R.id.tv_kaotinum);
        tv_quanzhennum = (TextView) findViewById(R.id.tv_quanzhennum);
        rl_tool = (RelativeLayout) findViewById(R.id.rl_tool);
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        fl_tool_line = (FrameLayout) findViewById(R.id.fl_tool_line);

        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_nps = (RelativeLayout) findViewById(R.id.rl_nps);
        rl_haoping = (RelativeLayout) findViewById(R.id.rl_haoping);  //立即好评
        rl_reply = (RelativeLayout) findViewById(R.id.rl_reply);
        cl_me_head = (ConstraintLayout) findViewById(R.id.cl_me_head);
        // Must run after the lookups above, because initview changes the visibility of rl_tool and
        // fl_tool_line and animates rl_content from sdv_close.
        initview();
    }

    /**
     * Every clickable area uses this activity as its listener, so all taps arrive in onClick and
     * are told apart by view id.
     */
    @Override
    public void initListener() {
        ll5.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll6.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_nps.setOnClickListener(this);
        rl_haoping.setOnClickListener(this);
        rl_reply.setOnClickListener(this);
        cl_me_head.setOnClickListener(this);
        rl_tool.setOnClickListener(this);
        sdv_close.setOnClickListener(this);
        rl_order.setOnClickListener(this);

    }



    public Context getContext() {
        return this;
    }

    @Override
    public void gotoSetting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void gotoProduct() {
        startActivity(new Intent(this, ProductActivity.class));
    }

    @Override
    public void gotoMyOrder() {
        // A user id of 0 or an empty second password counts as logged out; the login screen is
        // opened with these two tag strings and no order page is shown.
        if (AppHelper.getUserId() == 0 || TextUtils.isEmpty(AppHelper.getPassword2())) {
            PthUtils.sendLoginAction(this, "my_index", "r_wddszc_myregister");
            return;
        }
        // The order page URL comes from WapJumpUtils using the user id, second password, the
        // status "0", the app type and the channel typeQuaternary as a string; the URL is handed
        // to PayWebActivity under the "url" extra.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setStatus("0");
        int phoneChannel = AppResourceConfig.typeQuaternary;
        wapLoginFree.setAppType(AppResourceConfig.appType);
        String url = WapJumpUtils.getWapUrl(AppHelper.getUserId(), AppHelper.getPassword2(), "",
                "", String.valueOf(phoneChannel), wapLoginFree);
        Intent intent = new Intent(this, PayWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void nps() {
        NpsManager.getInstance().openNpsActivity(this, AppHelper.getUserId());
    }

    @Override
    public void haoping() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reply() {

    }

    @Override
    public void gotoAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public void setUserInfo(UserInfoEntity userInfo) {
        // The presenter passes null when the user is not logged in, so the header shows the login
        // prompt texts and the bundled default icon.
        if (null == userInfo) {
            tv_nick_name.setText(getString(R.string.no_login));
            tv_reg_date.setText(getString(R.string.go_login));
            sdv_icon.setImageURI(UriUtils.fromResource(R
                    .drawable.me_default_icon));
        } else {
            // The picture URL is encoded by UrlUtils before the drawee loads it.
            sdv_icon.setImageURI(UriUtils.fromUrl(UrlUtils.buildEncodedUrl(userInfo
                    .getPicUrl())));
            tv_nick_name.setText(userInfo.getUsername());
            // getRegistDate goes into the Date constructor, so it is read as epoch milliseconds
            // and shown as year-month-day followed by the fixed suffix.
            tv_reg_date.setText(TestKeys.formatDate(new Date(userInfo.getRegistDate()), new
                    SimpleDateFormat("yyyy-MM-dd")) + ",我们相识");
        }
    }

    @Override
    public void setTestNumber(int nanDianNum, int kaoTiNum, int quanZhenNum) {
        // Each count is shown as a plain decimal string with no limit or padding.
        tv_nandiannum.setText(String.valueOf(nanDianNum));
        tv_kaotinum.setText(String.valueOf(kaoTiNum));
        tv_quanzhennum.setText(String.valueOf(quanZhenNum));
    }


    public void initview() {
        // The activity is registered with the config manager before reading "show_tool". Only the
        // exact value "show" makes the tool row and its divider visible; null or any other value
        // hides both, because equals is called on the literal.
        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.register(this);
        String tool = onlineConfigManager.getConfig(this, "show_tool");
        if ("show".equals(tool)) {
            rl_tool.setVisibility(View.VISIBLE);
            fl_tool_line.setVisibility(View.VISIBLE);
        } else {
            rl_tool.setVisibility(View.GONE);
            fl_tool_line.setVisibility(View.GONE);
        }
        // Only creates a presenter when none is attached yet, so a presenter that was already set
        // is kept.
        if (null == mPresenter) {
            mPresenter = new MePresenter(this);
        }
        // Posting waits until sdv_close has been laid out, so the reveal has a real start
        // position; it opens rl_content outward from sdv_close over 700 ms.
        sdv_close.post(new Runnable() {
            @Override
            public void run() {
                top.wefor.circularanim.CircularAnim.show(rl_content).triggerView(sdv_close).duration(700L).go();
            }
        });
    }

    /**
     * Called from the MePresenter constructor.
     */
    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        // A presenter is created here too in case none exists yet; execute runs on every resume,
        // before super.onResume, so a login or new practice results show when the user comes back.
        if (null == mPresenter) {
            mPresenter = new MePresenter(this);
        }
        mPresenter.execute();
        super.onResume();
        // Logs at error level on every resume.
        Log.e(getClass().getSimpleName() + " Log", "onResume");
    }


    /**
     * Dispatches by view id; an id not listed here is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll5) {
            ll5();
        } else if (v.getId() == R.id.ll4) {
            ll4();
        } else if (v.getId() == R.id.ll6) {
            ll6();
        } else if (v.getId() == R.id.rl_tool) {
            rl_tool();
        } else if (v.getId() == R.id.rl_nps) {
            rl_nps();
        } else if (v.getId() == R.id.rl_haoping) {
            rl_haoping();
        } else if (v.getId() == R.id.rl_reply) {
            rl_reply();
        } else if (v.getId() == R.id.rl_order) {
            rl_order();
        } else if (v.getId() == R.id.cl_me_head) {
            cl_me_head();
        } else if (v.getId() == R.id.rl_about) {
            rl_about();
        } else if (v.getId() == R.id.sdv_close) {
            sdv_close();
        }
    }

    void ll5() {
        mPresenter.clickSetting();
    }

    void ll4() {
        // Video request: the broadcast action is the package name plus ".video", the user id, VIP
        // flag and sku come from AppHelper, and download and chapter names are switched on before
        // ShareImageUtils starts the player.
        UserVideoInfo UserVideoInfo = new UserVideoInfo();
        UserVideoInfo.setUserId(AppHelper.getUserId());
        UserVideoInfo.setBroadCastAction(getPackageName() + ".video");
        UserVideoInfo.setVipUser(AppHelper.isVip());
        UserVideoInfo.setLoginOfDownload(true);
        UserVideoInfo.setIsAllowDownload(true);
        UserVideoInfo.setShowChapterName(true);
        UserVideoInfo.setSkuId(AppHelper.getSkuId());
        ShareImageUtils.getInstance().startVideo(this, UserVideoInfo);
    }

    void ll6() {
        startActivity(new Intent(MeActivity.this, MessageListActivity.class));
    }

    void rl_tool() {
        mPresenter.clickProduct();
    }

    void rl_nps() {
        mPresenter.clickNps();
    }

    void rl_haoping() {
        mPresenter.clickHaoping();
    }

    void rl_reply() {
        // Feedback goes straight to FeedbackHelper rather than through the presenter.
        FeedbackHelper.showFeedbackDialog(this);
    }

    void rl_order() {
        mPresenter.clickMyOrder();
    }

    void cl_me_head() {
        // Logged-out users get the login screen with this tag pair; logged-in users get their
        // profile screen.
        if (!AppHelper.isLoggedIn()) {
            PthUtils.sendLoginAction(this, "my_index", "r_wdzcwz_myregister");
        } else {
            PthUtils.sendUserInfoAction(this);
        }
    }

    void rl_about() {
        mPresenter.clickAbout();
    }

    void sdv_close() {
        // Goes through the overridden finish, so closing waits for the hide animation.
        finish();

    }


    @Override
    public void finish() {
        // Shrinks rl_content toward sdv_close over 700 ms and calls the real finish only in the
        // end listener, so any finish() call closes the activity after the animation rather than
        // at once.
        top.wefor.circularanim.CircularAnim.hide(rl_content).triggerView(sdv_close)
                .duration(700L)
                .go(new top.wefor.circularanim.CircularAnim.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        MeActivity.super.finish();
                    }
                });

    }

    /**
     * Inflates me_transition and, when it starts, reveals the whole window from its top-left
     * corner over 600 ms. The start radius is half the width of sdv_close and the end radius is
     * the diagonal of rl_content; for 1080 by 1920 that is sqrt(1166400 + 3686400), about 2203 px.
     * The inner Lollipop check is needed because circular reveal does not exist on KitKat.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Transition initEnterTransition() {
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.me_transition);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Animator anim = ViewAnimationUtils.createCircularReveal(getWindow().getDecorView(), 0, 0, sdv_close.getMeasuredWidth() / 2, (float) Math.sqrt(Math.pow(rl_content.getMeasuredWidth(), 2) + Math.pow(rl_content.getMeasuredHeight(), 2)));
                    anim.setDuration(600);
                    anim.start();
                }
            }

            // The other transition callbacks do nothing.
            @Override
            public void onTransitionEnd(Transition transition) {

            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        return transition;
    }

}
