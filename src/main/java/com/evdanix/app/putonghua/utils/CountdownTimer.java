/*
 * Counts down whole seconds through a singleton that emits once per second on the main thread with
 * RxJava intervalRange. start disposes any running countdown first; each emission below the total
 * gives the remaining seconds to the tick listener, and the last one calls the finish listener.
 * The listeners are set separately and stay in place across runs.
 */
package com.evdanix.app.putonghua.utils;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    private static CountdownTimer instance;

    private Disposable disposable;

    private TickListener tickListener;
    private FinishListener finishListener;

    private CountdownTimer() {
        // Nothing
    }

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }


    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * Disposing ends the run without calling the finish listener.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void start(final long totalSeconds) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The first emission is immediate, then one every second; for totalSeconds 3 the values 0,
        // 1, 2, 3 give ticks of 3, 2, 1 and then finish after about 3 s.
        disposable = Observable.intervalRange(0, totalSeconds + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        notifyTick(totalSeconds, aLong);
                    }
                });
    }

    private void notifyTick(long time, long seconds) {
        Log.e("evaluator timer", "time:" + time + ",seconds:" + seconds);
        // Remaining = total minus elapsed; the last value equals the total and goes to finish
        // instead of tick.
        if (seconds < time) {
            if (tickListener != null) {
                tickListener.onTick((int) (time - seconds));
            }
        } else {
            finishListener.onFinish();
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface TickListener {
        /**
         * Receives the remaining whole seconds from notifyTick.
         */
        void onTick(int millisUntilFinished);
    }
}
