/*
 * Hosts the login screen. A tab strip and pager show the account login pages, and QQ and WeChat
 * buttons start ShareSDK authorization. When authorization completes, the platform profile fills
 * mKey, mNickname, mUrl and the WeChat ids, and the presenter's thirdLogin is called with them;
 * the presenter answers through ThirdLoginSucess or ThirdLoginError. A user with a non-zero id is
 * handed to LoginManager; otherwise the collected third-party data goes to the phone-binding
 * screen. When another app opens this screen with three_result_action, the third-party buttons are
 * hidden and that action receives stateType 200 on a TabEvent of value 1, or 400 when the user
 * backs out.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.MvpActivity;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.SchemeHelper;
import duia.duiaapp.login.core.helper.SessionHelper;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.ViewHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.AppCleaner;
import duia.duiaapp.login.core.util.DisplayUtil;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.adapter.TabPagerAdapter2;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.event.TabEvent;
import duia.duiaapp.login.ui.userlogin.login.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：登录页
 */
public class LoginActivity extends MvpActivity<LoginPresenter> implements PlatformActionListener, LoginContract.LoginView {


    private LinearLayout sanfangimg;
    private RelativeLayout sanfanfzh;
    private ImageView iv_login_qq;
    private ImageView iv_login_wx;
    private LinearLayout ll_login_agreement;
    private TextView user_affair;

    private FixedIndicatorView fiview_login;
    private ViewPager viewpager_login;
    private TitleView titleview;
    /**
     * Holds 1 for QQ and 4 for WeChat. It is set on click before authorizing and read in
     * onComplete to choose how mKey is built, then passed to thirdLogin and to the binding screen.
     */
    private int keyType;

    //在sharesdk授权成功回调中获得.
    private String mKey = "";
    private String mNickname;
    private String mUrl;
    /**
     * mUnionid and mOpenId are filled only by WeChat logins and stay null for QQ.
     */
    private String mUnionid;
    private String mOpenId;
    IndicatorViewPager indicatorViewPager;

    //其他应用程序以action 跳转过来.
    public String thirdOtherPackage;
    /**
     * A non-empty value means another app is waiting for a broadcast on this action carrying
     * stateType. thirdOtherPackage is then used as the action of the intent that brings that app
     * back to the front.
     */
    public String thirdAuthorAction;
    /**
     * Created in initView. showLoading tolerates null before then, but the dismiss calls only
     * catch exceptions.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_login_qq) {// QQ登录
            // keyType has to be set before authorizing, because the async onComplete reads it to
            // build the key.
            keyType = 1;
            qqLogin();
        } else if (vId == R.id.iv_login_wx) {// 微信登录
            keyType = 4;
            weixinLogoin();
        }
        else if (vId == R.id.user_affair) {
            //查看用户协议
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", "https://www.edu-app.example/app/showYs");
            startActivity(intent);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_login;
    }


    @Override
    public void initDataBeforeView() {
        //收到scheme,登录成功跳转使用.
        if (getIntent().getBundleExtra("scheme") != null) {
            // The scheme is kept in the SchemeHelper singleton, where onResume,
            // cancelHandOtherLogin and startBackIntent read it later.
            SchemeHelper.getInstance().setScheme(getIntent().getBundleExtra("scheme"));
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        fiview_login = FBIA(R.id.fiview_login);
        viewpager_login = FBIA(R.id.viewpager_login);
        titleview = FBIA(R.id.titleview);
        iv_login_qq = FBIA(R.id.iv_login_qq);
        iv_login_wx = FBIA(R.id.iv_login_wx);
        ll_login_agreement = FBIA(R.id.ll_login_agreement);
        user_affair = FBIA(R.id.user_affair);
        sanfangimg = FBIA(R.id.sanfangimg);
        sanfanfzh = FBIA(R.id.sanfanfzh);

    }

    @Override
    public void initDataAfterView() {
        //其他应用程序以action方式过来的
        thirdAuthorAction = getIntent().getStringExtra("three_result_action");
        thirdOtherPackage = getIntent().getStringExtra("three_result_packname");

        //如果是其他应用程序跳转过来,三方登录隐藏
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            sanfanfzh.setVisibility(View.GONE);
            sanfangimg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DisplayUtil.hideKeyboard(this);
        // startBackIntent sends any pending login-success scheme before cancelHandOtherLogin
        // reports the cancel. The title back button runs these two in the reverse order.
        startBackIntent();
        cancelHandOtherLogin();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.white)
                .setMiddleView("", R.color.cl_333333)
                .setLeftView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        DisplayUtil.hideKeyboard(LoginActivity.this);
                        // The cancel is reported before startBackIntent finishes the screen.
                        cancelHandOtherLogin();
                        startBackIntent();
                    }
                });

        Resources res = getResources();
        int selectColor = res.getColor(R.color.cl_47c88a);
        int unSelectColor = res.getColor(R.color.cl_999999);

        // 设置指示器切换监听事件以及将指示器和ViewPage联系起来
        fiview_login.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(18.0F, 17.0F));
        ColorBar scrollBar = new ColorBar(getApplicationContext(), res.getColor(R.color.cl_47c88a), DisplayUtil.dp2px(2.0F));
        scrollBar.setWidth(DisplayUtil.dp2px(70.0F));
        // Keeps up to two pages on each side of the current one alive, so switching tabs doesn't
        // rebuild them.
        viewpager_login.setOffscreenPageLimit(2);
        fiview_login.setScrollBar(scrollBar);
        //设置适配器
        indicatorViewPager = new IndicatorViewPager(fiview_login, viewpager_login);
        indicatorViewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager(), getApplicationContext()));
        // INVISIBLE hides the agreement row but keeps its space in the layout.
        ll_login_agreement.setVisibility(View.INVISIBLE);
        mProgressDialog = new ProgressDialog();
    }

    @Override
    public void initListener() {
        ViewHelper.setOnClick(iv_login_qq, this);
        ViewHelper.setOnClick(iv_login_wx, this);
        ViewHelper.setOnClick(user_affair, this);
    }

    /**
     * 微信登陆或注册
     */
    private void weixinLogoin() {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // Without an installed client the attempt stops with a toast, before any progress dialog
        // is shown.
        if (!weixin.isClientValid()) {
            //检测客户端是否有效
            ToastHelper2.show("微信未安装,请先安装微信");
            return;
        }
        // Drops any cached account for the platform, so the authorization below starts fresh and
        // returns current profile data.
        weixin.removeAccount(true);
        //开始授权登录
        authorize(weixin);
    }

    /**
     * Q登陆或注册
     */
    private void qqLogin() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            //检测客户端是否有效
            ToastHelper2.show("QQ未安装,请先安装QQ");
            return;
        }
        qq.removeAccount(true);
        //开始授权登录QQ
        authorize(qq);
    }

    /**
     * 授权
     *
     * @param plat
     */
    private void authorize(Platform plat) {
        //显示第三方登录的进度条,显示在activity上.
        mProgressDialog.show(getSupportFragmentManager(), null);
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料 
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, final HashMap<String, Object> data) {
        // The callback may arrive off the UI thread, so field updates, toasts and the presenter
        // call are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    //登录的时候保存数据
                    PlatformDb DB = platform.getDb();
                    mUrl = DB.getUserIcon();
                    mNickname = DB.getUserName();

                    if (keyType == 1) {
                        // For example, a QQ user id 12345 gives the key QQ_12345.
                        mKey = "QQ_" + platform.getDb().getUserId();
                    } else if (keyType == 4) {
                        mUnionid = (String) data.get("unionid");
                        mOpenId = (String) data.get("openid");
                        // The WeChat ids are also stored globally in AppConfig, beside the fields
                        // of this screen.
                        AppConfig.weixinUnionId = mUnionid;
                        AppConfig.weixinOpenId = mOpenId;
                        // The WeChat key is the configured prefix followed by the openid.
                        mKey = AppConfig.weixinKeyPrefix + mOpenId;
                    }
                    // mKey stays empty only if neither keyType branch ran. In that case no login
                    // is attempted: the dialog closes and a binding failure is shown.
                    if (!TextUtils.isEmpty(mKey)) {
                        getPresenter().thirdLogin(mKey, keyType, mOpenId, mUnionid);
                    } else {
                        ThirdLoginError();
                        ToastHelper2.show("绑定失败,请稍后再试！");
                    }

                }
            }
        });

    }

    @Override
    public void onError(final Platform platform, int action, final Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 将保存的第三方登录都清除
                platform.removeAccount(true);
                try {
                    // dismiss can throw, so any exception is only printed and the callback still
                    // completes.
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int action) {
        try {
            // Unlike onError, a cancel keeps the platform's cached account and adds a toast.
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper2.show("授权取消！");
    }

    //获得微信/QQ 得快照
    public String getUrl() {
        // Profile icon URL from the last completed authorization, or null before one.
        return mUrl;
    }

    @Override
    public void showLoading() {
        try {
            // Before initView creates the dialog, nothing is shown.
            if (mProgressDialog == null) {

            } else {
                mProgressDialog.show(getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNickname() {
        return mNickname;
    }

    @Override
    public void ThirdLoginError() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ThirdLoginSucess(UserInfoEntity userInfoEntity) {
        // A non-null user with a non-zero id is logged in through LoginManager. A null user or an
        // id of 0 sends the collected third-party identity to the phone-binding screen.
        if (userInfoEntity != null && userInfoEntity.getId() != 0) {
            LoginManager.getInstance().login(this, userInfoEntity);
        } else {
            //跳转至绑定手机号界面
            Intent it = new Intent(LoginActivity.this, AuthPhoneActivity.class);
            it.putExtra("third_key", mKey);
            it.putExtra("third_nick_name", mNickname);
            it.putExtra("third_unionId", mUnionid);
            it.putExtra("third_openId", mOpenId);
            if (!TextUtils.isEmpty(mUrl)) {
                it.putExtra("third_url", mUrl);
            } else {
                // When the platform gave no icon, the app's share picture string is sent instead.
                it.putExtra("third_url", ContextHolder.getContext().getString(R.string.share_picurl));
            }
            it.putExtra("third_keytype", keyType);
            startActivity(it);
        }
        // Runs in both branches, so the progress dialog closes either way.
        ThirdLoginError();
    }

    /**
     * Priority 100 puts this subscriber ahead of lower-priority subscribers of TabEvent on the
     * same thread mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(TabEvent event) {
        // Only a value of 1 with a calling app acts. It broadcasts stateType 200 to that app's
        // action, starts thirdOtherPackage as an action in a new or reset task, and sends this
        // task to the background.
        if (event.getValue() == 1 && !TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 200);
            sendBroadcast(intent);
            Intent intent2 = new Intent(thirdOtherPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
            moveTaskToBack(true);
        }
    }

    @Override
    public void onResume() {
        // Refreshes authentication state whenever the session is not active.
        if (!SessionHelper.getInstance().isActive()) {
            AuthHelper.getInstance().refresh();
        }

        //微信 /qq登录-先隐藏.....
        if (AppConfig.qqLoginEnabled || AppConfig.weixinLoginEnabled) {
        } else {
            // With both flags off, the whole third-party area is hidden; otherwise each button is
            // hidden by its own flag below.
            sanfanfzh.setVisibility(View.GONE);
            sanfangimg.setVisibility(View.GONE);
        }
        if (!AppConfig.qqLoginEnabled) {
            iv_login_qq.setVisibility(View.GONE);
        }
        if (!AppConfig.weixinLoginEnabled) {
            iv_login_wx.setVisibility(View.GONE);
        }
        String strScheme = SchemeHelper.getInstance().getScheme().getString("DUIA_AUTH_LOGIN");
        // A non-empty DUIA_AUTH_LOGIN entry means login was opened for an authorization request. A
        // user who is already logged in goes straight to the authorization screen and this one
        // closes; otherwise third-party login is hidden, so the user signs in with an account.
        if (!TextUtils.isEmpty(strScheme)) {
            //如果是三方授权进入的登录，则需要去进行授权
            if (AuthHelper.getInstance().isLoggedIn()) {
                startActivity(new Intent(this, DuiaAuthLoginActivity.class));
                finish();
            } else {
                sanfanfzh.setVisibility(View.GONE);
                sanfangimg.setVisibility(View.GONE);
            }
        }

        // Closes any progress dialog still showing from an authorization that left the app, for
        // example on return from the QQ or WeChat client.
        ThirdLoginError();
        super.onResume();
    }

    @Override
    protected LoginPresenter createPresenter(BasePresenterFactory factory) {
        return new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCleaner.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginSuccessEvent event) {
        //监听到登录成功，对活动关闭。
        if (!isFinishing()) {
            finish();
        }
    }

    //联合登陆,取消授权.
    private void cancelHandOtherLogin() {
        //是否是第三方授权
        String strScheme = SchemeHelper.getInstance().getScheme().getString("DUIA_AUTH_LOGIN");
        // The scheme check and the calling-app check are independent, so one call can both move
        // the task back and notify the calling app with stateType 400.
        if (!TextUtils.isEmpty(strScheme)) {
            //如果是三方授权进入的登录，则取消授权。
            ToastHelper2.show("取消授权");
            moveTaskToBack(true);
        }
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent intent2 = new Intent(thirdOtherPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
        }
    }

    private void startBackIntent() {
        //登录成功scheme跳转。
        if (SchemeHelper.getInstance().getScheme() != null && !TextUtils.isEmpty(SchemeHelper.getInstance().getScheme().getString("commodityid"))) {
            Intent intent = new Intent();
            intent.putExtra("scheme", SchemeHelper.getInstance().getScheme());
            intent.setAction(ContextHolder.getContext().getPackageName() + ".loginSuccess");
            sendBroadcast(intent);
        }
        // The check skips a second finish call when the screen is already finishing, as it is
        // after the default onBackPressed.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                // Only request code 1 is handled. An empty or denied result just shows a toast and
                // changes nothing else.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //缺少必要权限，无法初始化步骤
                    ToastHelper2.show("缺少必要权限！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
