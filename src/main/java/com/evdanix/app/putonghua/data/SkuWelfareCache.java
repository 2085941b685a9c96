/*
 * Tracks, per SKU, progress toward a welfare award and whether it was already given, in a map from
 * SKU id string to that SKU's SkuWelfareBean as JSON. The map is loaded from preferences when the
 * instance is built. Each add or markAwarded call updates one entry and writes the whole map back
 * under SkuWelfareConditions. canAward reads the in-memory map: an unawarded SKU qualifies once
 * any one counter has reached its cap.
 */
package com.evdanix.app.putonghua.data;

import android.text.TextUtils;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.bean.SkuWelfareBean;
import com.evdanix.app.putonghua.bean.SkuWelfareCondition;
import com.google.gson.Gson;

import java.util.HashMap;

public class SkuWelfareCache {

    private static class InstanceHolder {
        static SkuWelfareCache instance = new SkuWelfareCache();
    }

    public static SkuWelfareCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A missing or empty entry stands for a fresh SkuWelfareBean for that SKU.
     */
    private HashMap<String, String> welfareMap = new HashMap<>();
    private Gson gson = new Gson();

    //能否展示
    public boolean canAward(int skuId) {
        // An awarded SKU returns false. Otherwise, after two addWatchLive calls the live count is
        // 2, and this returns true until markAwarded runs.
        SkuWelfareBean skuwelfareBean = new SkuWelfareBean(skuId);
        String json = welfareMap.get(String.valueOf(skuId));
        if (!TextUtils.isEmpty(json)) {
            skuwelfareBean = gson.fromJson(json, SkuWelfareBean.class);
        }
        return skuwelfareBean.isAwarded() ? false : isConditionMet(skuwelfareBean.getCondition());
    }

    public synchronized void addWatchLive(int skuId) {
        SkuWelfareBean skuWelfareBean = loadBean(skuId);
        int skuWatchLive = skuWelfareBean.getCondition().getWattchLive();
        // The live counter stops at 2; further calls change nothing and skip the preference write.
        if (skuWatchLive < 2) {
            skuWelfareBean.getCondition().setWattchLive(++skuWatchLive);
            String skuBean = gson.toJson(skuWelfareBean);
            welfareMap.put(String.valueOf(skuWelfareBean.getSku()), skuBean);
            String mapJson = gson.toJson(welfareMap);
            PrefsHelper.setString(PTHAppLike.getInstance(), "SkuWelfareConditions", mapJson);
        }
    }

    public synchronized void addBuyCourse(int skuId) {
        SkuWelfareBean skuWelfareBean = loadBean(skuId);
        int conditionBuyCourse = skuWelfareBean.getCondition().getBuyCourse();
        // Buying a course counts once: the counter stops at 1.
        if (conditionBuyCourse < 1) {
            skuWelfareBean.getCondition().setBuyCourse(++conditionBuyCourse);
            String skuBean = gson.toJson(skuWelfareBean);
            welfareMap.put(String.valueOf(skuWelfareBean.getSku()), skuBean);
            String mapJson = gson.toJson(welfareMap);
            PrefsHelper.setString(PTHAppLike.getInstance(), "SkuWelfareConditions", mapJson);
        }
    }

    public synchronized void addWatchFreeVideo(int skuId) {
        SkuWelfareBean skuWelfareBean = loadBean(skuId);
        int skuWatchFreeVideo = skuWelfareBean.getCondition().getWattchFreeVideo();
        // Free video views also stop at 2, matching the check in isConditionMet.
        if (skuWatchFreeVideo < 2) {
            skuWelfareBean.getCondition().setWattchFreeVideo(++skuWatchFreeVideo);
            String skuBean = gson.toJson(skuWelfareBean);
            welfareMap.put(String.valueOf(skuWelfareBean.getSku()), skuBean);
            String mapJson = gson.toJson(welfareMap);
            PrefsHelper.setString(PTHAppLike.getInstance(), "SkuWelfareConditions", mapJson);
        }
    }

    public SkuWelfareCache() {
        String json = PrefsHelper.getString(PTHAppLike.getInstance(), "SkuWelfareConditions", "");
        if (!TextUtils.isEmpty(json)) {
            // Gson parses the stored object into a HashMap whose values are the JSON strings
            // written by the add and markAwarded methods.
            welfareMap = gson.fromJson(json, HashMap.class);
        }
    }

    private SkuWelfareBean loadBean(int skuId) {
        SkuWelfareBean skuWelfareBean = new SkuWelfareBean(skuId);
        String json = welfareMap.get(String.valueOf(skuId));
        if (!TextUtils.isEmpty(json)) {
            skuWelfareBean = gson.fromJson(json, SkuWelfareBean.class);
        }
        return skuWelfareBean;
    }

    /**
     * Keeps the counters as they were and only sets the awarded flag, so canAward returns false
     * for this SKU from then on.
     */
    public synchronized void markAwarded(int skuId) {
        SkuWelfareBean skuwelfareBean = new SkuWelfareBean(skuId);
        String json = welfareMap.get(String.valueOf(skuId));
        if (!TextUtils.isEmpty(json)) {
            skuwelfareBean = gson.fromJson(json, SkuWelfareBean.class);
        }
        skuwelfareBean.setAwarded(true);
        welfareMap.put(String.valueOf(skuwelfareBean.getSku()), gson.toJson(skuwelfareBean));
        PrefsHelper.setString(PTHAppLike.getInstance(), "SkuWelfareConditions", gson.toJson(welfareMap));
    }

    private boolean isConditionMet(SkuWelfareCondition condition) {
        int buyCourse = condition.getBuyCourse();
        int wattchFreeVideo = condition.getWattchFreeVideo();
        // Equality is enough because the add methods never push a counter past its cap; any one of
        // the three satisfies the condition.
        return condition.getWattchLive() == 2 || buyCourse == 1 || wattchFreeVideo == 2;
    }
}
