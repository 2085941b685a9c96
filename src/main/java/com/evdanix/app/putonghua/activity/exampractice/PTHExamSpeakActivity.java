/*
 * Shows the speaking material for one content id in a WebView. onCreate reads the id and title
 * from the intent and builds the page URL from a base address. initView then sets the title, the
 * close button and the WebView settings before loading the page. Links stay inside the WebView, so
 * both the back key and the close button first step back through the page history and close the
 * activity only at the start page. onDestroy detaches and destroys the WebView.
 */
package com.evdanix.app.putonghua.activity.exampractice;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PTHExamSpeakActivity extends FragmentActivity {
    private WebView mPthWvSpeak;
    private ImageView mPthIvSpeakClose;
    private TextView pth_tv_stage_title;

    private long mContentId;
    private String mUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthexam_speak);
        // A missing id falls back to 0, which still builds a URL.
        mContentId = getIntent().getLongExtra("CONTENT_ID_INTENT_KEY", 0);
        title = getIntent().getStringExtra("exam_speak_title");
        // 按构建环境选择接口地址
        String webUrl = "release".equals("release") ? "http://api.mandarin.example/" : "release".equals("rdtest") ? "http://rd.mandarin.example/" : "http://test.mandarin.example/";
        // A non-null override replaces whichever base address was chosen above.
        if (com.evdanix.app.res.AppResourceConfig.apiBaseUrlOverride != null) {
            webUrl = com.evdanix.app.res.AppResourceConfig.apiBaseUrlOverride;
        }

        // For example, content id 42 gives the base address followed by
        // "pthApp/getContentDetail?contentId=42". backOrFinish compares against this value to
        // detect the start page.
        mUrl = webUrl + "pthApp/getContentDetail?contentId=" + mContentId;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
    }

    private void initView() {
        mPthWvSpeak = (WebView) findViewById(R.id.pth_wv_speak);
        mPthIvSpeakClose = (ImageView) findViewById(R.id.pth_iv_speak_close);
        pth_tv_stage_title = (TextView) findViewById(R.id.pth_tv_stage_title);
        pth_tv_stage_title.setText(title);
        // The close button goes through backOrFinish, so it steps back in page history like the
        // back key. Taps within 2 seconds of the first are ignored.
        RxView.clicks(mPthIvSpeakClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        backOrFinish();
                    }
                });

        mPthWvSpeak.setWebChromeClient(new WebChromeClient());
        mPthWvSpeak.getSettings().setJavaScriptEnabled(true);
        //设置是否支持缩放
        mPthWvSpeak.getSettings().setSupportZoom(true);
        //设置是否显示内置缩放工具(WebView下方会出现缩放的工具，不设置默认不会影响双击断的缩放)
        mPthWvSpeak.getSettings().setDisplayZoomControls(false);
        //设置是否支持多点触屏缩放
        mPthWvSpeak.getSettings().setBuiltInZoomControls(true);
        //让 WebView 支持 Viewport 属性。
        mPthWvSpeak.getSettings().setUseWideViewPort(true);
        // 不使用缓存
        mPthWvSpeak.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置使html自适应屏幕的宽度
        mPthWvSpeak.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport, overview mode zooms out so the whole page width fits
        // the screen.
        mPthWvSpeak.getSettings().setLoadWithOverviewMode(true);
        mPthWvSpeak.loadUrl(mUrl);


        // 设置不用系统浏览器打开,直接显示在当前Webview
        mPthWvSpeak.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reloading the link in the same WebView and returning true keeps navigation in
                // this activity and builds the history that backOrFinish walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPthWvSpeak != null) {
            // The WebView is detached from its parent and blanked before destroy. It is then set
            // to null so that a later backOrFinish does nothing.
            mPthWvSpeak.removeAllViews();
            ((ViewGroup) mPthWvSpeak.getParent()).removeView(mPthWvSpeak);
            mPthWvSpeak.loadUrl("about:blank");
            mPthWvSpeak.destroy();
            mPthWvSpeak = null;
        }
    }

    //获取返回键
    @Override
    public void onBackPressed() {
        backOrFinish();
    }

    /**
     * 根据浏览历史，返回网页或者关闭页面
     */
    private void backOrFinish() {
        // It goes back only when there is history and the current page is neither blank nor the
        // start URL. For example, after following one link from the start page, the first press
        // returns to the start page and the second closes the activity.
        if (mPthWvSpeak != null) {
            String currentUrl = mPthWvSpeak.getUrl();
            if (mPthWvSpeak.canGoBack() && !currentUrl.equals("about:blank") && !currentUrl.equals(mUrl)) {
                mPthWvSpeak.goBack();
            } else {
                finish();
            }
        }
    }

}
