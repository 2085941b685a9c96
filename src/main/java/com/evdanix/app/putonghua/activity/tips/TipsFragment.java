/*
 * Embeds a web page listing tips, loaded from a base address plus a fixed path, with
 * pull-to-refresh and a network-error image that both reload it. Any link in the page other than
 * the list itself opens PTHTipsWebActivity, at most one per 2 seconds. A loading dialog on the
 * host, which must be a BaseActivity, is shown and dismissed only while the fragment is visible.
 * Visibility hints and resume/pause report viewing time to ActivityViewingTracker, with a flag
 * keeping starts and hides paired.
 */
package com.evdanix.app.putonghua.activity.tips;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TipsFragment extends Fragment {

    private WebView mPthWvTips;
    private String mUrl;
    private ImageView mPthIvTipsNetError;
    private View view;
    private SmartRefreshLayout mPthSrlTipsRefresh;
    /**
     * Time in ms of the last accepted link tap; starting at 0 lets the first tap through.
     */
    private long clickTime=0;
    /**
     * Set by onReceivedError and read then cleared by onPageFinished of the same load, so a failed
     * load keeps the error image showing.
     */
    private boolean isError=false;
    /**
     * Mirrors the last visibility hint and gates the progress dialog, so a fragment that is off
     * screen does not show one.
     */
    private boolean isVisibleToUser;
    /**
     * True between a start and a hide of viewing, so onResume does not start a second period after
     * setUserVisibleHint(true) already started one.
     */
    private boolean mStartViewingActivityAlreadyExcute=false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        com.tencent.mars.xlog.Log.d("ActivityViewingHours","TipsFragment setUserVisibleHint isVisibleToUser = "+isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            //显示在用户眼前了
            com.tencent.mars.xlog.Log.d("ActivityViewingHours","TipsFragment 显示在用户眼前了，");
            // Counts an opening as well as starting the viewing period; onResume may restart a
            // period but never counts an opening.
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
            ActivityViewingTracker.Companion.startFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = true;
        } else {
            //消失在用户眼前了
            com.tencent.mars.xlog.Log.d("ActivityViewingHours","TipsFragment 消失在用户眼前了，");
            ActivityViewingTracker.Companion.hideFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.tencent.mars.xlog.Log.d("ActivityViewingHours","onResume TipsFragment isInTheEyes = "+isInTheEyes());
        // getUserVisibleHint returns the same hint stored in isVisibleToUser, so a fragment
        // resumed while hidden starts no period.
        if(isInTheEyes()){
            com.tencent.mars.xlog.Log.d("ActivityViewingHours","onResume TipsFragment 是可见的");
            if(!mStartViewingActivityAlreadyExcute) {
                ActivityViewingTracker.Companion.startFragmentViewing(this);
                mStartViewingActivityAlreadyExcute = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.tencent.mars.xlog.Log.d("ActivityViewingHours","onPause TipsFragment isInTheEyes = "+isInTheEyes());
        // Hides only when visible, since a hidden fragment's period was already ended by
        // setUserVisibleHint(false); clearing the flag lets the next onResume start it again.
        if(isInTheEyes()) {
            com.tencent.mars.xlog.Log.d("ActivityViewingHours","onPause TipsFragment 是可见的");
            ActivityViewingTracker.Companion.hideFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        com.tencent.mars.xlog.Log.d("ActivityViewingHours","TipsFragment onDetach");
        // Runs when the fragment leaves its activity, after onPause has already hidden any open
        // period.
        new ActivityViewingTracker().clearFragmentViewing(this);
    }

    private boolean isInTheEyes() {
        return getUserVisibleHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // base address depends on the build environment
        mUrl = (com.evdanix.app.res.AppResourceConfig.apiBaseUrlOverride != null ? com.evdanix.app.res.AppResourceConfig.apiBaseUrlOverride
                : "release".equals("release") ? "http://mandarin-api.example/"
                : "release".equals("rdtest") ? "http://mandarin-api-rd.example/" : "http://mandarin-test.example/")
                + "pthApp/getApiList";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tips, container, false);
        // The views exist only once inflated, so view must be set before initView looks them up.
        initView();

        return view;
    }

    private void initView() {
        mPthWvTips = view.findViewById(R.id.pth_wv_tips);
        mPthIvTipsNetError = view.findViewById(R.id.pth_iv_tips_net_error);
        mPthSrlTipsRefresh = view.findViewById(R.id.pth_srl_tips_refresh);

        RxView.clicks(mPthIvTipsNetError).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Tapping the error image reloads the list at most once per 2 seconds; if that
                // load succeeds, onPageFinished swaps the WebView back in.
                mPthWvTips.loadUrl(mUrl);
            }
        });

        // Only pull-down refresh is used; load-more and over-scroll drag are turned off.
        mPthSrlTipsRefresh.setEnableLoadmore(false);
        mPthSrlTipsRefresh.setEnableOverScrollDrag(false);
        mPthSrlTipsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh spinner is stopped in onPageFinished through finishRefresh, whether
                // the load succeeded or failed.
                mPthWvTips.loadUrl(mUrl);
            }
        });

        mPthWvTips.getSettings().setJavaScriptEnabled(true);
        mPthWvTips.getSettings().setSupportZoom(false);
        mPthWvTips.getSettings().setBuiltInZoomControls(false);
        mPthWvTips.getSettings().setUseWideViewPort(true);
        // LOAD_DEFAULT follows normal cache headers, unlike PTHTipsWebActivity, which prefers any
        // cached copy.
        mPthWvTips.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mPthWvTips.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mPthWvTips.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小

        mPthWvTips.getSettings().setAppCacheEnabled(true);
        // Lets the page keep data in the WebView's app cache and DOM storage between loads.
        mPthWvTips.getSettings().setDomStorageEnabled(true);

        mPthWvTips.loadUrl(mUrl);

        mPthWvTips.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                long nowTime = System.currentTimeMillis();
                // Example: taps at 10,000 ms and 11,500 ms; the second comes 1,500 ms after the
                // first, below 2,000, so it is dropped, while a tap at 12,000 ms passes and resets
                // clickTime.
                if (nowTime - clickTime >= 2000) {
                    clickTime = nowTime;
                    // The list's own address reloads in place and anything else opens in
                    // PTHTipsWebActivity, which adds "&type=1" itself; returning true means this
                    // WebView never follows a link on its own, dropped taps included.
                    if (!mUrl.equals(url)) {
                        Intent intent = new Intent(getContext(),PTHTipsWebActivity.class);
                        intent.putExtra("TIPS_WEB_URL",url);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError=true;
                // Swaps the page out for the error image; onPageFinished then leaves the image up
                // because isError is set.
                mPthWvTips.setVisibility(View.GONE);
                mPthIvTipsNetError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isVisibleToUser)
                    ((BaseActivity) getActivity()).showProgressDialogCanBack("", true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isError){
                    mPthWvTips.setVisibility(View.VISIBLE);
                    mPthIvTipsNetError.setVisibility(View.GONE);
                }
                // Reset so that the next load starts without the old error.
                isError=false;
                mPthSrlTipsRefresh.finishRefresh();
                if (isVisibleToUser)
                    ((BaseActivity) getActivity()).dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPthWvTips != null) {
            // Same teardown as PTHTipsWebActivity, here tied to the view lifecycle; a later
            // onCreateView builds and loads a fresh WebView.
            mPthWvTips.removeAllViews();
            ((ViewGroup) mPthWvTips.getParent()).removeView(mPthWvTips);
            mPthWvTips.loadUrl("about:blank");
            mPthWvTips.destroy();
            mPthWvTips = null;
        }
    }
}
