/*
 * Wraps click binding and an RxJava timer that calls back on the Android main thread after a
 * delay.
 */
package duia.living.sdk.core.helper.common;

import android.view.View;

import java.util.concurrent.TimeUnit;

import duia.living.sdk.core.base.BaseViewImpl;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Click binding and delayed actions on the main thread.
 */
public class BindingClickHelper {

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Runs delay.onDelay after time units on the main thread; the handle goes to disposableImpl.
     */
    public static void doSomeThingDelay(TimeUnit unit, long time, DisposableImpl disposableImpl, final BaseViewImpl.DoSomeThingDelay delay) {
        // Observable.timer emits one 0L after the delay on RxJava's computation scheduler, and
        // observeOn moves delivery to the main thread, so onDelay always receives 0.
        Disposable disposable = Observable.timer(time, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        delay.onDelay(aLong);
                    }
                });
        // The caller gets the Disposable at once, before the timer fires, and can dispose it to
        // cancel the pending callback.
        disposableImpl.getDisposable(disposable);
    }

    public interface DisposableImpl {
        void getDisposable(Disposable disposable);
    }
}
