/*
 * Chooses and launches one of three chat channels from the online config value "xnType", using
 * static state that callers set beforehand through setChatType, setExtraParams, setSource and
 * setConfigParams. Type "2" saves scene data and hands off to MeiQiaHelper. Type "3" opens
 * WebViewActivity on the URL that buildWxUrl saved in XNPrefs. Any other value, including a
 * missing one, starts the Ntalker chat after writing UI settings to the "xnsetting" preferences
 * for the chat activity, and relies on initChat having initialized the SDK and logged a user in.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.xpush.XPush;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.xntongji.XnTongjiUtils;
import com.xiaoneng.xnchatui.R;

public class XNChatManager {

	/**
	 * Process-wide: each setter replaces its value for every later openChat call until it is set
	 * again.
	 */
	private static String source;
	//ui样式
	private static Bundle configParams;
	//自定义配置
	private static Bundle extraParams;
	//聊天类型，0全屏，其他为非全屏
	private static int chatType;
	private static String chatSessionId = "";
	
	private static long[] vibratePattern = new long[] { 100, 200, 100, 200 };
	public static void openChat (Context pContext){
		String xnType=OnlineConfigManager.getInstance().getConfigValue(pContext, "xnType");
		if(TextUtils.isEmpty(xnType))
			xnType="1";
		// Scene data is saved only when configParams is set, even though only extraParams values
		// are written.
		if(xnType.equals("2")){
			if (configParams != null) {
				SharedPreferences settings = pContext.getSharedPreferences(
						"xnsetting", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = settings.edit();
				if (extraParams != null) {
					ed.putString("scene",
							extraParams.getString("scene"));
					ed.putString("position",
							extraParams.getString("position"));
					ed.putString("time",
							extraParams.getString("time"));
				}
				ed.commit();
			}
		MeiQiaHelper.startMeiqiaChat(pContext);
		}else if(xnType.equals("3")){
			Intent intent = new Intent(pContext, WebViewActivity.class);
			intent.putExtra("url", XNPrefs.getValue(pContext, "wxUrl", ""));
			// Needed because the context may not be an Activity, and starting an activity from a
			// non-Activity context requires a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pContext.startActivity(intent);
		}else{
			//判断网络是否联网
			if (!DeviceUtils
					.isNetworkAvailable(pContext)) {
				// Without a network only a short toast is shown and no chat starts.
				Toast.makeText(
						pContext,
						pContext.getResources().getString(
								R.string.xn_toast_nointernet),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Each value falls back to a default when the Bundle lacks the key; margintop defaults
			// to -1 and bgurl to "". When configParams is null the block is skipped and earlier
			// saved values stay in place.
			if (configParams != null) {
				//ui配置信息保存到xnsetting
				SharedPreferences settings = pContext.getSharedPreferences(
						"xnsetting", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = settings.edit();
				ed.putInt("barlayoutcolor",
						configParams.getInt("barlayoutcolor", 0xff000000));
				ed.putInt("bartitlecolor",
						configParams.getInt("bartitlecolor", 0xffffffff));
				ed.putBoolean("bbtvisible",
						configParams.getBoolean("bbtvisible", false));
				ed.putInt("barbackimg",
						configParams.getInt("barbackimg", R.drawable.xn_back_seletor));
				ed.putInt("baroverimg",
						configParams.getInt("baroverimg", R.drawable.over));
				ed.putBoolean("baroverimgvisible",
						configParams.getBoolean("baroverimgvisible", true));
				if (extraParams != null) {
					ed.putInt("margintop",
							extraParams.getInt("margintop", -1));
					ed.putString("bgurl",
							extraParams.getString("bgurl", ""));
					ed.putString("scene",
							extraParams.getString("scene"));
					ed.putString("position",
							extraParams.getString("position"));
					ed.putString("time",
							extraParams.getString("time"));
				}
				ed.putString("source", source);
				ed.commit();
			}
			String xnId="";
			String groupName="";
			int appType;
			String appName="";
			// With no extraParams, xnId and groupName stay "" and the title becomes just
			// "Android_".
			if(extraParams!=null){
				xnId=extraParams.getString("xnId");
				groupName=extraParams.getString("groupName");
				appType=extraParams.getInt("appType");
				appName=extraParams.getString("appName");
			}
			// For appName "Demo" the title is "Android_Demo" and the start page URL ends with the
			// same segment.
			String startPageTitle = "Android_" + appName;
			String startPageURL = "http://www.learnapp.example/app/"
					+ "Android_" + appName;
			ChatParamsBody ownerSpecialBody = new ChatParamsBody();
			ownerSpecialBody.startPageTitle = startPageTitle;
			ownerSpecialBody.startPageUrl = startPageURL;
			ownerSpecialBody.clickurltoshow_type = 1;
			// chatType 0 opens XNFullActivity; any other value opens XNActivity, with a bottom
			// slide-in transition when the context is an Activity.
			if(chatType==0){
				Ntalker.getInstance().startChat(pContext, xnId, groupName,null, null,
						ownerSpecialBody, XNFullActivity.class);
			}else{
				Ntalker.getInstance().startChat(pContext, xnId, groupName, null, null,
						ownerSpecialBody, XNActivity.class);
				if(pContext instanceof Activity){
				//底部弹出动画
				((Activity) pContext).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}
			}
			//清空会话id
			chatSessionId="";
		}
	}
	
	public static void setChatType(int chatTypeInt){
		chatType=chatTypeInt;
	}
	
	public static void setExtraParams(Bundle param) {
		extraParams = param;
	}

	public static void setSource(String sourceId) {
		source = sourceId;
	}

	public static void setConfigParams(Bundle configString) {
			configParams = configString;
	}

	/**
	 * Uses the default site id and SDK key.
	 */
	public static void initChat(final Context pContext,
			final String userid) {
		initChat(pContext, userid, null, null);
	}

	/**
	 * 
	 * @param pContext
	 *            上下文
	 * @param userid
	 *            用户id，为空时使用设备id
	 * @param siteId
	 *            企业id，为空时使用默认值
	 * @param sdkKey
	 *            SDK key，为空时使用默认值
	 */
	public static void initChat(final Context pContext,
			final String userid, String siteId, String sdkKey) {
		String loginUserName = "";
		String loginUserId = "";
		// Empty ids are replaced by placeholder constants before initialization.
		if (TextUtils.isEmpty(siteId))
			siteId = "YOUR_SITE_ID";
		if (TextUtils.isEmpty(sdkKey))
			sdkKey = "YOUR_SDK_KEY";
		// 如果SDK没有被初始化，则init
		if (!GlobalParam.getInstance()._initSDK) {
			// Runs only while the SDK's global flag says it is uninitialized; the notification
			// target follows chatType at that moment, so setChatType must come before the first
			// initChat.
			Ntalker.getInstance().initSDK(pContext,
					siteId, sdkKey);
			if(chatType==0)
				XPush.setNotificationClickToActivity(pContext, XNFullActivity.class);
			else
				XPush.setNotificationClickToActivity(pContext, XNActivity.class);
		}

		// Without a user id, a device id is generated once through getDeviceId2 with two attempts,
		// cached in XNPrefs under "devid", and reused as both name and id.
		if (TextUtils.isEmpty(userid)) {
			// 没有用户id时用缓存的设备id登录
			String devid = XNPrefs.getValue(pContext, "devid", "");
			if (TextUtils.isEmpty(devid)) {
				devid = DeviceUtils.getDeviceId2(pContext, 2);
				XNPrefs.saveValue(pContext, "devid", devid);
			} else
				devid = XNPrefs.getValue(pContext, "devid", "");
			loginUserName = devid;
			loginUserId = devid;
		} else {
			loginUserName = userid;
			loginUserId = userid;
		}
		loginChat(loginUserName, loginUserId);
	}

	public static void loginChat(String loginUserName, String loginUserId) {
		Ntalker.getInstance().login(loginUserName, loginUserId, 0);
	}
	/**
	 * Builds only when "xnType" is "3". It picks a host by env ("test", "rdtest", otherwise the
	 * default), appends fourteen query parameters in a fixed order and saves the result under
	 * "wxUrl" for openChat. For skuId 5 and appType 2 the query starts
	 * "?skuId=5&appType=2&platform=1".
	 */
	public static void buildWxUrl(Context context, String env,
			String goodsCode, int skuId, int appType, String scene, String position,
			String serialNumber, String userId, boolean isTest, String phone,
			String version) {
		String xnType=OnlineConfigManager.getInstance().getConfigValue(context, "xnType");
		if(!TextUtils.isEmpty(xnType)&&xnType.equals("3")){
			String url="http://item.learnapp.example/wap/"+goodsCode;
			if(env.equals("test")){
				url="http://item.test.learnapp.example/wap/"+goodsCode;
			}else if(env.equals("rdtest")){
				url="http://item.rd.learnapp.example/wap/"+goodsCode;
			}
			String p1 = "?skuId="+skuId;
			String p2 = "&appType=" + appType;
			String p3 = "&platform=" + "1";
			String p4 = "&channel=" + XnTongjiUtils.getChannel(context);
			String p5 = "&scene=" + scene;
			String p6 ="&position=" + position;
			String p7="&action=" + "econsult";
			String p8="&deviceId=" + XnTongjiUtils.getDeciceId(context);
			String p9="&serialNumber="+XnTongjiUtils.getSerialNumber(context, serialNumber);
			String p10="&userId=" + userId;
			String p11="&idfaOrImei=" + XnTongjiUtils.getIMEI(context);
			String p12="&debug=" + isTest;
			String p13="&mobile=" + phone;
			String p14="&version="+version;
			url=url+p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+p11+p12+p13+p14;
			XNPrefs.saveValue(context, "wxUrl", url);
		}
	}
}
