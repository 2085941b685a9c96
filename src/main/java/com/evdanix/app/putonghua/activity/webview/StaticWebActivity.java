/*
 * Displays one web page, given as the "h5_url" extra or a preset mUrl, in an AgentWeb-built
 * WebView placed inside the layout's container, under a header that shows the page title.
 * setContentLayout must run before initResources, because initResources attaches the WebView to
 * webViewContainer, which setContentLayout looks up. The WebViewClient keeps mWebView pointing at
 * the view that is navigating. backOrFinish uses that reference to walk back through history until
 * the start page, then closes the screen with RESULT_OK. onDestroy detaches and destroys that same
 * WebView.
 */
package com.evdanix.app.putonghua.activity.webview;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 静态web页面（中间没有js交互）
 */

public class StaticWebActivity extends BaseActivity {

    private LinearLayout webViewContainer;
    private ImageView ivBack;
    private TextView tvTitle;

    private AgentWeb mAgentWeb;
    private WebView mWebView;
    protected String mUrl;

    /**
     * The URL travels under the "h5_url" key, which initResources reads back when mUrl is still
     * empty.
     */
    public static void startMe(Fragment fragment, String url) {
        Intent intent = new Intent(fragment.getActivity(), StaticWebActivity.class);
        intent.putExtra("h5_url", url);
        fragment.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_static_web);
        webViewContainer = (LinearLayout) findViewById(R.id.l_web_container);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // throttleFirst passes the first tap and drops any further taps for the next 2 seconds, so
        // a quick double tap calls finishActivity only once.
        RxView.clicks(ivBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finishActivity();
                    }
                });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initResources() {
        // A non-empty mUrl takes priority over the intent extra. If both are empty the screen
        // finishes before any WebView exists, so mWebView stays null and later back presses do
        // nothing.
        if (TextUtils.isEmpty(mUrl)) {
            String url = getIntent().getStringExtra("h5_url");
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            mUrl = url;
        }
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills the container; a
        // main-frame load error swaps in the webview_nonet_layout view.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(receivedTitleCallback)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setMainFrameErrorView(R.layout.webview_nonet_layout, -1)
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // A direct reference is kept because back navigation and teardown work on the WebView
        // itself rather than through AgentWeb.
        mWebView = mAgentWeb.getWebCreator().get();
    }

    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            tvTitle.setText(title);
        }
    };

    /**
     * Both overloads are kept because which one the WebView calls depends on the Android version.
     * Each records the view and returns the default false, so the WebView loads the link itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            mWebView = view;
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView = view;
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
    };

    @Override
    public void onBackPressed() {
        backOrFinish();
    }

    /**
     * Back goes one page back only when history exists and the current page is neither about:blank
     * nor the start URL. For example, starting at A and moving to B, a back press returns to A; a
     * second back press at A closes the screen.
     */
    private void backOrFinish() {
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (mWebView.canGoBack() && !url.equals("about:blank") && !url.equals(mUrl)) {
                mWebView.goBack();
            } else {
                finishActivity();
            }
        }
    }


    /**
     * Both the header back button and the back key end here, so the caller always receives
     * RESULT_OK.
     */
    private void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(), as Android requires a WebView
        // to be out of the view hierarchy when it is destroyed. It is also set to null so
        // backOrFinish cannot reach it afterwards.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) (mWebView.getParent())).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
    }

}
