/*
 * Hosts either the mock-exam page or the live-lesson list in one container, chosen once in
 * onCreate from the TIPS_TYPE_KEY int extra: 0 or absent gives the exam, any other value the live
 * list. The SKU extra, or the app's own SKU when the extra is absent, is kept as a string. It is
 * parsed only when the ZhiboFragment callbacks open a live or replay entry, which forwards the
 * chosen VideoList to LiveJumpHelper. StatsTracker is told of every resume and pause.
 */
package com.evdanix.app.putonghua.activity.tips;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exam.ExamFragment;
import com.evdanix.app.putonghua.activity.living.LivingFragment;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.LiveJumpHelper;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PTHTipsActivity extends FragmentActivity implements ZhiboFragment.JumpRecordCallback, ZhiboFragment.JumpLivingCallback {
    public static final String SKU_ID="SKU_ID";
    private ImageView mPthIvTipsClose;
    private TextView mPthTvTipsTitle;
    /**
     * Page selector read from TIPS_TYPE_KEY, where 0 means the exam and anything else the live
     * list.
     */
    private int intExtra;
    private String mSkuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        intExtra = getIntent().getIntExtra("TIPS_TYPE_KEY", 0);
        mSkuId = getIntent().getStringExtra(SKU_ID);
        // Opened from the tips page or a banner without a SKU: the lessons are the app's own SKU.
        if (mSkuId == null) {
            mSkuId = String.valueOf(AppHelper.getSkuId());
        }
        // Runs only after both extras are read, because initView picks the fragment from intExtra.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
    }

    private void initView() {
        mPthIvTipsClose = findViewById(R.id.pth_iv_tips_close);
        mPthTvTipsTitle = findViewById(R.id.pth_tv_tips_title);
        // throttleFirst keeps only the first tap in each 2-second window, so a quick double tap
        // calls finish once.
        RxView.clicks(mPthIvTipsClose).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finish();
            }
        });

        // replace rather than add, so the container only ever holds the one chosen fragment.
        if (intExtra == 0) {
            mPthTvTipsTitle.setText("模拟考试");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pth_fl_exam, new ExamFragment())
                    .commit();
        } else {
            mPthTvTipsTitle.setText("直播列表");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pth_fl_exam, new LivingFragment())
                    .commit();
        }
    }

    @Override
    public void jumpRecord(VideoList data) {
        // Integer.parseInt throws NumberFormatException if the SKU_ID extra is not a decimal
        // integer string.
        LiveJumpHelper.jumpReplay(this,data,Integer.parseInt(mSkuId));
    }

    @Override
    public void jumpLiving(VideoList data) {
        LiveJumpHelper.jumpLive(PTHAppLike.getInstance(),data,Integer.parseInt(mSkuId));
    }
}
