/*
 * Loads the sku list for an app type on behalf of AreaActivity, from a cache file named after the
 * type and from the API. I/O runs on the io scheduler and results are delivered on the main
 * thread. A good network answer is pushed to the view, then rewritten to the cache file and handed
 * to SkuXiaonengHelper, so the next local load finds it. Every subscription goes into one
 * CompositeDisposable that release() disposes.
 */
package com.evdanix.app.putonghua.activity.areaNew.area;

import android.content.Context;

import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;
import com.evdanix.app.putonghua.activity.areaNew.helper.SkuXiaonengHelper;
import com.evdanix.app.putonghua.activity.areaNew.util.FileUtils2;
import com.evdanix.app.putonghua.activity.areaNew.util.JsonUtils;
import com.evdanix.app.putonghua.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AreaPresenterImpl implements AreaContract.AreaPresenter {

    AreaContract.AreaView view;

    /**
     * Holds every load and cache subscription. Once it is disposed, RxJava disposes anything added
     * later immediately.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public AreaPresenterImpl(AreaContract.AreaView view) {
        this.view = view;
        // Registers itself on the view, which is how AreaActivity gets its presenter field.
        this.view.setPresenter(this);
    }


    @Override
    public void loadRemoteSkus(final Context context,final int appType) {
        Disposable disposable = ApiClient.getApiService()
                .getSkuList(appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnityListResponse<SkuItem>>() {
                    @Override
                    public void accept(EnityListResponse<SkuItem> response) throws Exception {
                        // A null or empty list is treated like a failure, so the view never builds
                        // tabs from nothing.
                        if (response.getResInfo() == null || response.getResInfo().size() == 0) {
                            view.error();
                            return;
                        }

                        // The view is updated first, and the cache write that follows runs in the
                        // background.
                        view.setupViewWithNet(response.getResInfo());
                        cacheSkus(context,appType,response.getResInfo());
                        SkuXiaonengHelper.getInstance().cacheSkuList(response.getResInfo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.error();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void loadLocalSkus(final Context context, final int appType) {
        Disposable disposable = Observable.just(1).map(new Function<Integer, String>() {
            @Override
            public String apply(Integer integer) throws Exception {
                String result;
                // "fail" marks a missing file. The consumer below skips it, so a missing cache
                // shows nothing rather than an error.
                if (FileUtils2.fileExists(FileUtils2.getFilesDirPath(context), String.valueOf(appType))) {
                    result = FileUtils2.readFile(FileUtils2.getFilesDirPath(context), String.valueOf(appType));
                } else {
                    result = "fail";
                }
                return result;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (!"fail".equals(result)) {
                            view.setupViewWithLocal(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        disposables.add(disposable);
    }

    public void cacheSkus(final Context context,final int appType,final List<SkuItem> data) {

        Disposable disp = Flowable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer query) throws Exception {


                        // Delete, create, then append leaves the file holding only the latest list
                        // as JSON, which setupViewWithLocal parses back with JsonUtils.fromJson.
                        FileUtils2.deleteFile(FileUtils2.getFilesDirPath(context), String.valueOf(appType));
                        FileUtils2.createFile(FileUtils2.getFilesDirPath(context), String.valueOf(appType));
                        FileUtils2.appendToFile(JsonUtils.toJson2(data), FileUtils2.getFilesDirPath(context), String.valueOf(appType));
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe();

        disposables.add(disp);
    }

    @Override
    public void release() {
        // Called from AreaActivity.onDestroy. Disposing stops results from reaching the destroyed
        // activity, and any load started afterwards is disposed at once.
        disposables.dispose();
    }

    @Override
    public void execute() {

    }
}
