/*
 * Gives a transformer for compose that subscribes the request on the io scheduler and observes its
 * results on the Android main thread.
 */
package duia.duiaapp.login.core.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程发出，结果回到主线程。
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> compose() {
        return new ObservableTransformer<BaseModel<T>, BaseModel<T>>() {
            @Override
            public ObservableSource<BaseModel<T>> apply(Observable<BaseModel<T>> upstream) {
                // subscribeOn moves the network call off the caller's thread. observeOn then
                // delivers onNext and onError on the main thread, so observer callbacks can touch
                // views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
