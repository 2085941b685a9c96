/*
 * Static helpers that read device state through Android system services: network reachability,
 * screen and status-bar sizes in pixels, dp-to-pixel conversion, soft-keyboard control and a
 * device identifier. getDeviceId2 is the only caller of the private Wi-Fi helpers; it may switch
 * Wi-Fi on to read the MAC address and switches it back off only when it turned it on.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 与设备硬件常量相关的类
 *
 */
public class DeviceUtils {
	/**
	 * 判断手机是否联网
	 */
	public static final boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network counts as offline, so no null is dereferenced here.
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}

	public static int getScreenHeight(Activity act){
		DisplayMetrics metric = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}
	/**
	 * Reads the status bar height by reflection on the internal dimen resource class. Any failure
	 * along that chain is printed and the method returns -1, so callers must handle a negative
	 * height.
	 */
	public static int getStatusBarHeight(Context context){
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = -1;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}
	public static int dpToPx(Context context, float dp) {
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Scales by display density and adds 0.5 so the int cast rounds to nearest for positive
	    // values: 10.5 dp at density 2.0 gives 21.0 + 0.5 = 21.5, cast to 21.
	    dp = dp * metrics.density;
	    return (int) (dp+0.5f);
	}
	
	public static void hideKeyboard(Activity mActivity){
		try{
			// Nothing happens for a null activity, an inactive input method manager or no focused
			// view; any exception is printed and swallowed.
			if(mActivity!=null)
			if(((InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive())
				if(mActivity.getCurrentFocus()!=null)
				((InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static boolean isKeyboardActive(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive(); // false表示键盘没打开
	}
	/**
	 * Returns true only when this call itself asked Wi-Fi to turn on, meaning the state was
	 * neither enabled nor enabling; getDeviceId2 uses that to decide whether to turn it back off.
	 */
	private static boolean enableWifi(WifiManager wifiManager) {
        boolean isWifiConnected = false;
        int wifiState = wifiManager.getWifiState();
        if (wifiState == WifiManager.WIFI_STATE_ENABLED
                || wifiState == WifiManager.WIFI_STATE_ENABLING) {
            isWifiConnected = false;
        } else {
            isWifiConnected = true;
            wifiManager.setWifiEnabled(true);
        }
        return isWifiConnected;
    }
	private static void disableWifi(WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }
	/**
	 * Returns null when there is no connection info or the address is empty; otherwise strips
	 * colons, trims and upper-cases, so "aa:bb:cc:11:22:33" becomes "AABBCC112233".
	 */
	private static String getMacAddress(WifiManager wifiManager) {
        String macAddress = null;
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (null != connectionInfo) {
            if (!TextUtils.isEmpty(connectionInfo.getMacAddress())) {
                macAddress = connectionInfo.getMacAddress();
                macAddress = macAddress.replaceAll(":", "").trim().toUpperCase();
            }
        }
        return macAddress;
    }
	
	/**
	 * On API 23 and above returns the telephony device id; below that it uses the Wi-Fi MAC
	 * address, polling when the first read is empty, and can still return null.
	 */
	public static String getDeviceId2(Context context, int from_count) {
		String deviceId = "";
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 23) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();

		} else {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			deviceId = getMacAddress(wm);
			if (TextUtils.isEmpty(deviceId)) {
				boolean isEnable = enableWifi(wm);
				for (int i = 0; i < from_count; i++) {
					// Only attempts after the first one wait, so from_count 2 means one immediate
					// read and one read 100 ms later; a from_count of 0 or less skips polling but
					// still toggles Wi-Fi.
					if (i != 0) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					deviceId = getMacAddress(wm);
					if (!TextUtils.isEmpty(deviceId))
						break;
				}
				// Leaves a radio that was already on or turning on untouched.
				if (isEnable) {
					disableWifi(wm);
				}
			}
		}
		return deviceId;
	}

}
