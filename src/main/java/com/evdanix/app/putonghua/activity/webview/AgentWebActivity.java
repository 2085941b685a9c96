/*
 * Hosts a web store page in an AgentWeb view and steers its navigation. The page URL is built from
 * the course id and name passed by startActivity, and shouldOverrideUrlLoading checks each link
 * for marker substrings that trigger login, order capture, WeChat sharing, a jump to the main app
 * or a title change. An order id pulled from a pay link is saved in preferences, and the pay
 * result events read it back to load a success or failure page and set isFinish so the next back
 * press closes the screen. The flags mIsFirstShowWebView, mAllowFirstShowWebView and
 * mIsWechatShareStart are set before the user leaves for login, payment or sharing, and onResume
 * reads them on return. Back presses walk the web history while rewriting the title to match the
 * step being left.
 */
package com.evdanix.app.putonghua.activity.webview;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.app.Putonghua.wxapi.WxPayEvent;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.bean.WebLoginFreeCet;
import com.evdanix.app.putonghua.bean.WechatBean;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.share.ShareUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

import duia.duiaapp.login.core.helper.EventHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.DisplayUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.PayPresenter;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

public class AgentWebActivity extends BaseActivity {
    /**
     * Created in initPay; stays null when no PayCreater instance exists and READ_PHONE_STATE is
     * not granted, and HandlerUrl only clears mAllowFirstShowWebView when it is non-null.
     */
    private PayPresenter payPresenter = null;
    /**
     * Set by startLogin when a comdetail link sends the user to login; onResume clears it after
     * the refresh, but only while mAllowFirstShowWebView is also true.
     */
    private boolean mIsFirstShowWebView = false;
    /**
     * Cleared while a share or a captured order is in progress so that coming back does not run
     * the login refresh; the share info request sets it back to true on both success and error.
     */
    private boolean mAllowFirstShowWebView = true;
    /**
     * Set by shareWeChat just before sharing starts; onResume consumes it once to call
     * handleLoginFreeshare.
     */
    private boolean mIsWechatShareStart = false;
    private AgentWeb mAgentWeb;
    private WapLoginFree mEntity = null;
    /**
     * Type code handed to WapJumpUtils.getWapUrl: typeQuaternary for course id 1, typeSecondary
     * for any other id, then typeQuinary or typeSenary once a pay result arrives.
     */
    private int mUrlType = -1;
    /**
     * ShareSDK platform name picked by shareWeChat from the page's type field and later passed to
     * handleLoginFreeshare.
     */
    private String mPlayform = null;
    private RelativeLayout mBack = null;
    private TextView mAgentWebTitle = null;
    private String mUrl;
    /**
     * The WebView from the last overridden link; while it is null, before any link was clicked,
     * goBackView finishes at once instead of walking history.
     */
    private WebView mainView;
    /**
     * Order id from the last pay link, reloaded from preferences by each pay result handler.
     */
    String orderId;
    private RelativeLayout rl_content;
    /**
     * Course id from the intent, defaulting to 1; the value 1 selects a different URL type, title
     * colour, back-button visibility and back-title path than every other id.
     */
    private int mComId;
    private String mComName;
    private Context mContext;

    /**
     * Puts the course id and name under the keys that initResources reads back.
     */
    public static void startActivity(Context context, int id, String name) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(AppResourceConfig.comIdParamKey, id);
        intent.putExtra(AppResourceConfig.comNameParamKey, name);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        mContext = this;
        setContentView(R.layout.activity_agent_web);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        mBack = (RelativeLayout) findViewById(R.id.activity_agent_web_back);
        mAgentWebTitle = (TextView) findViewById(R.id.activity_agent_web_title);
    }

    /**
     * Relies on setContentLayout having bound mBack and mContext; registers for EventBus so both
     * onPayFinishEvent overloads receive results until onDestroy unregisters.
     */
    @Override
    protected void initPresenter() {
        initPay();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // On the my-order title the activity is finished; goBackView is still called in
                // every case.
                if (mAgentWebTitle != null) {
                    if (mAgentWebTitle.getText().equals(getResources().getString(R.string.gui_my_order))) {
                        finish();
                    }
                }
                goBackView();
            }
        });
        EventHelper.register(this);
    }

    /**
     * Without a PayCreater instance a presenter is made only when READ_PHONE_STATE is granted;
     * with an instance one is always made.
     */
    private void initPay() {
        if (PayCreater.getInstance() == null) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // 没有读取手机状态的权限时不创建支付
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            } else {
                payPresenter = new PayPresenter(this);
            }
        } else {
            payPresenter = new PayPresenter(this);
        }
    }

    @Override
    public void initResources() {
        // A missing id extra falls back to 1, which takes the status-0 path in initWebView.
        mComId = getIntent().getIntExtra(AppResourceConfig.comIdParamKey, 1);
        mComName = getIntent().getStringExtra(AppResourceConfig.comNameParamKey);
        if (mComId == 1) {
            mAgentWebTitle.setTextColor(getResources().getColor(R.color.textcolour_downloadtitle));
        } else {
            mAgentWebTitle.setTextColor(getResources().getColor(R.color.pthcolor6));
        }

        mAgentWebTitle.setText(mComName);
        initWebView();
    }

    @Override
    public void initListener() {

    }

    private void initWebView() {
        // Clears the container so the AgentWeb view added below is its only child.
        rl_content.removeAllViews();
        mEntity = new WapLoginFree();
        // Id 1 sends status "0" with typeQuaternary; any other id sends itself as comId with
        // typeSecondary, and both add appType before the URL is built.
        if (mComId == 1) {
            mEntity.setStatus(String.valueOf(0));
            mUrlType = AppResourceConfig.typeQuaternary;
        } else {
            mEntity.setComId(String.valueOf(mComId));
            mUrlType = AppResourceConfig.typeSecondary;
        }
        mEntity.setAppType(AppResourceConfig.appType);
        mUrl = WapJumpUtils.getWapUrl(String.valueOf(mUrlType), mEntity);
        // Attaches AgentWeb to fill rl_content, wires the title callback and the two clients
        // declared below, uses the strict security type, and shows webview_nonet_layout when the
        // main frame fails to load.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)).//传入AgentWeb的父控件
                useDefaultIndicator().
                defaultProgressBarColor().setReceivedTitleCallback(receivedTitleCallback).setWebViewClient(webViewClient).setWebChromeClient(webChromeClient).//设置 WebChromeClient
                setSecurityType(AgentWeb.SecurityType.strict).
                        setMainFrameErrorView(R.layout.webview_nonet_layout, -1).
                createAgentWeb().
                ready().
                go(mUrl);

    }

    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    };


    @Override
    protected void onResume() {
        // mAgentWeb is created in initResources, so that step must already have run.
        mAgentWeb.getWebLifeCycle().onResume();

        // After returning from login the page is refreshed once, unless a share or order flow has
        // blocked it.
        if (mIsFirstShowWebView && mAllowFirstShowWebView) {
            refreshWeb();
            mIsFirstShowWebView = false;
        }

        // After returning from a WeChat share, reports the share once with the course id and
        // platform name.
        if (mIsWechatShareStart) {
            handleLoginFreeshare(mContext, String.valueOf(mComId), mPlayform);
            mIsWechatShareStart = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Checks markers in order, so the first match wins. Action markers return true, so the
        // WebView does not load them; other valid URLs are loaded by hand with view.loadUrl. The
        // confirm-order and payment pages set the title and return false so the WebView loads them
        // itself. A URL that fails DisplayUtil.isValidUrl also returns true and is not loaded.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            // Kept so goBackView can walk this view's history.
            mainView = view;
            if (DisplayUtil.isValidUrl(url)) {
                if (url.contains("http://comdetail")) {
                    startLogin(mContext);
                } else if (url.contains("http://payorder")) {
                    HandlerUrl(view, url);
                } else if (url.contains("http://fx")) {
                    shareWeChat(view, url);
                } else if (url.contains("pkgname=com.evdanix.duiaapp")) {
                    // With the main app installed the link opens it; otherwise the link loads as a
                    // normal page.
                    if (isInstallApp()) {
                        jumpToDuiApp();
                    } else {
                        view.loadUrl(url);
                    }
                } else if (url.contains("http://item.shop.example/order/confirmRoute")) {
                    mAgentWebTitle.setText(R.string.gui_confire_order);
                    result = false;
                } else if (url.contains("http://item.shop.example/app/paymentOrder")) {
                    mAgentWebTitle.setText(R.string.gui_pay_order);
                    result = false;
                } else if (url.contains("http://item.shop.example/order/payment")) {
                    mAgentWebTitle.setText(R.string.gui_pay_order);
                    result = false;
                } else {
                    view.loadUrl(url);
                }
            }
            return result;
        }

        // Same dispatch as the String overload, reading the URL from the request object on API 21
        // and later.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean result = true;
            mainView = view;

            if (DisplayUtil.isValidUrl(request.getUrl().toString())) {
                if (request.getUrl().toString().contains("http://comdetail")) {
                    startLogin(mContext);
                } else if (request.getUrl().toString().contains("http://payorder")) {
                    HandlerUrl(view, request.getUrl().toString());
                } else if (request.getUrl().toString().contains("http://fx")) {
                    shareWeChat(view, request.getUrl().toString());
                } else if (request.getUrl().toString().contains("pkgname=com.evdanix.duiaapp")) {
                    if (isInstallApp()) {
                        jumpToDuiApp();
                    } else {
                        view.loadUrl(request.getUrl().toString());
                    }
                } else if (request.getUrl().toString().contains("http://item.shop.example/order/confirmRoute")) {
                    result = false;
                    mAgentWebTitle.setText(R.string.gui_confire_order);
                } else if (request.getUrl().toString().contains("http://item.shop.example/app/paymentOrder")) {
                    mAgentWebTitle.setText(R.string.gui_pay_order);
                    result = false;
                } else if (request.getUrl().toString().contains("http://item.shop.example/order/payment")) {
                    mAgentWebTitle.setText(R.string.gui_pay_order);
                    result = false;
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The back button is shown only when a page reaches 100 percent and only for ids other
            // than 1; this client never hides it again.
            if (newProgress == 100) {
                if (mComId != 1) {
                    mBack.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    private void refreshWeb() {
    }

    /**
     * Recovers a JSON object embedded in the link. For example a link ending in {%22type%22:1} has
     * ':' and '/' re-encoded and is then UTF-8 decoded to a text ending in {"type":1}. The greedy
     * match takes everything from the first '{' to the last '}'. A bad escape makes the decode
     * throw, leaving mtch null so nothing is shared.
     */
    private void shareWeChat(WebView view, String url) {
        Matcher mtch;
        try {
            String str = url.replaceAll("%20", "\\+")
                    .replaceAll(":", "%3A").replaceAll("/", "%2F");
            str = URLDecoder.decode(str, "utf-8");
            Pattern r = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            mtch = r.matcher(str);
        } catch (Exception e) {
            mtch = null;
            e.printStackTrace();
        }
        if (mtch != null && mtch.find()) {
            JSONObject ret = JSON.parseObject(mtch.group());
            String sharedTitle = ret.getString("title");
            String sharedTextCon = ret.getString("thisFXXQ");
            String sharedImgUrl = ret.getString("img");
            final int sharedType = ret.getInteger("type");
            // Type 1 picks WeChat friends, 2 picks Moments, and any other value returns without
            // sharing or changing the flags.
            if (sharedType == 1) {
                mPlayform = Wechat.NAME;
                // 分享微信好友
            } else if (sharedType == 2) {
                mPlayform = WechatMoments.NAME;
            }  else {
                return;
            }
            // Blocks the login refresh and arms onResume to report the share when the user comes
            // back.
            mAllowFirstShowWebView = false;
            mIsWechatShareStart = true;
            // The link shared is the product page from getShareUrl, not the URL the page supplied.
            String shareUrl = getShareUrl();
            ShareUtils.share(mContext,sharedTitle,sharedTextCon,shareUrl,sharedImgUrl,mPlayform, new ShareUtils.ShareCallback() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError() {

                }
            });
        }

    }

    /**
     * 处理分享登录
     */
    private void handleLoginFreeshare(Context context, String comId, String platformName) {
        WebLoginFreeCet loginFreeCet = new WebLoginFreeCet();
        loginFreeCet.setAppType(AppResourceConfig.appType);
        loginFreeCet.setComId(comId);
        loginFreeCet.setSharetype(platformName);
        loginFreeCet.setUrlType("42");
        loginFreeCet.setUid(LoginUserInfoHelper.getInstance().getUserId() + "");
        // Runs on the io scheduler and delivers on the main thread, bound to the activity
        // lifecycle. Success and error both run refreshWeb and restore mAllowFirstShowWebView, so
        // the next login return can refresh again.
        KetangApiClient.getApiService().getWechatInfo("11")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WechatBean>() {
                    @Override
                    public void accept(WechatBean wechatBean) throws Exception {
                        refreshWeb();
                        mAllowFirstShowWebView = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshWeb();
                        mAllowFirstShowWebView = true;
                    }
                });
    }

    /**
     * 判断主项目（com.evdanix.duiaapp）是否已安装
     * 使用遍历APP应用列表的方法
     */
    private boolean isInstallApp() {
        // Compares each installed package name, lower-cased with Locale.ENGLISH so that no device
        // locale changes its letters, against mainPackageName; a null list counts as not
        // installed.
        List<PackageInfo> packageInfoList = mContext.getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageInfoList.get(i).packageName.toLowerCase(Locale.ENGLISH).equals(AppResourceConfig.mainPackageName)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 跳转到主项目
     */
    private void jumpToDuiApp() {
        // Only reached after isInstallApp found the package; starts that package's launch intent
        // in a new task.
        Intent intent;
        PackageManager packageManager = mContext.getPackageManager();
        intent = packageManager.getLaunchIntentForPackage(AppResourceConfig.mainPackageName);
        intent.setPackage(mContext.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Gets share url.
     *
     * @return the share url
     */
    private String getShareUrl() {
        // flavor is fixed to "release", so the first base is always chosen; the id and a fixed
        // query follow, for example id 5 gives base + "5.html?os=0&appType=30".
        String flavor = "release";
        String urlType = flavor.equals("release") ? "http://item.shop.example/c/" : (flavor.equals("rdtest") ? "http://item.rd.shop.example/c/" : "http://item.test.shop.example/c/");
        urlType += String.valueOf(mComId) + ".html?os=0&appType=30";
        return urlType;
    }

    /**
     * 打开登录界面
     */
    private void startLogin(Context context) {
        // Marks that onResume should refresh after login, then sends a login action whose tag
        // depends on the current ClassTypeHolder type; types not matched here use "r_other".
        mIsFirstShowWebView = true;
        if (ClassTypeHolder.getInstance().getType() == AppResourceConfig.teacherAppType) {
            PthUtils.sendLoginAction(context, "goods_list", "r_jsspxqyzc_goodsregister");
        } else if (ClassTypeHolder.getInstance().getType() == AppResourceConfig.civilServiceAppType) {
            PthUtils.sendLoginAction(context, "goods_list", "r_gwyspxqyzc_goodsregister");
        } else if (ClassTypeHolder.getInstance().getType() == AppResourceConfig.examAppType) {
            PthUtils.sendLoginAction(context, "goods_list", "r_zkspxqyzc_goodsregister");
        } else if (ClassTypeHolder.getInstance().getType() == AppResourceConfig.englishAppType) {
            PthUtils.sendLoginAction(context, "goods_list", "r_yyspxqyzc_goodsregister");
        } else {
            PthUtils.sendLoginAction(context, "goods_list", "r_other");
        }
    }

    /**
     * Extracts the embedded JSON the same way as shareWeChat and stores its orderId under
     * orderIdParamKey, because the pay result handlers read the id back from preferences. A link
     * with no braces changes nothing.
     */
    private void HandlerUrl(WebView view, String url) {
        Matcher mtch;
        try {
            String str = url.replaceAll("%20", "\\+")
                    .replaceAll(":", "%3A").replaceAll("/", "%2F");
            str = URLDecoder.decode(str, "utf-8");
            Pattern r = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            mtch = r.matcher(str);
        } catch (Exception e) {
            mtch = null;
            e.printStackTrace();
        }
        if (mtch != null && mtch.find()) {
            JSONObject ret = JSON.parseObject(mtch.group());
            orderId = ret.getString("orderId");
            PrefsHelper.setString(this, AppResourceConfig.orderIdParamKey, orderId);
            // With a presenter present, the login refresh stays blocked while payment runs.
            if (payPresenter != null) {
                mAllowFirstShowWebView = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mAgentWeb must exist here; AgentWeb is destroyed and EventBus unregistered before
        // super.onDestroy.
        mUrl = null;
        payPresenter = null;
        mainView = null;
        mEntity = null;
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Loads a result page built from the stored order id, which is an empty string if none was
     * saved: success uses typeQuinary and failure typeSenary after a toast. Setting isFinish makes
     * the next back press close the activity. Any other result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFinishEvent(PayStatusHolder event) {
        PayStatusHolder.PayResult result = event.getPayResult();
        orderId = PrefsHelper.getString(this, AppResourceConfig.orderIdParamKey, "");
        if (result == PayStatusHolder.PayResult.PAY_SUCCESS) {
            mEntity = new WapLoginFree();
            mEntity.setAppType(AppResourceConfig.appType);
            mEntity.setOrderId(orderId);
            mUrlType = AppResourceConfig.typeQuinary;
            isFinish = true;
            mUrl = WapJumpUtils.getWapUrl(String.valueOf(mUrlType), mEntity);
            mAgentWeb.getLoader().loadUrl(mUrl);
        } else if (result == PayStatusHolder.PayResult.PAY_FAIL) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            mEntity = new WapLoginFree();
            mEntity.setAppType(AppResourceConfig.appType);
            mEntity.setOrderId(orderId);
            mUrlType = AppResourceConfig.typeSenary;
            isFinish = true;
            mUrl = WapJumpUtils.getWapUrl(String.valueOf(mUrlType), mEntity);
            mAgentWeb.getLoader().loadUrl(mUrl);
        }
    }


    /**
     * Same handling for WeChat pay results; a cancel only shows a toast and leaves the page and
     * isFinish as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFinishEvent(WxPayEvent event) {
        WxPayEvent.Status result = event.getStatus();
        orderId = PrefsHelper.getString(this, AppResourceConfig.orderIdParamKey, "");
        if (result == WxPayEvent.Status.PAY_SUCCESS) {
            mEntity = new WapLoginFree();
            mEntity.setAppType(AppResourceConfig.appType);
            mEntity.setOrderId(orderId);
            mUrlType = AppResourceConfig.typeQuinary;
            isFinish = true;
            mUrl = WapJumpUtils.getWapUrl(String.valueOf(mUrlType), mEntity);
            mAgentWeb.getLoader().loadUrl(mUrl);
        } else if (result == WxPayEvent.Status.PAY_FAIL) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            mEntity = new WapLoginFree();
            mEntity.setAppType(AppResourceConfig.appType);
            mEntity.setOrderId(orderId);
            mUrlType = AppResourceConfig.typeSenary;
            isFinish = true;
            mUrl = WapJumpUtils.getWapUrl(String.valueOf(mUrlType), mEntity);
            mAgentWeb.getLoader().loadUrl(mUrl);
        } else if (result == WxPayEvent.Status.PAY_CANCEL) {
            Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Returns false only when no installed activity resolves a VIEW intent for the alipays scheme
     * URI; it is static, so callers need no instance.
     */
    public static boolean checkIsInstallZFBN(Context mContext) {
        boolean result = true;
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
        if (componentName == null) {
            result = false;
        }
        return result;
    }

    /**
     * Back takes the same path as the back button and is always consumed; any other key returns
     * false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAgentWebTitle != null) {
                if (mAgentWebTitle.getText().equals(getResources().getString(R.string.gui_my_order))) {
                    finish();
                }
            }
            goBackView();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Set once a pay result page is loaded; after that goBackView finishes instead of walking
     * history.
     */
    private boolean isFinish = false;

    /**
     * Before going back it rewrites the title for the step being left. The pay-order title becomes
     * my-order for id 1 and confirm-order for other ids, and the confirm-order title becomes the
     * course name. For example, id 3 on the pay page shows confirm-order and goes back one page.
     * With no history the activity finishes.
     */
    private void goBackView() {
        if (mainView == null || isFinish) {
            finish();
            return;
        }

        if (mainView.canGoBack()) {
            if (mAgentWebTitle != null) {

                if (mAgentWebTitle.getText().equals(getResources().getString(R.string.gui_pay_order)) && mComId == 1) {
                    mAgentWebTitle.setText(R.string.gui_my_order);
                } else if (mAgentWebTitle.getText().equals(getResources().getString(R.string.gui_pay_order)) && mComId != 1) {
                    mAgentWebTitle.setText(R.string.gui_confire_order);
                } else if (mAgentWebTitle.getText().equals(getResources().getString(R.string.gui_confire_order))) {
                    mAgentWebTitle.setText(mComName);
                }
            }
            mainView.goBack();
        } else {
            finish();
        }
    }


}
