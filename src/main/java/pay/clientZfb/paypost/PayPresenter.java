/*
 * Serves the pay page with calls to the pay server and with system sharing. findPayDetails builds
 * a Retrofit client for the host that getApiUrl picks, fetches the order on an IO thread and
 * passes the result to one callback on the main thread. wxWapPayPackage shows a toast and reports
 * a failed payment for the current order through PayCreater's callback. Both share methods build a
 * plain-text share chooser started from the given context, and sharePurchase then asks the pay
 * page to reload.
 */
package pay.clientZfb.paypost;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.app.res.AppResourceConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import pay.clientZfb.net.BaseModel;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.util.ToastUtil;
import pay.webview.IPayWebView;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server side of the pay page: order pay details, and sharing a goods item or a purchase.
 * WeChat pay is not part of this build: it answers as a failed payment, nothing is paid.
 */
public class PayPresenter {

    /**
     * Relative path under the base URL; isBook is sent as 1 or 0.
     */
    interface PayApi {
        @GET("order/payDetails")
        Observable<BaseModel<PayListEntity>> payDetails(@Query("orderId") String orderId, @Query("isBook") int isBook);
    }

    /**
     * Only used to start the share chooser, which carries NEW_TASK so an application context also
     * works.
     */
    private final Context context;
    private final IPayWebView view;

    /** A presenter with no pay page to report to. */
    public PayPresenter(Context context) {
        // With no view, sharePurchase skips its reload.
        this(context, null);
    }

    public PayPresenter(Context context, IPayWebView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Pay host for the environment in PayCreater.api_env (release when unknown).
     */
    public static String getApiUrl() {
        // An override is returned as it is, ahead of any environment check.
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            return AppResourceConfig.apiBaseUrlOverride;
        }
        // The comparison below ignores case, so "TEST" selects the test host, and any other value
        // selects the release host.
        String env = PayCreater.getInstance() == null ? "release" : PayCreater.getInstance().api_env;
        if ("test".equalsIgnoreCase(env)) {
            return "http://pay.test.shopsite.example/";
        } else if ("rdtest".equalsIgnoreCase(env)) {
            return "http://pay.rd.shopsite.example/";
        }
        return "http://pay.shopsite.example/";
    }

    public void findPayDetails(String orderId, boolean isBookPay, final PayDetailsCallBack callBack) {
        // A new client per call with a 15-second connect timeout. Retrofit rejects a base URL that
        // does not end in "/", so an override must end in one too.
        PayApi api = new Retrofit.Builder()
                .baseUrl(getApiUrl())
                .client(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PayApi.class);
        // The request runs on an IO thread and the observer runs on the main thread, so callbacks
        // may touch views.
        api.payDetails(orderId, isBookPay ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PayListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<PayListEntity> model) {
                        // A non-zero state goes to postException with the whole envelope, before
                        // resInfo is looked at.
                        if (model.getState() != 0) {
                            callBack.postException(model);
                            return;
                        }
                        PayListEntity entity = model.getResInfo();
                        // Success without data still counts as a failed Alipay payment.
                        if (entity == null) {
                            callBack.faileCallZfbPay(null);
                        } else if (!TextUtils.isEmpty(entity.getWeixinPackage())) {
                            callBack.callwxPay(entity.getWeixinPackage());
                        } else {
                            callBack.successCallZfbPay(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, HTTP and parsing errors all arrive here.
                        callBack.postErro(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * WeChat pay stand-in: the order stays unpaid and the pay-failed callback runs.
     */
    public void wxWapPayPackage(String weixinPackage, boolean isBookPay) {
        ToastUtil.show("微信支付不可用");
        // The callback is read from the PayCreater singleton; with none set, only the toast
        // appears.
        CallBack callBack = PayCreater.getInstance().callBack;
        if (callBack != null) {
            String orderId = PayCreater.getInstance().getOrderId();
            // Book orders report through payBookFail and all others through payFail, each with
            // PayCreater's current order id.
            if (isBookPay) {
                callBack.payBookFail(orderId);
            } else {
                callBack.payFail(orderId);
            }
        }
    }

    /**
     * Shares a purchase through the system share sheet, then the page reloads.
     */
    public void sharePurchase(int type, String title, String content, String img, String shareComId) {
        // startActivity returns at once, so the reload runs while the chooser is still open, not
        // after the share finishes.
        share(title, content, null);
        if (view != null) {
            view.sharePurchaseReload();
        }
    }

    /**
     * Shares the goods item described by the page's commodity_info() JSON (title, content, url).
     */
    public void shareCommodityInfo(String commodityInfo) {
        // Empty input or the literal text "null" shares nothing.
        if (TextUtils.isEmpty(commodityInfo) || "null".equals(commodityInfo)) {
            return;
        }
        String json = commodityInfo;
        // A JSON string literal is unwrapped first: "\"{\\\"title\\\":\\\"A\\\"}\"" becomes
        // {"title":"A"}.
        if (json.startsWith("\"") && json.endsWith("\"")) {
            json = JSON.parseObject("{\"v\":" + json + "}").getString("v");
        }
        JSONObject info = JSON.parseObject(json);
        // Missing keys give null, which share handles.
        share(info.getString("title"), info.getString("content"), info.getString("url"));
    }

    private void share(String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            // A newline goes in only between the two parts: content "Course" and url "u" give
            // "Course\nu", and url alone gives "u".
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The title is both the share subject and the chooser's heading.
        Intent chooser = Intent.createChooser(send, title);
        // Needed when the context is not an Activity, where startActivity would otherwise throw.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
