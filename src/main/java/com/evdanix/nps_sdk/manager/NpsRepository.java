/*
 * Sends rating scores to the server and keeps enough in preferences to retry a failed send.
 * submitScore reads the app type from manifest meta-data and the device id, posts them with the
 * score, and records the outcome under "lastSubmitMarkScoreFail". resendFailedScore reads that
 * flag together with "lastMarkScore", which the rating activity stores, and calls submitScore
 * again without a callback.
 */
package com.evdanix.nps_sdk.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.library.duia_utils.AppUtils;
import com.evdanix.nps_sdk.api.NpsApi;
import com.evdanix.nps_sdk.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsRepository {

    /**
     * Called from the Retrofit callback, with exactly one of the two methods invoked per submit
     * when a callback is given.
     */
    public interface SubmitCallback {
        void onSuccess();

        void onFailure();
    }

    private static NpsRepository instance = null;

    public static NpsRepository getInstance() {
        if (null == instance) {
            instance = new NpsRepository();
        }
        return instance;
    }

    /**
     * Returns -1 if the package info or its meta-data bundle is missing; if the bundle lacks
     * "appType", Bundle.getInt returns 0.
     */
    public int getAppType(Context context) {
        int appType = -1;
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != info && null != info.metaData) {
            appType = info.metaData.getInt("appType");
        }
        return appType;
    }

    public void submitScore(final Context context, int score, int customer_id, final SubmitCallback callback) {
        int appType = getAppType(context);

        String deviceId = AppUtils.getDeviceId(context);
        NpsApi.getScoreApi(context).postScore(appType, 1, deviceId, score, customer_id).enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // A missing body or a non-zero state goes through the same failure path, so the
                // retry flag is set.
                if (null == response || null == response.body() || response.body().getState() != 0) {
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                    return;
                }

                // Clearing the flag stops resendFailedScore from sending this score again.
                PrefsUtils.putBoolean(context, "lastSubmitMarkScoreFail", false);

                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                PrefsUtils.putBoolean(context, "lastSubmitMarkScoreFail", true);

                if (null != callback) {
                    callback.onFailure();
                }
            }
        });
    }

    public void resendFailedScore(Context context, int userId) {
        // Needs a positive user id and a recorded failure; for example, user 0, or a false flag,
        // does nothing.
        if (userId > 0 && PrefsUtils.getBoolean(context, "lastSubmitMarkScoreFail", false)) {
            int lastMarkScore = PrefsUtils.getInt(context, "lastMarkScore", -1);
            // -1 is the default when no score was stored, so nothing is resent in that case; the
            // resend's result only updates the flag.
            if (lastMarkScore > 0) {
                submitScore(context, lastMarkScore, userId, null);
            }
        }
    }
}
