/*
 * Maps numeric read-error type codes and sound markers from evaluation results to Chinese display
 * labels, using two static tables filled once when the class loads.
 */
package com.evdanix.app.putonghua.utils;

import java.util.HashMap;

public class ReadLabels {
	private static HashMap<Integer, String> typeLabels = new HashMap<Integer, String>();
	private static HashMap<String, String> soundLabels = new HashMap<String, String>(); 
	static
	{
	    typeLabels.put(0, "正常");
	    typeLabels.put(16, "漏读");
	    typeLabels.put(32, "增读");
	    typeLabels.put(64, "回读");
	    typeLabels.put(128, "替换");
	    soundLabels.put("sil", "静音");
	    soundLabels.put("silv", "静音");
	    soundLabels.put("fil", "噪音");
	}
	
	public static  String getTypeLabel(int type)
	{
	    // An unmapped type returns null.
	    return  typeLabels.get(type);
	}
	
	public static String getSoundLabel(String sl)
	{
	    // An unmapped marker is returned unchanged.
	    String ret = soundLabels.get(sl);
	    if(ret != null)
	        return ret;
	    else
	        return sl;
	}
}
