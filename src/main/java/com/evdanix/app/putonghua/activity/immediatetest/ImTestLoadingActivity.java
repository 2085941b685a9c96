/*
 * Shows a 3‑2‑1 countdown before the speech‑evaluation screen, and starts it only once recording
 * permission is granted. Each onResume refreshes the auto‑page tip and, unless a permission dialog
 * is already on screen, asks for RECORD_AUDIO. A grant calls startTime. A refusal shows either a
 * go‑to‑settings dialog or a re‑ask dialog, and each dialog's negative button finishes the screen.
 * startTime chains four animator sets, each started from the previous one's end callback; the last
 * calls goISE, which forwards the launching intent's extras to ImmediateActivity. A generation
 * counter stops an older chain once a newer countdown starts, and isStartIse and isDestroyed keep
 * goISE from launching twice or after destruction.
 */
package com.evdanix.app.putonghua.activity.immediatetest;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediate.ImmediateActivity;
import com.evdanix.app.putonghua.utils.DialogUtils;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 功能描述：过度页
 */

public class ImTestLoadingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last permission dialog shown; onResume checks it so that no new permission request is made
     * while this dialog is still visible.
     */
    AlertDialog mAlertDialog;
    /**
     * Becomes true just before ImmediateActivity is started; any later goISE call then only
     * finishes instead of launching a second time.
     */
    private boolean isStartIse = false;

    /**
     * Set in onDestroy so a late end callback from the countdown chain reaches goISE and launches
     * nothing.
     */
    private boolean isDestroyed = false;

    /**
     * Counts started countdowns; a stage only goes on while its countdown is still the latest.
     */
    private int mCountdownGeneration = 0;
    /**
     * Animator set of the stage now running; startTime cancels it before building a new chain.
     */
    private Animator mCountdownAnimator;

    TextView tv_imtestloading;
    TextView tv_imtestloading_tip3;
    FrameLayout sc_imtestloading;
    FrameLayout fl_imtestloading_back;


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a timeout of 2 gives "3. 读完后停止2s系统会自动翻页".
        tv_imtestloading_tip3.setText("3. 读完后停止"+ PthUtils.getVadEosTimeoutSeconds()+"s系统会自动翻页");
        // Each resume with no visible dialog requests again, including the return from system
        // settings; a grant then restarts the countdown from "3".
        if(mAlertDialog ==null || !mAlertDialog.isShowing()){
            requestPermissions();
        }

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        // Flag is set before super.onDestroy so goISE already sees it during teardown.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void initResources() {

    }

    @Override
    public void initListener() {
        // Only the back button listens for clicks; the countdown is driven by the permission
        // result.
        fl_imtestloading_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_imtestloading_back) {
            fl_imtestloading_back();
        }

    }

    public void fl_imtestloading_back() {
        finish();
    }

    @Override
    public void setContentLayout() {
        // The four views are bound here because onResume and startTime use them directly without
        // null checks.
        setContentView(R.layout.activity_imtestloading);
         tv_imtestloading = (TextView) findViewById(R.id.tv_imtestloading);
         tv_imtestloading_tip3 = (TextView) findViewById(R.id.tv_imtestloading_tip3);
         sc_imtestloading = (FrameLayout) findViewById(R.id.sc_imtestloading);
         fl_imtestloading_back = (FrameLayout) findViewById(R.id.fl_imtestloading_back);
    }

    private void requestPermissions() {
        // RxPermissions emits a single Boolean for this request, true when RECORD_AUDIO is
        // granted.
        new RxPermissions(this).request(new String[]
                {android.Manifest.permission.RECORD_AUDIO}
        ).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                // The Consumer is raw, so the emitted value arrives as Object and is cast back to
                // Boolean.
                handlePermissionResult((Boolean) o);
            }

            // On denial the dialog is chosen by shouldShowAllRationale: false leads to the
            // settings dialog, true to a dialog offering to ask again; both store the dialog in
            // mAlertDialog.
            public void handlePermissionResult(Boolean granted) throws Exception {
                if (granted) {
                    //每个权限都授予
                   startTime();
                } else {
                    //时候拒绝过
                    if (!PthUtils.shouldShowAllRationale(ImTestLoadingActivity.this, new String[]
                            {android.Manifest.permission.RECORD_AUDIO})) {
                        //点击了不在询问的按钮,跳到系统设置
                        mAlertDialog = DialogUtils.showDialog(ImTestLoadingActivity.this, getString(R.string.go_setting_permissions, "录音"), "取消", "去设置", new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                // The activity stays open; when the user comes back, onResume
                                // requests again if this dialog is no longer showing.
                                PthUtils.openSettingsSafely(ImTestLoadingActivity.this);

                            }

                            @Override
                            public void onNegative() {
                                // Declining to open settings leaves the screen without starting
                                // the countdown.
                                finish();
                            }

                            @Override
                            public void onNeutral() {

                            }
                        });
                    } else {
                        mAlertDialog = DialogUtils.showDialog(ImTestLoadingActivity.this,
                                "语音评测正常运行须使用录音权限", "返回",
                                "重新授权", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onPositive() {
                                        // Asks again; the new result comes back through
                                        // handlePermissionResult, so a second denial shows a
                                        // dialog again.
                                        requestPermissions();
                                    }

                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }

                                    @Override
                                    public void onNeutral() {

                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * Builds the intent for ImmediateActivity from the launching intent and closes this screen; it
     * runs at most once because of isStartIse.
     */
    public void goISE() {
        if (isDestroyed) {
            return;
        }
        if (getIntent() == null || isStartIse) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // A missing extra defaults to source 1. Example: source 1 copies only title and practice
        // type; source 4 or 5 also copies the ISE id and serializable data; other values copy the
        // id but not the data.
        int mSource = getIntent().getIntExtra("IM_SOURCE", 1);
        intent.putExtra("IM_SOURCE", mSource);
        if (mSource != 1) {
            intent.putExtra("ISE_ID_INTENT_KEY", getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0));
        }
        if (mSource == 4 || mSource == 5) {
            intent.putExtra("ISE_DATA_INTENT_KEY", getIntent().getSerializableExtra("ISE_DATA_INTENT_KEY"));
        }
        intent.putExtra("TITLE_NAME_KEY", getIntent().getStringExtra("TITLE_NAME_KEY"));
        intent.putExtra("PRACTICE_TYPE_KEY", getIntent().getIntExtra("PRACTICE_TYPE_KEY", 0));
        intent.setClass(this, ImmediateActivity.class);
        // Set before startActivity so a repeated call falls into the finish‑only branch.
        isStartIse = true;
        startActivity(intent);
        // Finishing removes this screen, so leaving ImmediateActivity does not return to a
        // finished countdown.
        finish();
    }


    /**
     * Runs the countdown: three 1000 ms digit stages and a 500 ms exit stage, 3500 ms in all,
     * before goISE. Each stage starts the next from its end callback and records itself in
     * mCountdownAnimator.
     */
    public void startTime() {
        // Incremented before the cancel below: cancelling an Android animator also calls its
        // onAnimationEnd, and that old callback must see a different generation and stop.
        final int generation = ++mCountdownGeneration;
        if (mCountdownAnimator != null) {
            mCountdownAnimator.cancel();
        }
        // Stage four fades both views to 0, so alpha is restored in case a chain is restarted
        // after it got that far.
        sc_imtestloading.setAlpha(1f);
        tv_imtestloading.setAlpha(1f);
        //动画1
        final AnimatorSet animatorSet1 = new AnimatorSet();
        tv_imtestloading.setText("3");
        // Each digit stage scales the circle 1 → 2 → 0.8 over 1000 ms; the first two stages
        // accelerate.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleX", 1f, 2f, 0.8f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleY", 1f, 2f, 0.8f);
        objectAnimator1.setInterpolator(new AccelerateInterpolator());
        objectAnimator1.setDuration(1000);
        objectAnimator2.setInterpolator(new AccelerateInterpolator());
        objectAnimator2.setDuration(1000);
        animatorSet1.playTogether(objectAnimator1, objectAnimator2);
        animatorSet1.start();
        // Stored so the next startTime call can cancel whichever stage is running.
        mCountdownAnimator = animatorSet1;
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A stale chain stops here instead of overwriting the digit or mCountdownAnimator
                // of the newer one.
                if (generation != mCountdownGeneration) {
                    return;
                }
                //动画2
                final AnimatorSet animatorSet2 = new AnimatorSet();
                tv_imtestloading.setText("2");
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleX", 1f, 2f, 0.8f);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleY", 1f, 2f, 0.8f);
                objectAnimator3.setInterpolator(new AccelerateInterpolator());
                objectAnimator3.setDuration(1000);
                objectAnimator4.setInterpolator(new AccelerateInterpolator());
                objectAnimator4.setDuration(1000);
                animatorSet2.playTogether(objectAnimator3, objectAnimator4);
                animatorSet2.start();
                mCountdownAnimator = animatorSet2;
                animatorSet2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (generation != mCountdownGeneration) {
                            return;
                        }
                        //动画3
                        final AnimatorSet animatorSet3 = new AnimatorSet();
                        tv_imtestloading.setText("1");
                        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleX", 1f, 2f, 0.8f);
                        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleY", 1f, 2f, 0.8f);
                        // The last digit, "1", decelerates instead of accelerating.
                        objectAnimator5.setInterpolator(new DecelerateInterpolator());
                        objectAnimator5.setDuration(1000);
                        objectAnimator6.setInterpolator(new DecelerateInterpolator());
                        objectAnimator6.setDuration(1000);
                        animatorSet3.playTogether(objectAnimator5, objectAnimator6);
                        animatorSet3.start();
                        mCountdownAnimator = animatorSet3;
                        animatorSet3.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (generation != mCountdownGeneration) {
                                    return;
                                }
                                //动画4
                                final AnimatorSet animatorSet4 = new AnimatorSet();
                                // Exit stage: over 500 ms the circle grows from 1× to 15× while
                                // both views fade from 1 to 0, and then the test is launched.
                                ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleX", 1f, 15f);
                                ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(sc_imtestloading, "scaleY", 1f, 15f);
                                objectAnimator7.setInterpolator(new DecelerateInterpolator());
                                objectAnimator7.setDuration(500);
                                objectAnimator8.setInterpolator(new DecelerateInterpolator());
                                objectAnimator8.setDuration(500);
                                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(sc_imtestloading, "alpha", 1f, 0f);
                                ObjectAnimator alpha2 = ObjectAnimator.ofFloat(tv_imtestloading, "alpha", 1f, 0f);
                                alpha1.setInterpolator(new DecelerateInterpolator());
                                alpha1.setDuration(500);
                                alpha2.setInterpolator(new DecelerateInterpolator());
                                alpha2.setDuration(500);
                                animatorSet4.playTogether(objectAnimator7, objectAnimator8, alpha1, alpha2);
                                animatorSet4.start();
                                mCountdownAnimator = animatorSet4;
                                animatorSet4.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Only the current generation may launch, so a cancelled
                                        // or replaced chain never calls goISE.
                                        if (generation != mCountdownGeneration) {
                                            return;
                                        }
                                        goISE();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

}
