package duia.living.sdk.core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a living API answer: state 0 goes to onSuccess with resInfo, any other state to
 * onException; both failure hooks log by default.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel baseModel) {
        Log.e("BaseObserver", "onException " + baseModel);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model != null && model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("BaseObserver", "onError " + throwable);
    }

    @Override
    public void onComplete() {
    }
}
