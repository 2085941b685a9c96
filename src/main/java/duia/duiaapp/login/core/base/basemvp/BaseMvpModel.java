/*
 * Model base that gets its Retrofit api from createApi, cached through MvpModel. Its request
 * method runs a BaseModel call and reports the answer to a NetCallback.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.model.IBaseModel;
import duia.duiaapp.login.core.net.ApiCallback;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.NetCallback;
import io.reactivex.Observable;

/**
 * Model with a Retrofit api from createApi; request answers a NetCallback on the main thread.
 */
public abstract class BaseMvpModel extends MvpModel implements IBaseModel {

    protected abstract Object createApi();

    @Override
    protected Object initApi() {
        return createApi();
    }

    protected Object getApi() {
        return api();
    }

    protected <T> void request(Observable<BaseModel<T>> observable, final NetCallback<T> callback) {
        // Adapts MvpModel's ApiCallback to the NetCallback: a non-zero state arrives as onFailure
        // and is passed on as onException.
        subscribe(observable, new ApiCallback<T>() {
            @Override
            public void onSuccess(T model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(BaseModel model) {
                callback.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }
}
