/*
 * Shows one pushed notice in a WebView and records it in the local message store as read.
 * initResources reads the notice fields from the Intent and then calls initOpration, which expects
 * initView to have already found the views. initOpration inserts or updates the MsgDao record,
 * configures the WebView, chooses the page URL and loads it only when the network is up. The url
 * field it sets is reused by the retry button and by onClick, which also handles sharing,
 * consultation and the back button. onDestroy destroys the WebView, and onResume and onPause
 * forward lifecycle changes to it.
 */
package com.evdanix.app.putonghua.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.dao.MsgInfo;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PTHShareContentVo;
import com.evdanix.app.putonghua.db.MsgDao;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.share.ShareUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebMessageShowActivity extends BaseActivity implements View.OnClickListener {
	private TextView bar_title;
	private TextView tv_bar_right,bt_webmessage;
	private WebView webView;
	/**
	 * Holds this activity so anonymous classes and click handlers can use it as a Context.
	 */
	private WebMessageShowActivity mContext;
	private LinearLayout action_bar_back;
	/**
	 * Starts as the current time; only a home-screen launch replaces it with the Intent value.
	 */
	private long publishtime;
	private int id;
	private int sku;
	private String title;
	private String htmlUrl;
	private String  url;
	private ImageView iv_bar_right;
	private String imgurl,msgType;
	private Button againbutton;
	private Handler serverhandler = new Handler();
	private RelativeLayout nonetworkLayout,rl_right;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_messageshow);
		mContext = this;
        initView();
	}
	@Override
	protected void initPresenter() {

	}
	public  void initView() {
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		bar_title = (TextView) findViewById(R.id.bar_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		iv_bar_right.setVisibility(View.VISIBLE);
		iv_bar_right.setScaleType(ImageView.ScaleType.CENTER);
		iv_bar_right.setImageResource(R.drawable.exam_report_share_icon);
		againbutton=(Button)findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.msgwebView);
		nonetworkLayout=(RelativeLayout) findViewById(R.id.nonetwork_layout);
		nonetworkLayout.setVisibility(View.GONE);
        tv_bar_right.setVisibility(View.GONE);
		bt_webmessage =(TextView)findViewById(R.id.bt_webmessage);
		// VIP users, and everyone when the switch is off, never see the consultation button.
		if(AppHelper.isVip() || !PthUtils.isXnShowSwitchOn()){
			bt_webmessage.setVisibility(View.GONE);
		}
		bar_title.setText("重要通知");
		rl_right=(RelativeLayout) findViewById(R.id.rl_right);
	}


	@Override
	public  void initListener() {
		againbutton.setOnClickListener(this);
		action_bar_back.setOnClickListener(this);
		bt_webmessage.setOnClickListener(this);
		rl_right.setOnClickListener(this);
	}

	/**
	 * Must run after initView, because it uses webView and nonetworkLayout directly.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public  void initOpration() {
		MsgDao msgDao=MsgDao.getInstance();

		// With no "htmlID" extra the id defaults to 1, so that record is the one checked and
		// marked read.
		if(!msgDao.isExist(this, id)){
			final MsgInfo msgInfo = new MsgInfo();
			msgInfo.setMsgId(id);
			msgInfo.setId(id);
			msgInfo.setMsgImgUrl(imgurl);
			msgInfo.setHasRead(true);
			msgInfo.setSkuId(sku);
			msgInfo.setTitle(title);
			msgInfo.setMsgType(msgType);
			msgInfo.setUrl(htmlUrl);
			// A newly inserted record takes the publishtime field as its publish time.
			msgInfo.setPublishTime(publishtime);
			MsgDao.getInstance().add(this, msgInfo);
		}else {
			// An existing record only has its read flag changed; its publish time and other fields
			// stay as stored.
			MsgInfo info=msgDao.getMsgById(this, id);
			info.setHasRead(true);
			msgDao.update(this, info);
		}


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);//调整到适合webview大小
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

         //设置 缓存模式
         webView.getSettings().setAppCacheEnabled(true);
         // 开启DOM storage API 功能
         webView.getSettings().setDomStorageEnabled(true);

		// Any http or https URL from the Intent is used as given; a null or empty value, or
		// another scheme, falls back to the message-view URL built from the id.
		if(StringUtils.isAllNotEmpty(htmlUrl)&&isWebUrl(htmlUrl)){
			url = htmlUrl;
		}else {
			// Both sides are equal literals, so the first branch is the one taken.
			if ("release".equals("release")) {
				url = "https://messages.example/" + "/appJpushMessage/view/?id=" + id;
			} else if ("release".equals("rdtest")) {
				url = "http://messages.rd.example/" + "/appJpushMessage/view/?id=" + id;
			} else {
				url = "http://messages.test.example/" + "/appJpushMessage/view/?id=" + id;

			}
			// A non-null override replaces the base and already supplies the separator, giving for
			// example base + "appJpushMessage/view/?id=7".
			if (AppResourceConfig.apiBaseUrlOverride != null) {
				url = AppResourceConfig.apiBaseUrlOverride + "appJpushMessage/view/?id=" + id;
			}
		}
		// Offline, the page is not loaded at all; the retry button later loads the same url.
		if (!NetworkUtils.isConnected(mContext)) {
			nonetworkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			showToast(getResources().getString(R.string.ssx_no_net));
		} else {
			webView.loadUrl(url);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressDialog();
				// Showing the WebView here undoes the hiding done by onReceivedError when a later
				// load starts.
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error swaps in the no-network layout, so a failing server looks the
				// same to the user as a lost connection.
				nonetworkLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Only http and https count; a value with no scheme yields a null scheme and returns false.
	 */
	private static boolean isWebUrl(String value) {
		String scheme = Uri.parse(value).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	public void  initResources() {
		Intent intent = getIntent();
		id = intent.getIntExtra("htmlID", 1);
        sku=intent.getIntExtra("sku", 0);
		title=intent.getStringExtra("title");
		htmlUrl= intent.getStringExtra("htmlUrl");
		imgurl=intent.getStringExtra("imgurl");
		msgType=intent.getStringExtra("msgType");
		// Defaults to now, so a notice opened from anywhere except the home screen is saved with
		// the time it was first viewed.
		publishtime=System.currentTimeMillis();
		boolean isfrom=intent.getBooleanExtra("isfromhome", false);
		if(isfrom){
			publishtime=intent.getLongExtra("publishtime", System.currentTimeMillis());
		}

		initOpration();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
			case R.id.rl_right:
				StatsTracker.onEvent(mContext, "Important_notice_share");
				// bindToLifecycle ties the share request to this activity's lifecycle, so the
				// result is delivered on the main thread only while the activity is still live.
				KetangApiClient.getApiService().getShareContent(AppResourceConfig.appTypeId, 1)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.compose(this.<PTHShareContentVo>bindToLifecycle())
						.subscribe(new Observer<PTHShareContentVo>() {
							@Override
							public void onSubscribe(@NonNull Disposable d) {

							}

							@Override
							public void onNext(@NonNull PTHShareContentVo pthShareContentVo) {
								shareContent(pthShareContentVo);
							}

							private void shareContent(PTHShareContentVo pthShareContentVo) {
								// Sharing needs state 0 and a non-null payload; the shared link is
								// the page now shown in the WebView, which can differ from url
								// after redirects or in-page navigation.
								if (pthShareContentVo.getState() == 0 && pthShareContentVo.getResInfo() != null) {
									PTHShareContentVo.ShareBean resInfo = pthShareContentVo.getResInfo();
									ShareUtils.shareLink(mContext, title, resInfo.getTxContent(),
											webView.getUrl(), mContext.getString(R.string.share_picurl));
								} else {
									Toast.makeText(mContext, "该功能暂未开通", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onError(@NonNull Throwable e) {
								// A network or parsing failure shows the same "not available"
								// message as a rejected response.
								Toast.makeText(mContext, "该功能暂未开通", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onComplete() {

							}
						});
				break;
		case R.id.bt_webmessage:
			StatsTracker.onEventWithLabel(mContext, "咨询", "弹窗咨询");
			OnlineConfigManager.getInstance().startChat(getApplicationContext(),"DUIA_CHAT");
			 StatsTracker.onEvent(mContext, "Important_notice_bottom");
			ConsultTracker tracker = new ConsultTracker("other",
					"c_b_message", "consult",
					System.currentTimeMillis() + "");
			tracker.trackWxTeacher();
			tracker.trackConsult();

			// The consultation receives the notice's sku, which is 0 when the Intent has no "sku"
			// extra.
			XnNotifier.startConsultation(mContext, "web广告页按钮", sku);
            break;
		case R.id.againbutton://在网络没有链接的时候点击重新加载
			// Retrying checks the network again first, so an offline tap only repeats the toast.
			if (NetworkUtils.isConnected(mContext)) {
				nonetworkLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
			} else {
				showToast(getResources().getString(R.string.ssx_no_net));
			}
			 break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the field is null, so nothing that runs later may touch webView.
		webView.destroy();
		webView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WebView.onResume and onPause let the page stop and restart its extra processing when the
		// activity goes to the background and comes back.
		webView.onResume();
		StatsTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsTracker.onPause(this);
		webView.onPause();
	}

}
