package com.evdanix.living_sdk.living.http;

import android.app.Activity;
import android.content.Context;

import com.evdanix.living_sdk.living.basemodel.BaseModle;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer of a living API call, on the main thread: onSuccess for state 0, onException for
 * another state, onFailure when no answer came. Nothing is called once the screen that asked has
 * finished.
 */
public abstract class ApiCallBack<T extends BaseModle> implements Callback<T> {
    private final WeakReference<Context> context;

    public ApiCallBack(Context context) {
        this.context = new WeakReference<>(context);
    }

    public abstract void onSuccess(T info);

    public void onException(BaseModle info) {
    }

    public void onFailure() {
    }

    private boolean gone() {
        Context c = context.get();
        return c == null || (c instanceof Activity && ((Activity) c).isFinishing());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (gone()) {
            return;
        }
        T body = response.body();
        if (body == null) {
            onFailure();
        } else if (body.getState() == 0) {
            onSuccess(body);
        } else {
            onException(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!gone()) {
            onFailure();
        }
    }
}
