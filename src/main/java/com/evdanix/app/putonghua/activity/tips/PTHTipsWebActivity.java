/*
 * Shows a tips web page whose address comes from the TIPS_WEB_URL extra with "&type=1" appended,
 * and lets the page's script open native screens through a bridge object exposed as pthApp. Links
 * clicked in the page load in the same WebView. Back first walks that history and finishes the
 * activity only once there is nothing to go back to or the start page is showing. The close button
 * and back both end through finishActivity, which reports RESULT_OK. The WebView is detached and
 * destroyed in onDestroy.
 */
package com.evdanix.app.putonghua.activity.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.putonghua.activity.immediatetest.ImmediateTestActivity;
import com.evdanix.app.putonghua.activity.test.NanDianTuPoActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PTHTipsWebActivity extends FragmentActivity {
    private ImageView mPthIvTipsClose;
    private WebView mPthWvTips;
    /**
     * Launch address as passed in, without the "&type=1" suffix that loadUrl adds; backOrFinish
     * compares the current page against this value.
     */
    private String mUrl;
    private TextView mPthTipsVebTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthtips_web);
        mUrl = getIntent().getStringExtra("TIPS_WEB_URL");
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

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mPthWvTips = findViewById(R.id.pth_wv_tips);
        mPthIvTipsClose = findViewById(R.id.pth_iv_tips_close);
        mPthTipsVebTitle = findViewById(R.id.pth_tips_veb_title);

        mPthWvTips.getSettings().setLightTouchEnabled(true);
        mPthWvTips.getSettings().setJavaScriptEnabled(true);
        mPthWvTips.getSettings().setSupportZoom(true);
        mPthWvTips.getSettings().setDisplayZoomControls(true);
        mPthWvTips.getSettings().setBuiltInZoomControls(true); //设置显示缩放按钮
        mPthWvTips.getSettings().setUseWideViewPort(true);
        // Serves a cached copy whenever one exists, even an expired one, and goes to the network
        // only on a cache miss.
        mPthWvTips.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mPthWvTips.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mPthWvTips.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小

        // Registered before the first load so that scripts on the very first page can already call
        // pthApp.btnClick.
        mPthWvTips.addJavascriptInterface(new JsBridge(this), "pthApp");

        // The suffix starts with '&', so it forms a query parameter only when mUrl already carries
        // a query string.
        mPthWvTips.loadUrl(mUrl + "&type=1");

        mPthWvTips.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link here and returning true keeps navigation inside this WebView,
                // which builds the history that backOrFinish walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The header shows the loaded page's own document title, updated after every
                // finished load.
                mPthTipsVebTitle.setText(mPthWvTips.getTitle());
            }
        });

        RxView.clicks(mPthIvTipsClose).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finishActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the WebView from its parent and blanking it before destroy stops the page;
        // nulling the field makes backOrFinish skip it afterwards.
        if (mPthWvTips!=null){
            mPthWvTips.removeAllViews();
            ((ViewGroup) mPthWvTips.getParent()).removeView(mPthWvTips);
            mPthWvTips.loadUrl("about:blank");
            mPthWvTips.destroy();
            mPthWvTips = null;
        }
    }

    /**
     * Exposed to page script under the name pthApp; each string code passed to btnClick opens one
     * native screen.
     */
    public class JsBridge {

        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void btnClick(String type) {
            switch (type) {
                case "1":
                    Intent intent1 = new Intent(context, ImmediateTestActivity.class);
                    startActivity(intent1);
                    break;
                case "2":
                    //难点突破
                    Intent intent2 = new Intent(context, NanDianTuPoActivity.class);
                    startActivity(intent2);
                    break;
                case "3":
                    //真题演练
                    Intent intent3 = new Intent(context, PTHExamPracticeActivity.class);
                    intent3.putExtra("PRACTICE_TYPE_KEY", 1);
                    startActivity(intent3);
                    break;
                case "4":
                    //模拟考试
                    Intent intent = new Intent(context, PTHTipsActivity.class);
                    startActivity(intent);
                    break;
                case "5":
                    //问题反馈
                    FeedbackAPI.openFeedbackActivity();
                    break;
                case "6":
                    //直播列表
                    Intent intent5 = new Intent(context, PTHTipsActivity.class);
                    intent5.putExtra("TIPS_TYPE_KEY", 1);
                    startActivity(intent5);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes directly; backOrFinish decides between
        // stepping back and finishing.
        backOrFinish();
    }

    private void backOrFinish() {
        if (mPthWvTips!=null){
            String url2 = mPthWvTips.getUrl();
            // Example: after following one link, canGoBack is true and the URL differs, so back
            // returns to the first page; a second back finds no history and finishes.
            if (!mPthWvTips.canGoBack() || url2.equals("about:blank")||url2.equals(mUrl)){
                finishActivity();
            }else {
                mPthWvTips.goBack();
            }
        }
    }

    private void finishActivity() {
        // A caller that started this screen for a result gets RESULT_OK whether the user closed it
        // or backed out of it.
        setResult(RESULT_OK);
        finish();
    }
}
