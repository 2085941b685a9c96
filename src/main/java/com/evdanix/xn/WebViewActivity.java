/*
 * In-app browser for the single URL passed as the "url" intent extra. onCreate binds views, wires
 * the back and retry clicks, then configures the WebView and loads the URL if the network is up;
 * otherwise a no-network image takes its place. A WebViewClient keeps all link navigation inside
 * this WebView and swaps between the page and the image on page start and on load error. Tapping
 * the image retries once the network is back, and onDestroy clears cookies, cache and history
 * before destroying the WebView.
 */
package com.evdanix.xn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaoneng.xnchatui.R;

public class WebViewActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    private ImageView noNetView;
    private FrameLayout backLayout;
    private TextView titleView;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run before setupWebView, which reads url; a missing extra leaves url null and
        // nothing is loaded.
        readUrlExtra();
        // Views are bound before the listener and WebView setup, since both dereference these
        // fields.
        bindViews();
        setClickListeners();
        setupWebView();

    }

    public void readUrlExtra() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        noNetView = (ImageView) findViewById(R.id.iv_sellbook_nonet);
        backLayout = (FrameLayout) findViewById(R.id.fl_back);
        webView = (WebView) findViewById(R.id.wb_view);
    }

    public void setupWebView() {
        configureWebSettings();
        // The WebViewClient is installed even with no network at start, so a later retry from
        // onClick keeps these start and error handlers.
        {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                @TargetApi(21)
                public boolean shouldOverrideUrlLoading(WebView view,
                        WebResourceRequest request) {
                    // The API 21 form pulls out the URL string and delegates to the String
                    // overload, so both paths follow one rule.
                    if (request != null && request.getUrl() != null) {
                        String uri = request.getUrl().toString();
                        if (!TextUtils.isEmpty(uri)) {
                            shouldOverrideUrlLoading(view, uri);
                        }
                    }
                    // Returns true even when the request carries no URL, so such a navigation is
                    // cancelled instead of being handled by the WebView.
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (TextUtils.isEmpty(url)) {
                        return true;
                    } else {
                        // Each link loads in this same WebView and true is returned, so no outside
                        // browser is launched; empty URLs are ignored.
                        view.loadUrl(url);
                        return true;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url,
                        Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start brings the WebView back over the error image, undoing an
                    // earlier onReceivedError.
                    webView.setVisibility(View.VISIBLE);
                    noNetView.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                        String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description,
                            failingUrl);
                    // On a load error the image replaces the page and becomes the retry target
                    // handled in onClick.
                    noNetView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            });
        }
        // The network is checked once here; when offline the URL is not queued, and loading waits
        // for a tap on the no-network image.
        if (DeviceUtils.isNetworkAvailable(getBaseContext())) {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } else {
            noNetView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void configureWebSettings() {
        // JavaScript and DOM storage are on; wide viewport with overview mode fits the page to the
        // screen width, and zoom is disabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_DEFAULT serves cached content under normal HTTP cache rules, and the app cache is
        // also enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    public void setClickListeners() {
        backLayout.setOnClickListener(this);
        noNetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_back) {
            finish();
        } else if (v.getId() == R.id.iv_sellbook_nonet) {
            // Retry does nothing while still offline, so the image stays up. When online, the
            // WebView is shown before loading, and onPageStarted or onReceivedError then sets the
            // final state.
            if (DeviceUtils.isNetworkAvailable(getBaseContext())) {
                noNetView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // createInstance must come before CookieSyncManager.getInstance, which fails
            // otherwise; removeAllCookie clears cookies for every site in the app's WebViews, not
            // just this page.
            CookieSyncManager.createInstance(getBaseContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // true also deletes the on-disk cache files, which all WebViews in the app share.
            webView.clearCache(true);
            webView.clearHistory();
        }
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
