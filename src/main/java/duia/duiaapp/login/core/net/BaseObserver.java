/*
 * Subclasses implement onSuccess and may override onException. By default, a non-zero state is
 * dropped silently and a network error is only printed.
 */
package duia.duiaapp.login.core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 登录模块接口的观察者：state 0 交给 onSuccess（resInfo），其他 state 交给 onException，
 * 网络异常交给 onError。
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel baseModel) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
