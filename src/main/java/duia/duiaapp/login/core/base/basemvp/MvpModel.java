/*
 * Model base for the login module: keeps the api object made by initApi and runs a BaseModel call.
 * The answer goes to an ApiCallback on the main thread.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.IModel;
import duia.duiaapp.login.core.net.ApiCallback;
import duia.duiaapp.login.core.net.BaseModel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model base: holds the api object from initApi and runs requests, answering on the main thread.
 */
public abstract class MvpModel implements IModel {
    private Object api;

    protected abstract Object initApi();

    protected Object api() {
        // Made on first use and kept; a null from initApi is not kept, so the next call tries
        // again.
        if (api == null) {
            api = initApi();
        }
        return api;
    }

    /**
     * State 0 goes to onSuccess with resInfo, any other state to onFailure, errors to onError.
     */
    protected <T> void subscribe(Observable<BaseModel<T>> observable, final ApiCallback<T> callback) {
        // The network work runs on the io scheduler and the callbacks on the main thread, so
        // callbacks may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<T> model) {
                        // A null callback is allowed: the call still runs and its answer is
                        // dropped.
                        if (callback == null) {
                            return;
                        }
                        // For example, state 0 with resInfo "ok" reaches onSuccess("ok"), while
                        // state 1 passes the whole model to onFailure.
                        if (model.getState() == 0) {
                            callback.onSuccess(model.getResInfo());
                        } else {
                            callback.onFailure(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
