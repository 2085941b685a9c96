/*
 * Checks whether a newer dictionary or audio package is available: it fetches the server's package
 * list and compares the version of the matching package with the one saved in PthStorage. The
 * request runs on the io scheduler, the result is delivered on the main thread, and the
 * subscription is bound to the caller's lifecycle. That provider is also cast to Context for
 * storage access, so it must be one. Results reach the callback as a code: 1 with the package when
 * the versions differ, 0 when nothing is new or the response is unusable, and 2 on a request
 * error.
 */
package com.evdanix.app.putonghua.utils;

import android.content.Context;

import com.evdanix.app.pthcore.analytics.PthStorage;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

// 课程包更新检测工具类
public class PackageUpdateChecker {
    private static PackageUpdateChecker instance;

    /**
     * Holds the listener given to setListener. Each checkUpdate delivers its result to the callback
     * it was given instead.
     */
    private UpdateCallback listener;

    private PackageUpdateChecker() {
    }

    public static PackageUpdateChecker getInstance() {
        if (instance == null) {
            instance = new PackageUpdateChecker();
        }
        return instance;
    }


    // 检查包更新
    // type: 0/1 -- 词典包/音频包
    public void checkUpdate(final LifecycleProvider<?> lifecycleProvider, final int type, final UpdateCallback callback) {

        // bindToLifecycle ends the stream along with the provider, so the callback may never fire
        // if that lifecycle ends first.
        MandarinApiClient.getApiService()
                .getPackageList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Observer<BaseModle<List<PackageBean>>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Nothing
                    }

                    @Override
                    public void onNext(BaseModle<List<PackageBean>> baseModle) {
                        // A nonzero state, a missing list, or fewer than two packages all give
                        // code 0.
                        if (baseModle.getState() != 0 || baseModle.getResInfo() == null || baseModle.getResInfo().size() < 2) {
                            if (callback != null) {
                                callback.onResult(0, null);
                            }
                            return;
                        }

                        List<PackageBean> packageBean = baseModle.getResInfo();

                        // 检查是词典包还是音频包
                        String oldWordPackage;
                        if (type == 0) {
                            oldWordPackage = PthStorage.getSavedWordPackage((Context) lifecycleProvider);
                        } else {
                            // For audio, the saved name is cleared when its file is missing from
                            // the audio directory, so a server package with a non-empty version is
                            // then reported as new.
                            File wordPackage = new File(PthStorage.getAudioPackageDir((Context) lifecycleProvider) + PthStorage.getSavedAudioPackage((Context) lifecycleProvider));
                            if (!wordPackage.exists()) {
                                PthStorage.setSavedAudioPackage((Context) lifecycleProvider, "");
                            }
                            oldWordPackage = PthStorage.getSavedAudioPackage((Context) lifecycleProvider);
                        }

                        // 获取对应类型的包
                        PackageBean newest = null;
                        for (PackageBean packageInfo : packageBean) {
                            // Server types count from 1: type 0 matches 1 and type 1 matches 2. If
                            // several packages match, the last one in the list wins.
                            if (packageInfo.getType() == type + 1) {
                                newest = packageInfo;
                            }
                        }

                        // Any version string that differs from the saved one counts as an update,
                        // not only a higher one.
                        if (newest != null && !newest.getVersion().equals(oldWordPackage)) {
                            if (callback != null) {
                                callback.onResult(1, newest);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(0, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            // Code 2 marks a failed request, kept apart from code 0, which means
                            // no update.
                            callback.onResult(2, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Nothing
                    }
                });
    }

    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    /**
     * code: 0 means no update, 1 means an update in packageInfo, 2 means the request failed;
     * packageInfo is null unless code is 1.
     */
    public interface UpdateCallback {
        void onResult(int code, PackageBean packageInfo);
    }

}
