/*
 * Keeps, for each app type, the SKU list fetched through KetangApiClient, plus a map from sku or
 * id string to app type. Both are stored in preferences as JSON, so they can be reloaded later.
 * refreshSkuData first loads the stored copies, then requests every type in
 * AppResourceConfig.skuListAppTypes at once. Each response is cached on the main thread as it
 * arrives, and on an error the stored copies are reloaded. getXiaonengId resolves a sku through
 * the map to its type's list, and falls back to a default for that type.
 */
package com.evdanix.app.putonghua.activity.areaNew.helper;

import android.text.TextUtils;

import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 商品对应小能ID缓存帮助 */
public class SkuXiaonengHelper {

    private static volatile SkuXiaonengHelper instance;
    // Map(AppType, skuList)
    private Map<Integer, List<SkuItem>> skuDataByType = new HashMap<>();
    // Map(sku, apptype)
    private Map<String, Integer> appTypeBySku = new HashMap<>();
    /**
     * Holds the running merge subscription, so that a new refresh can cancel it.
     */
    private Disposable disposable;

    private SkuXiaonengHelper() {

    }

    public static SkuXiaonengHelper getInstance() {
        if (instance == null) {
            synchronized (SkuXiaonengHelper.class) {
                if (instance == null) {
                    instance = new SkuXiaonengHelper();
                }
            }
        }
        return instance;
    }

    /** 刷新商品数据 */
    public void refreshSkuData() {
        // Cancels an unfinished earlier refresh before the new one starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        loadCache();
        List<Observable<EnityListResponse<SkuItem>>> allFlowables = new ArrayList<>();
        for (int i = 0; i < AppResourceConfig.skuListAppTypes.length; i++) {
            allFlowables.add(KetangApiClient.getApiService().getSkuListByAppType(AppResourceConfig.skuListAppTypes[i]));
        }
        // merge emits each response as soon as its request finishes, so types are cached one by
        // one and in no fixed order. A single failing request ends the whole merge and calls the
        // error consumer.
        disposable = Observable.merge(allFlowables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnityListResponse<SkuItem>>() {
                    @Override
                    public void accept(EnityListResponse<SkuItem> response) throws Exception {
                        cacheSkuList(response.resInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadCache();
                    }
                });
    }

    private void loadCache() {
        for (int i = 0; i < AppResourceConfig.skuListAppTypes.length; i++) {
            // Reads the same "SKU_ALL_DATA_" + type key that cacheSkuList writes. A missing or
            // empty value leaves that type's entry as it was.
            String groupJson = PrefsUtils.getString(AppContext.getApplication(), "SKU_ALL_DATA_" + AppResourceConfig.skuListAppTypes[i], "");
            if (!TextUtils.isEmpty(groupJson)) {
                List<SkuItem> skuList = new Gson().fromJson(groupJson, new TypeToken<List<SkuItem>>(){}.getType());
                skuDataByType.put(AppResourceConfig.skuListAppTypes[i], skuList);
            }
        }
        String skuJson = PrefsUtils.getString(AppContext.getApplication(), "SKU_MAP_APPTYPE", "");
        if (!TextUtils.isEmpty(skuJson)) {
            // Replaces the whole in-memory map with the stored copy instead of merging into it.
            appTypeBySku = new Gson().fromJson(skuJson, new TypeToken<Map<String, Integer>>(){}.getType());
        }
    }

    /** 缓存商品数据 */
    public void cacheSkuList(List<SkuItem> skuSkuItems) {
        if (skuSkuItems!=null && skuSkuItems.size()>0) {
            // The type of the first item is taken as the type of the whole list. A null or empty
            // list is ignored, and the caches keep their old data.
            int appType = skuSkuItems.get(0).getAppType();
            String groupJson = new Gson().toJson(skuSkuItems);
            PrefsUtils.putString(AppContext.getApplication(), "SKU_ALL_DATA_"+appType, groupJson);

            // Replaces that type's list entirely, while appTypeBySku only gains or updates keys.
            // Keys for skus no longer in the list therefore stay.
            skuDataByType.put(appType, skuSkuItems);
            // 更新sku-apptype映射
            for (SkuItem skuSkuItem : skuSkuItems) {
                // Teacher-type items are found by id as well as sku; other types by sku only.
                if (appType == AppResourceConfig.teacherAppType) {
                appTypeBySku.put(String.valueOf(skuSkuItem.getId()), skuSkuItem.getAppType());
                appTypeBySku.put(String.valueOf(skuSkuItem.getSku()),skuSkuItem.getAppType());
            } else {
                appTypeBySku.put(String.valueOf(skuSkuItem.getSku()), skuSkuItem.getAppType());
            }
            }
            // json存储
            String skuJSON = new Gson().toJson(appTypeBySku);
            PrefsUtils.putString(AppContext.getApplication(), "SKU_MAP_APPTYPE", skuJSON);
        }
    }

    /** 获取商品小能id */
    public String getXiaonengId(int sku) {
        try {
            // 如果为空默认给一个客服ID
            if (sku<=0) {
                return AppResourceConfig.customerServiceIdA;
            }

            // A sku missing from the map falls back to type 0, whose list is then searched like
            // any other.
            Integer apptype = appTypeBySku.get(String.valueOf(sku));
            if (apptype == null) {
                apptype = 0;
            }

            // 由sku获取小能ID
            String xiaonengId = "";
            List<SkuItem> skuList = skuDataByType.get(apptype);
            if (skuList!=null && skuList.size()>0) {
                for (SkuItem skuItem : skuList) {
                    // Matches on either the sku or the id, and the first hit wins. If nothing
                    // matches, or the type has no list, the default below is used.
                    if (skuItem.getSku()==sku ||  sku==skuItem.getId()) {
                        xiaonengId = skuItem.getXiaoneng();
                        break;
                    }
                }
            }
            // 默认提供对应的小能ID
            if (TextUtils.isEmpty(xiaonengId)) {
                xiaonengId = defaultXiaonengId(apptype);
            }

            return xiaonengId;

        } catch (Exception exception) {
            // Any exception during the lookup is logged, and ID A is returned.
            exception.printStackTrace();
            Log.e("XNIDHelper", exception.getMessage());
            return AppResourceConfig.customerServiceIdA;
        }
    }

    public String defaultXiaonengId(Integer apptype) {
        // Only examAppType gets ID B; every other type, 0 included, gets ID A.
        return apptype == AppResourceConfig.examAppType ? AppResourceConfig.customerServiceIdB : AppResourceConfig.customerServiceIdA;
    }
}
