/*
 * Shows a web page, by default a banner page built from the "htmlID" extra, in a WebView and lets
 * the user share it or retry when offline. onCreate runs layout, intent parsing, view lookup,
 * WebView setup and listener binding in that order, because initWebView needs htmlId from
 * parseIntent and the views found by initViews. The WebViewClient swaps between the WebView and
 * the no-network panel when a load starts or fails. The WebChromeClient copies each page title
 * into the bar and into title, which the share action later sends together with url.
 */
package com.evdanix.app.putonghua.activity.home;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PTHShareContentVo;
import com.evdanix.app.putonghua.network.ApiClient;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.share.ShareUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 广告页展示
 */
public class AdvWebViewActivity extends RxActivity implements View.OnClickListener {
    /**
     * Banner id appended to the default address; it is 1 when the intent carries no "htmlID"
     * extra.
     */
    private int htmlId;
    /**
     * Address loaded by the WebView and reused by retry and share, taken from the "url" extra or
     * built in initWebView.
     */
    private String url;
    private RelativeLayout noNetworkLayout;
    private Button retryButton;
    private WebView webView;
    private Handler handler = new Handler();

    private TextView rightText;
    private LinearLayout backLayout;
    private TextView titleText;
    private ImageView shareIcon;
    /**
     * Starts as the "title" extra and is replaced by each page title the WebChromeClient reports,
     * so sharing uses the latest one.
     */
    private String title;
    private String imageUrl;
    /**
     * Same object as this, set in initLayout and used where anonymous listeners need the activity
     * as a Context.
     */
    private AdvWebViewActivity activity;
    private int sku;
    /**
     * Holds the current time unless the intent is flagged "isfromhome", in which case the
     * "publishtime" extra is used.
     */
    private long publishTime;
    private TextView webMessageButton;
    private RelativeLayout rightLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: moving initWebView before parseIntent would build the address with
        // htmlId 0, and moving it before initViews would touch views that are still null.
        initLayout();
        parseIntent();
        initViews();
        initWebView();
        bindListeners();

    }

    public void initLayout() {
        setContentView(R.layout.activity_messageshow);
        activity = this;
    }

    public void initViews() {

        shareIcon = (ImageView) findViewById(R.id.iv_bar_right);
        titleText = (TextView) findViewById(R.id.bar_title);
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setScaleType(ImageView.ScaleType.CENTER);
        shareIcon.setImageResource(R.drawable.exam_report_share_icon);
        retryButton = (Button) findViewById(R.id.againbutton);
        webView = (WebView) findViewById(R.id.msgwebView);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        // The page area starts shown and the offline panel hidden; initWebView swaps them if there
        // is no network.
        noNetworkLayout.setVisibility(View.GONE);

        rightText.setVisibility(View.GONE);
        webMessageButton = (TextView) findViewById(R.id.bt_webmessage);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);

    }

    public void bindListeners() {
        retryButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The consult button stays hidden and gets no click listener here.
        webMessageButton.setVisibility(View.GONE);
        rightLayout.setOnClickListener(this);
    }

    public void initWebView() {

        // JavaScript and DOM storage are on for the page's scripts, and wide viewport with
        // overview mode and single-column layout fit the page to screen width with zoom turned
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        url = getIntent().getStringExtra("url");
        // Empty covers both a missing and a blank "url" extra.
        if (TextUtils.isEmpty(url)) {
            // 未传入url时按构建类型拼接默认地址
            if ("release".equals("release")) {
                url = "https://portal.example//appBanner/view/?id=" + htmlId;
            } else if ("release".equals("rdtest")) {
                url = "http://portal.rd.example//appBanner/view/?id=" + htmlId;
            } else {
                url = "http://portal.test.example//appBanner/view/?id=" + htmlId;
            }
            // This is assigned after the branch, so a non-null override replaces whichever default
            // was built; for example, with htmlId 7 the address becomes the override followed by
            // "appBanner/view/?id=7".
            if (AppResourceConfig.apiBaseUrlOverride != null) {
                url = AppResourceConfig.apiBaseUrlOverride + "appBanner/view/?id=" + htmlId;
            }

        }
        imageUrl = getIntent().getStringExtra("imgurl");
        // If offline at start, the page is not loaded at all, and only the retry button loads it
        // later.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Before decoding, "%20" becomes "+" and ":" and "/" are escaped, so the decode
                // turns the "+" into a space and restores ":" and "/"; for example, "a%20b:/c"
                // becomes "a+b%3A%2Fc" and then "a b:/c". A literal "+" in the link also becomes a
                // space, and on failure url stays as received.
                try {
                    url = URLDecoder.decode(url.replaceAll("%20", "\\+").replaceAll(":", "%3A")
                            .replaceAll("/", "%2F"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Only links containing this scheme are acted on. If PthUtils finds the app
                // installed, its launcher activity is started in a new task; otherwise a toast
                // asks the user to install it.
                if (url.contains("weixin://open")) {
                    if (PthUtils.isWeChatInstalled(getBaseContext())) {
                        Intent i = new Intent();
                        // 其中com.tencent.mm是微信的包名
                        ComponentName cn = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        i.setAction(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setComponent(cn);
                        startActivity(i);
                    } else {
                        Toast.makeText(activity, "您的手机未安装微信，请您安装后使用该功能", Toast.LENGTH_SHORT)
                                .show();
                    }

                }

                // Returning true for every link means the WebView never follows navigation itself,
                // so taps on other links in the page lead nowhere.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The WebView is shown again each time a load begins, undoing the hiding done by
                // onReceivedError or by the offline start.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error swaps in the offline panel, whose retry button reloads
                // url.
                noNetworkLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // The page title fills the bar and replaces title, so the share text matches the
                // page.
                titleText.setText(s);
                title = s;
            }
        });


    }

    public void parseIntent() {
        Intent intent = getIntent();
        // The extras default to htmlId 1 and sku 0; sku is later passed to the consultation
        // screen.
        htmlId = intent.getIntExtra("htmlID", 1);
        sku = intent.getIntExtra("sku", 0);
        title = intent.getStringExtra("title");
        imageUrl = intent.getStringExtra("imgurl");
        publishTime = System.currentTimeMillis();
        if (intent.getBooleanExtra("isfromhome", false)) {
            publishTime = intent.getLongExtra("publishtime", System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                this.finish();
                break;
            case R.id.rl_right:
                // Records the share event, then asks the API for share text. The request runs on
                // the io scheduler, results come back on the main thread, and bindToLifecycle ends
                // the subscription when the activity is torn down.
                StatsTracker.onEvent(this, "guanggao_share");
                ApiClient.getApiService().getShareContent(AppResourceConfig.maxRetryCount, 6)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.bindToLifecycle())
                        .subscribe(new Observer<PTHShareContentVo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(PTHShareContentVo pthShareContentVo) {
                                // Shares only when state is 0 and resInfo is present, sending the
                                // page title, the server text, this page's url and the server's
                                // link. Any other response, and any request error, shows the
                                // not-available toast.
                                if (pthShareContentVo.getState() == 0 && pthShareContentVo.getResInfo() != null) {

                                    PTHShareContentVo.ShareBean shareBean = pthShareContentVo.getResInfo();
                                    ShareUtils.shareContent(activity, title, shareBean
                                            .getTxContent(), url, shareBean.getTxUrl());
                                } else {
                                    Toast.makeText(activity, "该功能暂未开通", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(activity, "该功能暂未开通", Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;

            case R.id.bt_webmessage:
                // Records the consult source with the current time as a string, then opens the
                // consultation screen with this page's sku.
                ConsultTracker consultTracker = new ConsultTracker("home_page",
                        "c_xn_sp", "consult",
                        String.valueOf(System.currentTimeMillis()));
                consultTracker.trackWxTeacher();
                consultTracker.trackConsult();
                XnNotifier.startConsultation(this, "web页咨询按钮", sku);
                break;

            case R.id.againbutton:
                // Without a network the tap does nothing and the offline panel stays.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    noNetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown and the field is cleared so
        // the view can be released.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the WebView so its processing follows the activity,
        // and StatsTracker is told of each change.
        webView.onResume();
        StatsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
        webView.onPause();
    }
}
