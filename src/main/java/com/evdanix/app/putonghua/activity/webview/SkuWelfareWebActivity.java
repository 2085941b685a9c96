/*
 * Opens a product welfare page on top of StaticWebActivity. The two launchers pass the sku id,
 * since and position; initResources checks them, builds the consult URL with a statistics serial
 * number and then lets the parent set up the page. A CustomConsult stat is sent when the page
 * opens and its closing stat after onDestroy.
 */
package com.evdanix.app.putonghua.activity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evdanix.app.putonghua.c.CustomConsult;
import com.evdanix.app.putonghua.utils.ConsultUrlUtils;
import com.evdanix.xntongji.XnTongjiUtils;

/**
 * 商品福利
 */
public class SkuWelfareWebActivity extends StaticWebActivity {

    private CustomConsult statSkuWelfareStat;

    private int mSkuid;
    private String since;
    private String position;

    public static void startMe4SkuWelfare(Fragment fragment, int skuid, String since, String position) {
        Intent intent = new Intent(fragment.getActivity(), SkuWelfareWebActivity.class);
        intent.putExtra("skuid", skuid);
        intent.putExtra("since", since);
        intent.putExtra("position", position);
        fragment.startActivity(intent);
    }

    /**
     * From a non-activity context FLAG_ACTIVITY_NEW_TASK is added, as Android requires a new task
     * to start an activity from outside an activity.
     */
    public static void startMe4SkuWelfare(Context context, int skuid, String since, String position) {
        Intent intent = new Intent(context, SkuWelfareWebActivity.class);
        intent.putExtra("skuid", skuid);
        intent.putExtra("since", since);
        intent.putExtra("position", position);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initResources() {
        mSkuid = getIntent().getIntExtra("skuid", -1);
        position = getIntent().getStringExtra("position");
        since = getIntent().getStringExtra("since");

        // A missing sku id (-1) or an empty position or since finishes at once, without loading a
        // page or sending stats.
        if (mSkuid < 0 || TextUtils.isEmpty(position) || TextUtils.isEmpty(since)) {
            finish();

        } else {
            statSkuWelfareStat = new CustomConsult(mSkuid, since, position);
            String serialNumber = XnTongjiUtils.getSerialNumber(this, statSkuWelfareStat.getPageName());
            mUrl = ConsultUrlUtils.buildConsultUrl(mSkuid, since, position, serialNumber);

            // The parent setup runs only after mUrl has been built.
            super.initResources();

            statSkuWelfareStat.sendConsult();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when initResources finished early, so no closing stat is sent then.
        if (statSkuWelfareStat != null) {
            statSkuWelfareStat.sendOconsult();
        }
    }

}
