/*
 * Shows a page in an AgentWeb view and turns certain navigations into native actions. onCreate
 * reads the "url" and "urlType" extras, then initView builds the web view inside rl_content and
 * exposes a SupportJS object to page scripts. Every link the page follows goes through
 * webViewClient: non-http schemes go to an installed app, URLs carrying a JSON object are routed
 * to the CallBack held by PayCreater, and other URLs load in place. The url field starts as the
 * extra and is replaced by each intercepted http(s) link; back handling reads it to decide between
 * closing and going back in history.
 */
package pay.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

public class NormalWebActivity extends BasePayActivity implements View.OnClickListener {

    private String url;
    private String urlType;
    private TextView tv_title;
    private RelativeLayout rl_content;
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_normal_webview);
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
        // Must run before initView, which adds the web view to rl_content.
        findViewById();
        initView();
    }

    private void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    private void initView() {
        // Clearing the container leaves the AgentWeb view as its only child.
        rl_content.removeAllViews();
        // The view fills rl_content (-1 is MATCH_PARENT), uses the title callback and
        // webViewClient defined below, and starts loading url at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setReceivedTitleCallback(receivedTitleCallback)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        // Page scripts can call the SupportJS instance under the global name supportJs.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJS(this));

    }

    private WebViewClient webViewClient = new WebViewClient() {
        // Used on API 21 and up; it forwards URLs that pass checkString to the string overload and
        // always returns true, so the WebView never follows a link by itself and pages load only
        // through view.loadUrl there.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (CommonUtils.checkString(url)) {
                    shouldOverrideUrlLoading(view, url);
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the navigation, so URLs failing checkString are dropped.
            if (!CommonUtils.checkString(url)) {
                return true;
            }
            try {
                // Any other scheme is offered to apps via ACTION_VIEW; with a handler installed
                // this screen launches it and finishes, without one the link is silently dropped.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isInstall(intent)) {
                        startActivity(intent);
                        finish();
                    }
                    return true;
                }
            } catch (Exception e) {
                // If parsing or launching throws, false lets the WebView try the URL itself.
                return false;
            }
            // Only http(s) URLs get here; storing it makes back handling follow the latest page.
            NormalWebActivity.this.url = url;
            Matcher m = null;
            try {
                String decoded = NormalWebActivity.this.url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                decoded = URLDecoder.decode(decoded, "utf-8");
                // Greedy, so it takes from the first { to the last } in the decoded URL.
                Pattern p = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                m = p.matcher(decoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (m != null && m.find()) {
                JSONObject json;
                try {
                    json = JSON.parseObject(m.group());
                } catch (Exception e) {
                    // Braced text that is not valid JSON is treated as an ordinary link.
                    view.loadUrl(url);
                    return true;
                }
                json.getString("orderId");
                String comId = json.getString("comId");
                String status = json.getString("status");
                String classId = json.getString("classId");
                String bdUrl = json.getString("bdUrl");
                String haimiUrl = json.getString("haimiUrl");
                String serviceKey = json.getString("serviceKey");
                // Only the first key present, in the order comId, status, classId, bdUrl,
                // haimiUrl, serviceKey, is acted on; comId finishes the screen even without a
                // callback, the others need a non-null callback, and only the bdUrl and haimiUrl
                // branches keep the screen open. If no key matches, the URL is neither loaded nor
                // acted on.
                CallBack callBack = PayCreater.getInstance().callBack;
                if (CommonUtils.checkString(comId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "duiaapp");
                    bundle.putString("task", "scheme");
                    bundle.putString("taskdata", "commodity");
                    bundle.putString("commodityid", comId);
                    if (callBack != null) {
                        callBack.login(bundle);
                    }
                    finish();
                } else if (CommonUtils.checkString(status) && callBack != null) {
                    Bundle bundle = new Bundle();
                    // urlType comes unchanged from the launching intent and may be null.
                    bundle.putString("urlType", urlType);
                    bundle.putString("status", status);
                    callBack.operate(bundle);
                    finish();
                } else if (CommonUtils.checkString(classId) && callBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    callBack.jumpToClass(bundle);
                    finish();
                } else if (CommonUtils.checkString(bdUrl) && callBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bdUrl", bdUrl);
                    callBack.jumpToBaiduPay(bundle);
                } else if (CommonUtils.checkString(haimiUrl) && callBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("haimiUrl", haimiUrl);
                    callBack.jumpHaimiPay(bundle);
                } else if (CommonUtils.checkString(serviceKey) && callBack != null) {
                    Bundle bundle = new Bundle();
                    // The whole parsed object travels as a JSON string for the receiver to read.
                    bundle.putString("jsonObject", json.toJSONString());
                    callBack.jumpToZhichi(bundle);
                    finish();
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is applied only when it passes checkString, so the bar keeps its last text
            // rather than being blanked.
            String title = view.getTitle();
            if (CommonUtils.checkString(title)) {
                tv_title.setText(title);
            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            tv_title.setText(title);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back closes the screen when the tracked url is on co.baifubao.com or is not http(s);
            // otherwise it steps back in web history and closes only when agentWeb.back() reports
            // there is nowhere to go.
            if (url.contains("co.baifubao.com") || !(url.startsWith("http://") || url.startsWith("https://"))) {
                finish();
            } else if (!agentWeb.back()) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity and resumed before it.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared while the web view still exists, before its lifecycle is destroyed.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same close rule as the back button; after finish the key still reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && (url.contains("co.baifubao.com") || !(url.startsWith("http://") || url.startsWith("https://")))) {
            finish();
        } else {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断app是否已经安装
     *
     * @return true 已安装，false 未安装
     */
    public boolean isInstall(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities accepting the DEFAULT category, the ones
        // startActivity can launch for this implicit intent.
        if (this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            return true;
        }
        return false;
    }
}
