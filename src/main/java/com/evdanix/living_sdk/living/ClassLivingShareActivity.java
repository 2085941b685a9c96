/*
 * Shows a share card after a class with the user's name, avatar, class name and punch-card count,
 * and shares a link to the class page to WeChat Moments or WeChat. onCreate reads the opener's
 * extras and the session data held by LVDataTransfer, asks the server for the count and builds the
 * share URL. ShareSDK results pass through ShareListener to a main-thread Handler. That Handler
 * shows a toast, records a successful share, then returns SHARE_OK to the opener. Recording tries
 * an SSO request, falls back to a hidden WebView, and marks today as shared in preferences. The
 * close button and the back key return SHARE_BACK instead.
 */
package com.evdanix.living_sdk.living;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.library.duia_utils.ScreenUtils;
import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.utils.ImageHelper;
import com.evdanix.living_sdk.core.utils.SdkContextHolder;
import com.evdanix.living_sdk.core.utils.ServerTimeClock;
import com.evdanix.living_sdk.core.utils.ToastUtil;
import com.evdanix.living_sdk.core.storage.SpHelper;
import com.evdanix.living_sdk.core.waplogin.IntentUtils;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.basemodel.SSOModel;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.model.ClassLvingShareBean;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.util.HeadViewMap;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.tongji.report.VodStatReporter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 直播分享
 */
public class ClassLivingShareActivity extends Activity implements View.OnClickListener {

    /**
     * Message code sent by ShareListener.onComplete through sendEmptyMessage(0); the handler
     * treats it as a completed share.
     */
    private static final int SHOW_RESPONSE = 0;

    private TextView living_share_title;
    private String title;
    private SimpleDraweeView living_share_photo;
    private LinearLayout living_share_py, living_share_wb;
    private String Urladdress;

    private ImageView class_living_share_gb;
    /**
     * Picks which activity class the result intent names in backToPlayer: "RecordPlayActivity"
     * selects RecordPlayActivity, and any other value, null included, selects LivingSDKActivity.
     */
    public String whereFrom;
    private TextView class_living_tv_study, mTv_punch_card_number;

    private int skuID;
    private String skuName, className, mClassNo;
    /**
     * shareCount is the count the opener passed as "CLASS_LIVING_COUNT", or -1 when absent, and is
     * used only while no count is shown on screen.
     */
    private int studentId, classId, courseId, shareCount;
    /**
     * When true, onResume closes the screen with SHARE_OK.
     */
    public boolean ifClickedShare = false;
    /**
     * These values 0, 1 and 2 match the message codes ShareListener sends for complete, error and
     * cancel.
     */
    public final int SUCCESS = 0;
    public final int FAILE = 1;
    public final int CANCLE = 2;
    private Context ctx;
    private WebView share_webView;
    private OkHttpClient client;

    /**
     * Result codes handed to setResult for the opener's onActivityResult.
     */
    public static final int SHARE_OK = 5524;
    public static final int SHARE_FAILE = 5525;
    public static final int SHARE_BACK = 5526;

    String shareTitle;
    private int mClassTypeId;
    /**
     * Built at the end of onCreate and used as both the page URL and the title URL in every share.
     */
    public String shareURL;

    /**
     * Sets the result with an intent naming the opener's class, then finishes, so each path
     * through here ends the screen.
     */
    private void backToPlayer(int RESULT_CODE) {
        setResult(RESULT_CODE, "RecordPlayActivity".equals(whereFrom)
                        ? new Intent(ClassLivingShareActivity.this, RecordPlayActivity.class)
                        : new Intent(ClassLivingShareActivity.this, LivingSDKActivity.class)
        );
        if (living_share_title!=null){
            LivingUtil.WeakKeyDialogHide(ctx,living_share_title);
        }
        finish();
    }

    private View mDecorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onWindowFocusChanged can set immersive navigation flags on it.
        mDecorView = getWindow().getDecorView();
        setContentView(R.layout.duia_living_class_share);
        ctx = ClassLivingShareActivity.this;
        shareTitle = getResources().getString(R.string.app_name);
        title = StringUtils.subStrNull(getIntent().getStringExtra("TITLE"));
        Urladdress = getIntent().getStringExtra("URL_ADDRESS");
        whereFrom = getIntent().getStringExtra("wherefrom");
        // Missing int extras become -1, and since the IDs are later joined to strings, a missing
        // class ID appears as "-1" in URLs.
        skuID = getIntent().getIntExtra("skuId", -1);
        skuName = getIntent().getStringExtra("skuName");
        studentId = getIntent().getIntExtra("STUDENT_ID", -1);
        classId = getIntent().getIntExtra("CLASS_ID", -1);
        courseId = getIntent().getIntExtra("CourseId", -1);
        className = getIntent().getStringExtra("ClassName");
        shareCount = getIntent().getIntExtra("CLASS_LIVING_COUNT", -1);

        mTv_punch_card_number = (TextView) findViewById(R.id.tv_punch_card_number);
        living_share_photo = (SimpleDraweeView) findViewById(R.id.class_living_share_photo);
        living_share_title = (TextView) findViewById(R.id.class_living_share_title);
        living_share_py = (LinearLayout) findViewById(R.id.class_living_share_py);
        living_share_wb = (LinearLayout) findViewById(R.id.class_living_share_wb);

        class_living_share_gb = (ImageView) findViewById(R.id.class_living_share_gb);
        class_living_tv_study = (TextView) findViewById(R.id.class_living_tv_study);
        //保存打卡分享
        share_webView = (WebView) findViewById(R.id.share_webView);
        //获取直播系统的scheduleId，classTypeId，classNo用来统计
        mScheduleId = LVDataTransfer.getInstance().getLvData().classScheduleId;
        // These session values come from LVDataTransfer rather than the intent, and the saves and
        // the VodStatReporter report rely on them.
        mClassTypeId = LVDataTransfer.getInstance().getLvData().classTypeId;
        mClassNo = LVDataTransfer.getInstance().getLvData().classNo;
        TextView username = (TextView) findViewById(R.id.class_living_tv_username);
        String usernameString = LVDataTransfer.getInstance().getLvData().username;
        if (!TextUtils.isEmpty(usernameString)) {
            username.setText(usernameString);
        }

        // String concatenation turns a missing "ClassName" extra into the text "null" after the
        // label.
        class_living_tv_study.setText(getResources().getString(
                R.string.just_study)
                + className);
        // Starts the count request before the views below are set up; its callbacks null-check the
        // count view before writing to it.
        getStudentShare();

        // Name from the "NAME_SHARED" preferences (empty by default), used only to pick a fallback
        // avatar from HeadViewMap.
        final String nameString = new SpHelper(this, "NAME_SHARED").getString("name", "");
        String photoUrl = LVDataTransfer.getInstance().getLvData().picUrl;
        if (!TextUtils.isEmpty(photoUrl)) {
            // Only onFailure does any work: a failed load swaps in the HeadViewMap avatar, while
            // the other overrides just call super.
            BaseControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    ImageHelper.setImage(living_share_photo, HeadViewMap.getInstence().getImage(nameString));
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }
            };
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(HttpAsyncUtil.getFileUrl(photoUrl))
                    .setControllerListener(controllerListener).build();
            living_share_photo.setController(controller);
        } else {
            ImageHelper.setImage(living_share_photo, HeadViewMap.getInstence().getImage(nameString));
        }

        class_living_share_gb.setOnClickListener(this);
        living_share_py.setOnClickListener(this);
        living_share_wb.setOnClickListener(this);

        // The IDs are joined with "" into strings, so a missing class ID becomes "-1", and
        // mScheduleId was assigned earlier in this method.
        shareURL = IntentUtils.getClassShareUrl("" + classId, "" + mScheduleId, "" + courseId);

    }

    /**
     * Declared here, but assigned from LVDataTransfer in onCreate before the share URL reads it.
     */
    int mScheduleId;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        int width = ScreenUtils.getScreenWidth(SdkContextHolder.getInstance());
        int height = ScreenUtils.getScreenHeight(SdkContextHolder.getInstance());

        // Width over height is rounded to two decimals and compared with 16/9 rounded, which is
        // 1.78. For 2340x1080 the ratio is 2.17, so the method returns early; for 1080x1920 it is
        // 0.56, so the flags are set.
        BigDecimal ratio = new BigDecimal((float) width / height);
        double screenRatio = ratio.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double standardRatio = new BigDecimal(16f / 9).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The flags are applied on focus gain and loss alike, since hasFocus is not checked.
        if (hasSoftKeys(this.getWindowManager()) && mDecorView != null) {
            if (screenRatio > standardRatio) {
                return;
            }
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Compares the full panel size from getRealMetrics (API 17, hence the annotation) with the
     * size usable by the app. Any gap counts as soft keys, for example 1080x2340 against
     * 1080x2210.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean hasSoftKeys(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

    }

    /**
     * Skipped when the session user ID is -1. Otherwise it asks the server for this class's share
     * count and caches the share state under "CLASSLIVINGSHARE".
     */
    private void getStudentShare() {

        int userId = LVDataTransfer.getInstance().getLvData().userID;

        if (userId != -1) {
            final SpHelper mSPUtils = new SpHelper(this, "CLASSLIVINGSHARE");
            new ServerApi().getStudentShare(classId, userId, courseId, new ApiCallBack<BaseModle<Integer>>(this) {

                // A success means the user can share again: the flag is cleared and the server
                // count is shown.
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(BaseModle<Integer> info) {
                    mSPUtils.put("CLASSLIVINGISSHARE", false);
                    if (mTv_punch_card_number != null) {
                        mTv_punch_card_number.setText(info.getResInfo() + "");
                    }
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onException(BaseModle info) {
                    // State -2 marks today, dated by ServerTimeClock rather than the device clock,
                    // as already shared and leaves the count text unchanged. Other states show the
                    // cached "CLASS_LIVING_COUNT".
                    if (info.getState() == -2) {
                        long currentTamp = ServerTimeClock.getInstance().getTime();//获取当前时间戳
                        String today = new SimpleDateFormat("yyyy-MM-dd").format(currentTamp);
                        mSPUtils.put("CLASSLIVINGSHAREDATE", today);
                        mSPUtils.put("CLASSLIVINGISSHARE", true);
                    } else {
                        if (mTv_punch_card_number != null) {
                            mTv_punch_card_number.setText(mSPUtils.getString("CLASS_LIVING_COUNT") + "");
                        }
                    }
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onFailure() {
                    if (mTv_punch_card_number != null) {
                        mTv_punch_card_number.setText(mSPUtils.getString("CLASS_LIVING_COUNT") + "");
                    }
                }


            });
        }
    }

    /**
     * Gets the u and p values from ClassLvingShareBean and sends them to the SSO autoLogin
     * endpoint on a background thread.
     */
    private void saveStudentShare() {
        String mClassLivingU = ClassLvingShareBean.getClassLivingU();
        String mClassLivingP = ClassLvingShareBean.getClassLivingP(classId + "", mScheduleId + "", courseId + "");
        sendRequestWithHttpClient(mClassLivingU, mClassLivingP);
    }

    /**
     * Reports the share to VodStatReporter, then writes the same two keys the -2 state in
     * getStudentShare writes: the flag true and today's server date.
     */
    private void saveClassLivingSP() {
        VodStatReporter.report(LVDataTransfer.getInstance().getLvData().userID, skuID, skuName, mClassTypeId, className, classId, mClassNo);
        SpHelper mSPUtils = new SpHelper(this, "CLASSLIVINGSHARE");
        mSPUtils.put("CLASSLIVINGISSHARE", true);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(ServerTimeClock.getInstance().getTime());
        mSPUtils.put("CLASSLIVINGSHAREDATE", today);
    }

    /**
     * Runs on a new thread because Android disallows network calls on the main thread. A non-200
     * HTTP status does nothing. A non-200 body code or any exception falls back to the WebView
     * request, made on the UI thread as a WebView requires.
     */
    private void sendRequestWithHttpClient(final String u, final String p) {
        new Thread(new Runnable() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(HttpAsyncUtil.getSSOUrl() + "mobile/autoLogin/?u=" + u + "&p=" + p);
                try {
                    HttpResponse response = httpClient.execute(httpGet);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity responseEntity = response.getEntity();
                        String rString = EntityUtils.toString(responseEntity, "utf-8");
                        Gson gson = new Gson();
                        SSOModel model = gson.fromJson(rString, SSOModel.class);
                        // Gson returns null for an empty body, so getCode throws there, and the
                        // catch below sends that case to the WebView path as well.
                        if (model.getCode() == 200) {
                            saveClassLivingSP();
                        } else {
                            runOnUiThread(webViewSaveOnUiThread);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(webViewSaveOnUiThread);
                }
            }
        }).start();
    }

    /**
     * A single Runnable shared by both fallback branches, so each fallback runs the same
     * webViewSave.
     */
    private final Runnable webViewSaveOnUiThread = new Runnable() {
        @Override
        public void run() {
            webViewSave();
        }
    };

    private void webViewSave() {

        if (share_webView != null) {
            // From API 21, compatibility mode lets a secure page load some insecure resources
            // instead of blocking them all.
            if (Build.VERSION.SDK_INT >= 21) {
                share_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            share_webView.loadUrl(IntentUtils.getSaveLiving(this, classId + "", mScheduleId + "", courseId + ""));
            // The client keeps redirects inside this WebView and cancels the load on any SSL
            // error.
            share_webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    share_webView.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

            });
            // The share is marked as saved right after the load starts, without waiting for the
            // page to finish.
            saveClassLivingSP();
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so toasts and finish run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message ends in SHARE_OK, including failure and cancel; only a completed share
            // also starts saveStudentShare, whose thread keeps running after finish.
            switch (msg.what) {
                case SHOW_RESPONSE:
                    ToastUtil.showToast(getResources().getString(R.string.share_completed));
                    saveStudentShare();
                    break;
                case FAILE:
                    ToastUtil.showToast(getResources().getString(R.string.share_failed));
                    break;
                case CANCLE:
                    ToastUtil.showToast(getResources().getString(R.string.share_canceled));
                    break;
                default:
                    break;
            }
            backToPlayer(SHARE_OK);
        }
    };

    /**
     * One listener instance is attached to each platform a share uses.
     */
    private ShareListener shareListener = new ShareListener();

    /**
     * Turns each ShareSDK callback into a message code (0, 1 or 2) so that the handler runs the
     * result on the main thread.
     */
    public class ShareListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> arg2) {
            //分享成功的回调
            handler.sendEmptyMessage(0);

        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            //分享失败的回调
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            //分享取消的回调
            handler.sendEmptyMessage(2);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only read here.
        if (ifClickedShare) {
            backToPlayer(SHARE_OK);
        }
    }







    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.class_living_share_py) {// 分享到朋友圈

            // The Moments branch checks that WeChat is installed and shows a toast instead of
            // sharing if it is not.
            if (!LivingUtil.isWeixinAvilible(this)) {
                ToastUtil.showToast("未安装微信，请先安装");
            } else {
                String weChatMoment = swichShareText(shownShareCount());
                weChatMomentShare(weChatMoment);
            }
        } else if (id == R.id.class_living_share_wb) {// 分享到微信
            // The WeChat branch builds its text the same way but shares without the install check.
            String WxChat = swichShareText(shownShareCount());
            weChatShare(WxChat);
        } else if (id == R.id.class_living_share_gb) {// 关闭

            backToPlayer(SHARE_BACK);
        }

    }

    /**
     * The punch-card count shown, or the count the opener passed while none is shown (before
     * getStudentShare has filled it, signed out, shared today already, or no cached count).
     */
    private int shownShareCount() {
        // isDigitsOnly("") is true, so the empty check is what sends a blank count to the
        // fallback. For example "12" gives 12, while "" or "null" gives shareCount.
        String shown = mTv_punch_card_number.getText().toString();
        return !shown.isEmpty() && TextUtils.isDigitsOnly(shown) ? Integer.parseInt(shown) : shareCount;
    }

    /**
     * 分享内容判断
     */
    public String swichShareText(int shareCount) {
        String mm = "";
        // Counts 1 to 9 pick their own template filled with className, and 10 uses skuName. Any
        // other value, 0, -1 or 11 and up, uses class_share_more with skuName and the count: 12
        // fills it with skuName and 12.
        switch (shareCount) {
            case 1:
                mm = String.format(getResources().getString(R.string.class_share_1), className);
                break;
            case 2:
                mm = String.format(getResources().getString(R.string.class_share_2), className);
                break;
            case 3:
                mm = String.format(getResources().getString(R.string.class_share_3), className);
                break;
            case 4:
                mm = String.format(getResources().getString(R.string.class_share_4), className);
                break;
            case 5:
                mm = String.format(getResources().getString(R.string.class_share_5), className);
                break;
            case 6:
                mm = String.format(getResources().getString(R.string.class_share_6), className);
                break;
            case 7:
                mm = String.format(getResources().getString(R.string.class_share_7), className);
                break;
            case 8:
                mm = String.format(getResources().getString(R.string.class_share_8), className);
                break;
            case 9:
                mm = String.format(getResources().getString(R.string.class_share_9), className);
                break;
            case 10:
                mm = String.format(getResources().getString(R.string.class_share_10), skuName);
                break;
            default:
                mm = String.format(getResources().getString(R.string.class_share_more), skuName, shareCount);
                break;

        }
        return mm;
    }

    /**
     * 分享到微信朋友圈
     */
    public void weChatMomentShare(String momentText) {
        // The same text serves as title and body; the link is shareURL and the image comes from
        // the share_picurl string resource.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(momentText);
        sp.setText(momentText);
        sp.setTitleUrl(shareURL);
        sp.setImageUrl(getString(R.string.share_picurl));
        sp.setUrl(shareURL);


        // A null platform gets a failure toast and no callback, so the screen stays open.
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        if (wechat == null) {
            ToastUtil.showToast("分享失败");
        } else {
            //设置分享事件回调
            wechat.setPlatformActionListener(shareListener);
            //执行图文分享
            wechat.share(sp);
        }
    }

    /**
     * Same parameters as the Moments share, but sent to the WeChat friends platform.
     */
    public void weChatShare(String WxChatText) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(WxChatText);
        sp.setText(WxChatText);
        sp.setTitleUrl(shareURL);
        sp.setImageUrl(getString(R.string.share_picurl));
        sp.setUrl(shareURL);


        Platform wechatFriend = ShareSDK.getPlatform(Wechat.NAME);
        if (wechatFriend == null) {
            ToastUtil.showToast("分享失败");
        } else {
            wechatFriend.setPlatformActionListener(shareListener);
            //执行图文分享
            wechatFriend.share(sp);
        }
    }


    public void sinaShare(String sinaText) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Unlike the WeChat shares, this one uses the app name as its title and a bundled drawable
        // decoded to a bitmap instead of an image URL.
        sp.setTitle(shareTitle);
        sp.setText(sinaText);
        sp.setTitleUrl(shareURL);
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.v_4_10_classliving_share));
        sp.setUrl(shareURL);
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sinaWeibo == null) {
            ToastUtil.showToast("分享失败");
        } else {
            sinaWeibo.setPlatformActionListener(shareListener);
            //执行图文分享
            sinaWeibo.share(sp);
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the opener sees the default cancelled result, not
        // SHARE_BACK.
        if (living_share_title!=null){
            LivingUtil.WeakKeyDialogHide(ctx,living_share_title);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and returns SHARE_BACK, the same as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToPlayer(SHARE_BACK);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
