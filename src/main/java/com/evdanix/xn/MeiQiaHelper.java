/*
 * Keeps a customer-service user profile in the private "duiameiqia" preferences and drives the MQ
 * chat SDK with it. initMeiqia and loginMeiqiaUser write profile fields and then call
 * MQConfig.init or MQManager.setCurrentClient. startMeiqiaChat later reads those fields back
 * through the getters to build the client info and launch MeiQiaActivity. The group id and avatar
 * are stored only through their own setters, the SDK-assigned id only when initialization
 * succeeds, and every getter returns "" for a missing key.
 */
package com.evdanix.xn;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meiqia.core.MQManager;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.core.callback.SimpleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class MeiQiaHelper {

	public static void initMeiqia(final Context context, String appType,
			String appName, String userId, String tel, String weixin,
			String groupId) {
		// commit writes synchronously, so the profile is on disk before the SDK callback fires or
		// a chat starts.
		context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.edit()
				.putString("appType", appType)
				.putString("appName", appName)
				.putString("userId", userId)
				.putString("tel", tel).putString("weixin", weixin).commit();
		MQManager.setDebugMode(true);
		// groupId goes only to the SDK here and is not saved, so getGroupId still returns ""
		// unless setGroupId was called.
		MQConfig.init(context, groupId, new OnInitCallback() {

			@Override
			public void onSuccess(String meiqiaId) {
				Log.e("initmeiqia", "success:" + meiqiaId);
				// Persisted only on success; after a failure the earlier stored id, or "",
				// remains.
				context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
						.edit().putString("meiqiaId", meiqiaId).commit();
			}

			@Override
			public void onFailure(int pCode, String pErrorMsg) {
				Log.e("initmeiqia", "failure");
			}

		});
	}

	/**
	 * Values are read from preferences at call time, so initMeiqia or loginMeiqiaUser must run
	 * first or the map holds empty strings.
	 */
	public static void startMeiqiaChat(Context context) {
		HashMap<String, String> clientInfo = new HashMap<String, String>();
		clientInfo.put("appType", getAppType(context));
		clientInfo.put("appName", getAppName(context));
		clientInfo.put("tel", getTel(context));
		clientInfo.put("weixin", getWeixin(context));
		// The avatar lives under key "pic". isShowClientAvatar is set on every start so an earlier value does not
		// carry over.
		if(!TextUtils.isEmpty(getAvatar(context))){
			MQConfig.isShowClientAvatar=true;
			clientInfo.put("avatar", getAvatar(context));
		}else{
			MQConfig.isShowClientAvatar=false;
		}
		MQIntentBuilder intent = new MQIntentBuilder(context,
				MeiQiaActivity.class);
		String userId = getUserId(context);
		// The customized id and, below, the scheduled group are set only when non-empty, so empty
		// stored values leave the builder's defaults.
		if (!TextUtils.isEmpty(userId)) {
			intent.setCustomizedId(userId);
		}
		String groupId = getGroupId(context);
		intent.setClientInfo(clientInfo);
		if (!TextUtils.isEmpty(groupId)) {
			intent.setScheduledGroup(groupId);
		}
		// Applied on every launch, whether or not a group was set.
		intent.setScheduleRule(MQScheduleRule.REDIRECT_NONE);
		context.startActivity(intent.build());
	}

	/**
	 * Overwrites only userId, tel and weixin, keeping appType and appName from initMeiqia. The SDK
	 * result is only logged, so the caller never learns of a failed switch.
	 */
	public static void loginMeiqiaUser(final Context context, String userId,
			String tel, String weixin) {
		context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.edit().putString("userId", userId).putString("tel", tel)
				.putString("weixin", weixin).commit();
		MQManager meiqiaSDK = MQManager
				.getInstance(context);
		meiqiaSDK.setCurrentClient(userId, new SimpleCallback() {

			@Override
			public void onFailure(int code, String message) {
				Log.e("initmeiqia", "userIdFailure");
			}

			@Override
			public void onSuccess() {
				Log.e("initmeiqia", "userIdsuccess");
			}
		});
	}

	public static String getUserId(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("userId", "");
	}

	public static String getAppType(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("appType", "");
	}

	public static String getAppName(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("appName", "");
	}

	public static String getTel(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("tel", "");
	}

	public static String getWeixin(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("weixin", "");
	}

	public static void setGroupId(Context context, String groupId) {
		context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.edit().putString("groupId", groupId).commit();
	}

	public static String getGroupId(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("groupId", "");
	}

	public static String getMeiqiaId(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("meiqiaId", "");
	}
	public static void setAvatar(Context context, String pic) {
		context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.edit().putString("pic", pic).commit();
	}
	
	public static String getAvatar(Context context) {
		return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE)
				.getString("pic", "");
	}
	
	
}
