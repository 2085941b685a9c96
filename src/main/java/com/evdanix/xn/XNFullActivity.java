/*
 * Full-screen chat screen built on the SDK's ChatActivity. It restyles the header from the
 * "xnsetting" preferences that XNChatManager.openChat writes and reports the chat lifecycle
 * through local broadcasts whose actions are prefixed with the package name. It sends ".xnopen"
 * when started by the push action, ".xnsendmessage" on the first send press while the session is
 * live, and ".xnclose" when the back key, the close icon or the back area ends the chat. The
 * source extra is read from "xnsetting", while scene, position and time come from XNPrefs.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.xiaoneng.xnchatui.R;
import com.xn.lidroid.xutils.util.LogUtils;

public class XNFullActivity extends ChatActivity implements View.OnClickListener {
	private TextView usernameView;
	private ImageView finishImage;
	private ImageView overImage;
	private Button sendButton;
	private TextView finishText;
	private RelativeLayout finishLayout;
	
	private RelativeLayout rlTopLayout;
	private ListView chatListView;
	
	private SharedPreferences settings;
	private RelativeLayout chatTopLayout;
	private RelativeLayout topBarLayout;
	private int screenHeight;
	private int statusBarHeight;
	private InputMethodLayout rootLayout;
	private long startTime;
	/**
	 * Limits the send broadcast to one per activity instance; closeChat clears it just before
	 * finishing.
	 */
	private boolean messageSent;
	
	/**
	 * Taken once in onCreate; the send listener checks its offline and queuing flags at touch
	 * time.
	 */
	private ChatSessionData chatSession=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		SharedPreferences pref = getBaseContext().getSharedPreferences("XnTongJi",
				Context.MODE_PRIVATE);
		// Resets the "econsult" flag in the "XnTongJi" preferences each time this screen opens.
		pref.edit().putBoolean("econsult", false).commit();
		chatSession = XNSDKUICore.getInstance().getCurrentChatSessionData();
		initViews();
		Intent intent=getIntent();
		if(intent!=null){
			String action=intent.getAction();
			// Only an intent whose action is the package name plus ".xpush.service" triggers
			// ".xnopen"; other launches broadcast nothing.
			if(!TextUtils.isEmpty(action)&&action.equals(getBaseContext().getPackageName()+".xpush.service")){
				Log.e("XnReceiver", "打开小能页面");
				Intent mintent = new Intent();
				mintent.setAction(getBaseContext().getPackageName() + ".xnopen");
				LocalBroadcastManager
						.getInstance(getBaseContext())
						.sendBroadcast(mintent);
			}
		}
	}

	/**
	 * Views are looked up in the layout already set by the superclass. The header views are
	 * null-checked, while rootLayout, chatTopLayout, topBarLayout, sendButton and chatListView are
	 * used without checks.
	 */
	public void initViews() {
		//屏幕高度,状态栏高度
		screenHeight = DeviceUtils.getScreenHeight(this);
		// Can be -1 when the reflective lookup fails.
		statusBarHeight = DeviceUtils.getStatusBarHeight(this);
		rootLayout= (InputMethodLayout) findViewById(R.id.root_layout);
		//头部布局
		chatTopLayout = (RelativeLayout) findViewById(R.id.sdk_chattop);
		//工具条
		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar);
		//聊天布局
		rlTopLayout = (RelativeLayout) findViewById(R.id.rl_top);
		//聊天列表
		chatListView = (ListView) findViewById(R.id.chatListView);
		//技能组名称
		usernameView = (TextView) findViewById(R.id.tv_chat_username);
		//返回图标
		finishImage = (ImageView) findViewById(R.id.sdk_chat_finsh);
		//关闭图标
		overImage = (ImageView) findViewById(R.id.over_chat);
		//发送按钮
		sendButton = (Button) findViewById(R.id.btn_send);
		//返回文字
		finishText = (TextView) findViewById(R.id.sdk_chat_finsh_txt);
		//返回布局
		finishLayout = (RelativeLayout) findViewById(R.id.rl_finish);
		
		//顶部栏显示，工具条隐藏
		chatTopLayout.setVisibility(View.VISIBLE);
		topBarLayout.setVisibility(View.GONE);
		// Keys match those XNChatManager.openChat writes; a key never written falls back to the
		// default given here.
		settings = getSharedPreferences("xnsetting", Context.MODE_PRIVATE);
		//顶部栏颜色
		chatTopLayout.setBackgroundColor(settings.getInt("barlayoutcolor",
				0xff000000));
		if (usernameView != null)
			//技能组文本颜色
			usernameView.setTextColor(settings.getInt("bartitlecolor",
					0xffffffff));
		//返回按钮图标
		int backImgRes = settings.getInt("barbackimg", R.drawable.xn_topreturn);
		if (finishImage != null)
			finishImage
					.setImageResource(settings.getInt("barbackimg", R.drawable.xn_topreturn));
		//关闭按钮图标
		if (overImage != null) {
			overImage.setImageResource(settings.getInt("baroverimg",
					R.drawable.over));
			//是否显示关闭按钮
			if (settings.getBoolean("baroverimgvisible", true))
				overImage.setVisibility(View.VISIBLE);
			else
				overImage.setVisibility(View.INVISIBLE);
			overImage.setOnClickListener(this);
		}
		
		if (finishText != null) {
			finishText.setTextColor(settings.getInt("bartitlecolor", 0xffffffff));
			if (settings.getBoolean("bbtvisible", false))
				finishText.setVisibility(View.VISIBLE);
			else
				finishText.setVisibility(View.GONE);
		}
		
		if (finishLayout != null) {
			finishLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeChat();
				}
			});
		}
		
		//发送
		sendButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Acts on ACTION_DOWN, before the click fires, and returns false so the button's
				// own send handling still runs.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Skipped when there is no session, the session is offline or queued, or a
					// send was already reported.
					if(chatSession!=null&&!chatSession._ui_offline&&!chatSession._isQueuing&&!messageSent){
						messageSent=true;
						Log.e("XNReceiver", "source:"+settings.getString("source", ""));
						Intent mintent = new Intent();
						mintent.setAction(getPackageName() + ".xnsendmessage");
						mintent.putExtra("source", settings.getString("source", ""));
						mintent.putExtra("scene", XNPrefs.getValue(getBaseContext(), "scene", ""));
						mintent.putExtra("position", XNPrefs.getValue(getBaseContext(), "position", ""));
						mintent.putExtra("time", XNPrefs.getValue(getBaseContext(), "time", ""));
						LocalBroadcastManager
								.getInstance(getBaseContext())
								.sendBroadcast(mintent);
					}
				}
				return false;
			}
		});
		
		// Places the chat area between the header and the view with id oo, with zero margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		//聊天列表放在输入栏上方
		params.addRule(RelativeLayout.ABOVE,R.id.oo);
		params.addRule(RelativeLayout.BELOW,R.id.sdk_chattop);
		applyMargins(params);
		rootLayout.setBackgroundColor(0xfff3f3f7);
		chatListView.setBackgroundColor(0xfff0f0f0);
		// Returning true consumes every long press on a message row, so no further long-click
		// action runs.
		chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> pParent,
					View pView, int pPosition, long pId) {
				return true;
			}

		});
	}
	
	private void applyMargins(RelativeLayout.LayoutParams params) {
		params.setMargins(0, 0, 0, 0);
		rlTopLayout.setLayoutParams(params);
		scrollToBottom();
	}
	//滚到底部
	private void scrollToBottom() {
		try {
			// An empty list selects nothing; with 8 rows the selection moves to index 7.
			int len = chatListView.getCount();
			if (len > 0)
				chatListView.setSelection(len - 1);
		} catch (Exception e) {
			LogUtils.e("e:" + e);
		}
	}
	
	//关闭界面
	private void closeChat(){
		// Hides the keyboard, broadcasts ".xnclose" with the same extras as the send report, then
		// finishes.
		DeviceUtils.hideKeyboard(this);
		messageSent=false;
		Intent mintent = new Intent();
		mintent.setAction(getPackageName() + ".xnclose");
		mintent.putExtra("source", settings.getString("source", ""));
		mintent.putExtra("scene", XNPrefs.getValue(getBaseContext(), "scene", ""));
		mintent.putExtra("position", XNPrefs.getValue(getBaseContext(), "position", ""));
		mintent.putExtra("time", XNPrefs.getValue(getBaseContext(), "time", ""));
		LocalBroadcastManager
				.getInstance(getBaseContext())
				.sendBroadcast(mintent);
		finish();
		
	}
	
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed so it always goes through closeChat instead of the superclass handling.
		case KeyEvent.KEYCODE_BACK:
			closeChat();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.over_chat) {
			closeChat();
		}
	}

}
