/*
 * Hosts an AgentWeb view that loads the URL from the launching intent and catches every link the
 * page tries to follow. A caught link whose decoded text holds a brace-delimited JSON object is
 * sent, by its first non-empty key, to the host CallBack kept in the PayCreater singleton, to a
 * payment, to another web activity or to a share; other links are loaded as usual. doPay asks
 * PayPresenter for order details and then builds a Zfb client, and the payment result comes back
 * through zfbClientHandler, which reports it to the same CallBack. Back handling closes the screen
 * on result and order-list pages, or after a FinishPayWebEvent sets isFinish; otherwise it steps
 * back through web history. The overridden finish can also tell the host to return to its main
 * screen.
 */
package pay.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.util.PayResult;
import pay.util.ToastUtil;
import pay.clientZfb.PayCompany;
import pay.clientZfb.R;
import pay.clientZfb.ZfbHuabeiPayClient;
import pay.clientZfb.ZfbPayClient;
import pay.clientZfb.ZfbPayResult;
import pay.clientZfb.net.BaseModel;
import pay.clientZfb.paypost.PayDetailsCallBack;
import pay.clientZfb.paypost.PayListEntity;
import pay.clientZfb.paypost.PayPresenter;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

/**
 * Implements IPayWebView so that PayPresenter can call sharePurchaseReload back on this screen.
 */
public class PayWebActivity extends BasePayActivity implements View.OnClickListener,IPayWebView {
    /**
     * Message codes read in zfbClientHandler: SDK_PAY_FLAG carries a payment result and
     * SDK_CHECK_FLAG carries a check result that is only shown in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;

    private AgentWeb agentWeb;
    private TextView tv_title;
    private ImageView iv_title_share;
    private RelativeLayout rl_content;

    /**
     * Starts as the intent's "url" extra and is overwritten by each caught navigation, so initView
     * loads the intent's URL only because onCreate and onNewIntent set it just before.
     */
    private String url;
    /**
     * Compared with "17", "13" and "12" to decide whether a ReloadEvent is posted, and passed to
     * CallBack.operate.
     */
    private String urlType;
    private PayPresenter payPresenter;
    /**
     * Copied from PayCreater on each launch; it picks the book or regular order lookup and the
     * book or regular success and failure callbacks.
     */
    private boolean isBookPay = false;
    /**
     * Stored into PayCreater so that SupportJS.getStatisticInfo can report it to the page.
     */
    private  String scene;
    /**
     * Defaults to true when the extra is missing; together with appType 1 it makes finish call
     * CallBack.goMain.
     */
    private boolean goMain = true ;

    /**
     * Reuses this instance for a new launch: it rereads the same extras as onCreate, and both must
     * stay in step. The old web view's lifecycle is destroyed before initView removes it from
     * rl_content and builds a new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isBookPay = PayCreater.getInstance().isBookPay();
        url = intent.getStringExtra("url");
        urlType = intent.getStringExtra("urlType");
        goMain = intent.getBooleanExtra("goMain", true);
        scene = intent.getStringExtra("scene");
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        PayCreater.getInstance().setScene(scene);


        // Each launch gets a new presenter bound to this view.
        payPresenter = new PayPresenter(this, this);
        findViewById();
        initView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_normal_webview);
        // Reads the launch extras before initView, because initView loads the url field and the JS
        // bridge reads the scene from PayCreater.
        isBookPay = PayCreater.getInstance().isBookPay();
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain", true);
        scene = getIntent().getStringExtra("scene");
        PayCreater.getInstance().setScene(scene);


        payPresenter = new PayPresenter(this, this);
        findViewById();
        initView();
    }

    /**
     * Caches the header views and routes the back and share buttons to onClick; it must run before
     * initView, which needs rl_content.
     */
    private void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_title_share = (ImageView) findViewById(R.id.iv_title_share);
        iv_title_share.setOnClickListener(this);
    }


    /**
     * Clears the container and builds the web view with this class's WebViewClient and title
     * callback, strict security, a custom error layout for main-frame failures, and the url field
     * as the first page. It then sets a minimum font size of 8 and registers SupportJS under the
     * name "supportJs", which the page script uses to call it.
     */
    private void initView() {
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条
                .setReceivedTitleCallback(receivedTitleCallback)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout, -1)
                .closeWebViewClientHelper()//关闭WebViewClient辅助工具类
                .createAgentWeb()//
                .ready()
                .go(url);

        //设置最小字体大小
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);

        //设置JavaScript注册
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJS(this));
    }



    /**
     * Every path in shouldOverrideUrlLoading returns true, so the WebView never follows a link on
     * its own; a page only loads through the explicit loadUrl calls below.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload forwards to the string overload; a null or blank URL is
            // still consumed, so nothing loads.
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (CommonUtils.checkString(url)) {
                    return shouldOverrideUrlLoading(view, url);
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!CommonUtils.checkString(url)) {
                return true;
            }
            // Each caught URL, including ones that are not loaded, becomes the activity's current
            // url.
            PayWebActivity.this.url = url;
            // This one market link opens another app through CommonUtils instead of loading.
            if (PayWebActivity.this.url.contains("a.app.qq.com/o/simple.jsp?pkgname=com.shopsite.mainapp")) {
                CommonUtils.startDuiaApp(PayWebActivity.this);
            } else {
                Matcher matcher = null;
                try {
                    String url2 = PayWebActivity.this.url;
                    // Encoding ':' and '/' and then decoding gives them back unchanged, so the net
                    // effect is plain percent-decoding, with any literal '+' turned into a space;
                    // a malformed '%' escape throws into the catch, leaves matcher null, and the
                    // URL is loaded as it is.
                    url2 = url2.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                    url2 = URLDecoder.decode(url2, "utf-8");
                    // 从链接中取出JSON参数
                    final Pattern pa = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                    matcher = pa.matcher(url2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != matcher && matcher.find()) {
                    JSONObject json;
                    try {
                        // JSON that does not parse falls back to loading the original, undecoded
                        // URL.
                        json = JSON.parseObject(matcher.group());
                    } catch (Exception e) {
                        webView.loadUrl(url);
                        return true;
                    }
                    String orderId = json.getString("orderId");
                    String comId = json.getString("comId");
                    String status = json.getString("status");
                    String classId = json.getString("classId");
                    String bdUrl = json.getString("bdUrl");
                    String haimiUrl = json.getString("haimiUrl");
                    String serviceKey = json.getString("serviceKey");
                    String appType = json.getString("appType");
                    String thisFXXQ = json.getString("thisFXXQ");
                    // The keys are checked in the order below and only the first non-empty one
                    // acts; the comId, orderId, appType and thisFXXQ branches run without a
                    // callback, while the others need one.
                    CallBack localCallback = PayCreater.getInstance().callBack;
                    // A commodity id is handed to CallBack.login as a scheme bundle, and the
                    // screen closes.
                    if (CommonUtils.checkString(comId)) {
                        Bundle data = new Bundle();
                        data.putString("type", "duiaapp");
                        data.putString("task", "scheme");
                        data.putString("taskdata", "commodity");
                        data.putString("sourcePosition", PayCreater.getInstance().getSourcePosition());
                        data.putString("commodityid", comId);
                        if (localCallback != null) {
                            localCallback.login(data);
                        }
                        Log.d("payment", "拦截-finish");
                        finish();
                    } else if (CommonUtils.checkString(orderId)) {
                        String hb_fq_num = json.getString("hb_fq_num");
                        String hb_fq_seller_percent = json.getString("hb_fq_seller_percent");
                        doPay(orderId, hb_fq_num, hb_fq_seller_percent);
                    } else if (CommonUtils.checkString(status) && localCallback != null) {
                        // Status "0" shows success and notifies CallBack.operate, "1" shows
                        // failure, and any other non-empty status only closes the screen.
                        if (status.equals("0")) {
                            ToastUtil.show("操作成功！");
                            // For these URL types a sticky ReloadEvent is posted so that a
                            // subscriber such as onReload reloads its page even if it subscribes
                            // later.
                            if (urlType.equals("17")||urlType.equals("13")||urlType.equals("12")) {
                                PayEventBusHelper.postSticky(new ReloadEvent());
                            }
                            Bundle data = new Bundle();
                            data.putString("urlType", urlType);
                            PayCreater.getInstance().callBack.operate(data);

                        } else if (status.equals("1")) {
                            ToastUtil.show("操作失败！");
                        }
                        finish();
                    } else if (CommonUtils.checkString(classId) && localCallback != null) {
                        Bundle data = new Bundle();
                        data.putString("classId", classId);
                        localCallback.jumpToClass(data);
                    } else if (CommonUtils.checkString(bdUrl) && localCallback != null) {
                        Intent intent = new Intent(PayWebActivity.this, NormalWebActivity.class);
                        intent.putExtra("url", bdUrl);
                        startActivity(intent);
                    } else if (CommonUtils.checkString(haimiUrl) && localCallback != null) {
                        Intent intent = new Intent(PayWebActivity.this, NormalWebActivity.class);
                        intent.putExtra("url", haimiUrl);
                        startActivity(intent);
                    } else if (CommonUtils.checkString(serviceKey) && localCallback != null) {
                        Bundle data = new Bundle();
                        data.putString("serviceKey", serviceKey);
                        data.putString("jsonObject", json.toJSONString());
                        data.putString("classId", classId);
                        localCallback.jumpToZhichi(data);
                        Log.d("payment", "拦截-finish");
                        finish();
                    } else if (CommonUtils.checkString(appType)) {
                        if (url.contains("http://booksuccess")) {
                            Bundle data = new Bundle();
                            data.putString("appType", appType);
                            if (localCallback != null) {
                                localCallback.operateBookSuccess(data);
                            }
                            Log.d("payment", "拦截-finish");
                            finish();
                        }
                    } else if (CommonUtils.checkString(thisFXXQ)) {
                        // The thisFXXQ value itself becomes the share content, and the share is
                        // built by PayPresenter.
                        String title = json.getString("title");
                        String content = thisFXXQ;
                        String img = json.getString("img");
                        int type = json.getInteger("type");
                        String shareComId = json.getString("shareComId");
                        payPresenter.sharePurchase(type, title, content, img, shareComId);
                    }
                } else {
                    webView.loadUrl(url);
                }
                // The share icon shows only on commodity pages; onPageFinished repeats this check
                // for the URL that finally loaded.
                if (url.contains(".shopsite.example/c/")) {
                    iv_title_share.setVisibility(View.VISIBLE);
                } else {
                    iv_title_share.setVisibility(View.GONE);
                }
            }
            return true;
        }

        // Sets the header from the finished page's title, ignoring blank titles, and updates the
        // share icon in the same way as the caught navigation.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String title = view.getTitle();
            if (CommonUtils.checkString(title)) {
                tv_title.setText(title);
            }

            if (url.contains(".shopsite.example/c/")) {
                iv_title_share.setVisibility(View.VISIBLE);
            } else {
                iv_title_share.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error, whatever its type, stops the load instead of going on.
            handler.cancel();//证书有误时中断连接
        }
    };

    /**
     * Updates the header as soon as the page reports a title, which comes before onPageFinished;
     * blank titles keep the previous text.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (CommonUtils.checkString(title)) {
                if (tv_title != null) {
                    tv_title.setText(title);
                }
            }
        }
    };

    /**
     * The back button closes the screen when the web view's URL is blank, after a
     * FinishPayWebEvent, or on order-list and pay-result pages. Otherwise it steps back in
     * history, still closing if the page left was a commodity or /b/ page, and it closes when
     * there is no history.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            Log.d("payment", "iv_back-finish");
            String url = agentWeb.getWebCreator().get().getUrl();
            if (!CommonUtils.checkString(url)) {
                finish();
                return;
            }
            if (isFinish || url.contains(".shopsite.example/wap/order/list") || url.contains(".shopsite.example/pay/fail") || url.contains(".shopsite.example/pay/success") || url.contains(".shopsite.example/wap/bookOrder/list")) {
                // Cleared so that the flag applies to one exit only.
                isFinish = false;
                finish();
            } else if (agentWeb == null || agentWeb.back()) {
                if (url.contains(".shopsite.example/wap/commodity") || url.contains(".shopsite.example/b/")) {
                    finish();
                }
            } else {
                finish();
            }

        } else if (id == R.id.iv_title_share) {
            // The share button asks the page script for commodity_info() and passes the returned
            // string to the presenter.
            agentWeb.getJsEntraceAccess().callJs("commodity_info()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String commodity_info) {
                    payPresenter.shareCommodityInfo(commodity_info);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Forwards activity lifecycle events to the web view so that it pauses and resumes with
        // the screen.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("payment", "onResume");
        agentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.d("payment", "onDestroy");
        //清除缓存
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();

        super.onDestroy();
    }

    /**
     * The hardware back key follows the same page rules as the back button. Once isFinish is set
     * or the URL is blank it always closes, and it leaves the flag set. If the web view does not
     * consume the key, the default activity handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        String url = agentWeb.getWebCreator().get().getUrl();
        Log.d("payment", "onKeyDown-finish");
        if (!isFinish && CommonUtils.checkString(url)) {
            if (url.contains(".shopsite.example/wap/order/list") || url.contains(".shopsite.example/pay/fail") || url.contains(".shopsite.example/pay/success") || url.contains(".shopsite.example/wap/bookOrder/list")) {
                finish();
                return true;
            } else if (!agentWeb.handleKeyEvent(keyCode, event)) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        finish();
        return true;
    }

    /**
     * The order id is stored in PayCreater first, because zfbClientHandler reads it from there to
     * report the outcome.
     */
    private void doPay(String orderId, final String hb_fq_num, final String hb_fq_seller_percent) {
        PayCreater.getInstance().setOrderId(orderId);
        payPresenter.findPayDetails(orderId, isBookPay, new PayDetailsCallBack() {
            @Override
            public void callwxPay(String weixinPackage) {
                // A WeChat-style package string is passed on to the presenter for payment.
                payPresenter.wxWapPayPackage(weixinPackage, isBookPay);
            }

            @Override
            public void faileCallZfbPay(PayListEntity payListEntity) {
            }

            @Override
            public void postException(BaseModel baseModel) {
            }

            @Override
            public void postErro(Throwable throwable) {
            }

            @Override
            public void successCallZfbPay(PayListEntity entity) {
                String private_seller;
                String public_zfb;
                // Chooses one of two seller and public-key string resource pairs depending on the
                // company set in PayCreater.
                if (PayCreater.getInstance().company == PayCompany.Company.ruhang) {
                    private_seller = getString(R.string.ruhang_private_seller);
                    public_zfb = getString(R.string.ruhang_public_zfb);
                } else {
                    private_seller = getString(R.string.duia_private_seller);
                    public_zfb = getString(R.string.duia_public_zfb);
                }
                // Both installment fields must be non-empty to use the installment client;
                // otherwise the standard client gets the keys and the notify URL. Both clients
                // receive zfbClientHandler.
                if (CommonUtils.checkString(hb_fq_num)&&CommonUtils.checkString(hb_fq_seller_percent)) {
                    new ZfbHuabeiPayClient(
                            PayWebActivity.this,
                            zfbClientHandler,
                            entity.getProgramName() + "",
                            entity.getProgramName() + "",
                             entity.getPrice() + "",
                            entity.getPayNum() + "",
                            hb_fq_num,
                            hb_fq_seller_percent);
                }else {
                    new ZfbPayClient(
                            PayWebActivity.this,
                            PayCreater.getInstance().company,
                            zfbClientHandler,
                            private_seller,
                            public_zfb,
                            entity.getProgramName() + "",
                            entity.getProgramName() + "",
                            entity.getPrice() + "",
                            entity.getPayNum() + "",
                            getPayNotifyUrl());

                }
            }
        });
    }


    /**
     * Maps PayCreater.api_env without regard to case: for example, "TEST" gives the test base with
     * "alipayApp/appNotify" appended. Any other value returns the release base alone, without the
     * path.
     */
    public static String getPayNotifyUrl() {
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) {
            return ZFB_NOTIFY_TEST + "alipayApp/appNotify";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {
            return ZFB_NOTIFY_RELEASE + "alipayApp/appNotify";
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) {
            return ZFB_NOTIFY_RDTEST + "alipayApp/appNotify";
        }
        return ZFB_NOTIFY_RELEASE;
    }

    //正式
    public static final String ZFB_NOTIFY_RELEASE = "http://pay.shopsite.example/";
    //测试
    public static final String ZFB_NOTIFY_TEST = "http://pay.test.shopsite.example/";
    //日常
    public static final String ZFB_NOTIFY_RDTEST = "http://pay.rd.shopsite.example/";


    /**
     * msg.obj holds either a Map, read through PayResult, or a String, read through ZfbPayResult;
     * both give a status code that is compared below, and the screen stays open in every case.
     */
    private Handler zfbClientHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {//支付宝支付回调
                    String resultStatus = "";
                    if (msg.obj instanceof Map) {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        resultStatus = payResult.getResult();
                    } else {
                        ZfbPayResult payResult = new ZfbPayResult((String) msg.obj);
                        resultStatus = payResult.resultStatus;
                    }
                    CallBack localCallback = PayCreater.getInstance().callBack;

                    // "9000" is handled as success: the book or regular success callback gets the
                    // stored order id.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (localCallback != null) {
                            if (isBookPay) {
                                localCallback.payBookSuccess(PayCreater.getInstance().orderId);
                            } else {
                                localCallback.paySuccess(PayCreater.getInstance().orderId);
                            }
                        }
                        Log.d("payment", "支付包finish");
                    } else {
                        // "8000"表示支付结果待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayWebActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // "6001"表示取消支付，其他值按支付失败处理
                            if (TextUtils.equals(resultStatus, "6001")) {
                                Toast.makeText(PayWebActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only statuses other than 9000, 8000 and 6001 reach the failure
                                // callbacks; pending and cancelled results only show a toast.
                                Toast.makeText(PayWebActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                if (localCallback != null) {
                                    if (isBookPay) {
                                        localCallback.payBookFail(PayCreater.getInstance().orderId);
                                    } else {
                                        localCallback.payFail(PayCreater.getInstance().orderId);
                                    }
                                }
                                Log.d("payment", "支付包finish");
                            }
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayWebActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };


    /**
     * A non-blank URL from this event is loaded in the current web view and sets isFinish, so the
     * next back press closes the screen whatever page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPayWebEvent finishPayWebEvent) {

        Log.d("payment", "onEvent");
        Log.d("payment", "onEvent--->FinishPayWebEvent  " + finishPayWebEvent.getUrl());
        if (finishPayWebEvent != null && CommonUtils.checkString(finishPayWebEvent.getUrl())) {
            Log.d("payment", "finishPayWebEvent != null");
            isFinish = true;

            String url = finishPayWebEvent.getUrl();
            if (agentWeb != null) {
                Log.d("payment", "agentWeb != null");
                agentWeb.getLoader().loadUrl(url);
            } else {
                Log.d("payment", "agentWeb == null");
            }
        } else {
            Log.d("payment", "finishPayWebEvent == null");
        }

    }

    /**
     * Set by onEvent, read by onClick and onKeyDown, and reset only by onClick.
     */
    private boolean isFinish = false;


    /**
     * Called through IPayWebView; it asks the page script to run appReload when a web view exists.
     */
    @Override
    public void sharePurchaseReload() {
        if (agentWeb != null) {
            agentWeb.getJsEntraceAccess().quickCallJs("appReload");
        }
    }

    /**
     * Every exit path goes through here, so with appType 1 and goMain set the host always gets
     * goMain after the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        if (PayCreater.getInstance().appType == 1&&goMain) {
            PayCreater.getInstance().callBack.goMain();
        }
    }

    /**
     * Sticky subscription: a ReloadEvent posted before this screen subscribes is still delivered,
     * and it reloads the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReload(ReloadEvent localEvent) {
        if (localEvent != null) {
            if (agentWeb != null) {
                if (agentWeb.getLoader() != null) {

                    agentWeb.getLoader().reload();
                }
            }
        }

    }
}
