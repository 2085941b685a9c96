/*
 * Base RxJava observer for ApiService calls that reply with BaseModle. onNext casts each item, and
 * dispatchResult hands resInfo to onSuccess when the state is success or success-no-data;
 * otherwise it passes the result to showMessage, as onError does. showMessage toasts the given
 * message only for code 999, and for any other code it toasts the no-network text only when the
 * device is offline.
 */
package com.evdanix.app.putonghua.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.library.duia_utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver<T> implements Observer {
    private Context context;

    public ResponseObserver(Context c) {
        this.context = c;
    }

    public abstract void onSuccess(T result);

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    public void showMessage(int code, String message, T data) {
        try {
            if (code == 999) {
                //非正常情况
                if (context != null)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                if (context != null && !NetworkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchResult(BaseModle<T> result) {
        if (result != null && (result.getState() == BaseModle.STATE_SUCCESS ||
                result.getState() == BaseModle.STATE_SUCCESS_NO_DATA)) {

            try {
                onSuccess(result.getResInfo());
            } catch (Exception e) {
                // If onSuccess throws, the exception is swallowed, and code 999 with an empty
                // message produces a blank toast.
                showMessage(999, "", result.getResInfo());
            }
        } else {
            showMessage(result.getState(), result.getStateInfo(), result.getResInfo());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        if (e != null) {
            String msg = e.getMessage();
            // Cancelled or closed requests end silently: a message such as "Canceled" lowercases
            // to contain "cancel", and "Socket closed" is matched case-sensitively.
            if (!TextUtils.isEmpty(msg) && (msg.toLowerCase().contains("cancel") || msg.contains("Socket closed")))
                return;
        }

        // -1 is not 999, so a failed call shows nothing on a device that is online.
        showMessage(-1, e.getMessage(), null);
    }

    @Override
    public void onNext(Object o) {
        BaseModle<T> result = (BaseModle<T>) o;
        dispatchResult(result);
    }

    @Override
    public void onComplete() {

    }
}
