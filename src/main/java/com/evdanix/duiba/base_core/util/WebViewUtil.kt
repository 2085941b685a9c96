/*
 * Applies a common WebView configuration, decides on back navigation whether to step back in
 * WebView history or finish the hosting Activity, and tears a WebView down. The methods share no
 * state. Teardown runs only when called on the main thread and does nothing otherwise.
 */
package com.evdanix.duiba.base_core.util

import android.app.Activity
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebSettings
import android.webkit.WebView
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.library.duia_utils.NetworkUtils
import com.tencent.mars.xlog.Log

/**
 * @class 功能: WebView工具类
 */
class WebViewUtil {

    /**
     * 统一对WebView做一些默认参数的设置
     */
    fun settingX5WebView(x5WebView: WebView) {
        val webSettings = x5WebView.settings
        // Online, pages load normally with standard caching; offline, cached content is used even
        // if expired and the network is tried only when nothing is cached.
        if(NetworkUtils.isNetworkConnected(x5WebView.context)) {
            webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webSettings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        webSettings.allowFileAccess = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(false) //仅仅是支持Zoom,而控制按钮的显示还是看setBuiltInZoomControls
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        x5WebView.setHorizontalScrollBarEnabled(false)
        x5WebView.setVerticalScrollBarEnabled(false)
        // mixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //WebView缩放适配手机屏幕设置
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
    }

    /**
     * 统一处理返回逻辑：
     * 不能后退、当前是失败页或已回到第一个界面(外面传进来的判断)时finish()，否则后退
     */
    fun gobackOrFinish(webView: WebView, activity: Activity, firstUrl: String = "") {
        val url = webView.url
        Log.d("WebViewUtil", "gobackOrFinish url = $url , firstUrl = $firstUrl")
        // The Activity is finished instead of going back when the failure page or the caller's
        // first page is shown, even though history exists. For example, with firstUrl equal to the
        // current url, pressing back closes the screen.
        if (webView.canGoBack()) {
            if (url == HttpUrlUtils.WEB_VIEW_FAILURE_URL) {
                activity.finish()
            } else if (url == firstUrl) {
                activity.finish()
            } else {
                webView.goBack()
            }
        } else {
            activity.finish()
        }
    }

    /**
     * WebView销毁
     */
    fun destroyWebView(m: WebView) {
        // Off the main thread this method returns without touching the view.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            m.loadUrl("about:blank")
            m.stopLoading()
            if (m.handler != null) {
                m.handler.removeCallbacksAndMessages(null)
            }
            // The view is detached from its parent before destroy(), because WebView.destroy() is
            // meant to run only after the view has left the view hierarchy.
            m.removeAllViews()
            val parent: ViewParent? = m.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(m)
            }
            m.webChromeClient = null
            m.webViewClient = null
            m.tag = null
            m.clearHistory()
            m.destroy()
        }
    }
}
