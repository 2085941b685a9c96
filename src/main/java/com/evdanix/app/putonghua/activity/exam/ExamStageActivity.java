/*
 * Shows a short stage-transition screen during an exam. The content scales and slides in, then a
 * countdown runs on the current stage's number view. When the countdown reaches zero or the close
 * icon is tapped, a sticky submit event is posted on the EventBus and the screen finishes. The
 * stage read from the launching intent decides which countdown view is used and whether stage two
 * is drawn as completed. The isStart flag is shared by the animation end, the countdown and the
 * close icon so that the event is posted at most once.
 */
package com.evdanix.app.putonghua.activity.exam;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PTHEventMsg;
import com.evdanix.app.putonghua.utils.RequestCodes;
import com.evdanix.library.duia_utils.ImageUriUtils;
import com.evdanix.library.duia_utils.DimenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.sort.DefaultSort;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ExamStageActivity extends BaseActivity {
    /**
     * Stage number taken from the intent. The value 3 switches to the stage-three countdown; any
     * other value keeps the stage-two countdown. It stays 2 when there is no intent or no extra.
     */
    int stage = 2;
    /**
     * Set once the submit event has been posted. Later timer ticks, close taps and the end of the
     * entrance animation check it and do nothing.
     */
    boolean isStart = false;

    private LinearLayout mExamStageContentLl;
    private SimpleDraweeView mExamStage2IconSdv;
    private TextView mExamStage2TimeNumTv;
    private TextView mExamStage2TimeSTv;
    private ImageView mExamStage2DuiIv;
    private TextView mExamStage2HintTv;

    private SimpleDraweeView mExamStage3IconSdv;
    private TextView mExamStage3TimeNumTv;
    private TextView mExamStage3TimeSTv;
    private ImageView mExamStage3DuiIv;
    private TextView mExamStage3HintTv;
    private LinearLayout mExamStage3HintLl;
    private ImageView mExamStageCloseIv;
    /**
     * Countdown subscription; startNextStage disposes it so no further ticks reach a finishing
     * screen.
     */
    private Disposable mTimerDisposable;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_exam_stage);
        // Views are bound here because initResources reads them, so it has to run after this call.
        initView();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initResources() {
        Intent intent = getIntent();
        if (intent != null) {
            stage = intent.getIntExtra("EXAM_STAGE_NUM_INTENT_KEY", 2);
        }
        // For stage 3, stage two is switched to its finished look: check image shown, countdown
        // hidden, completed hint text and colour. Stage three's countdown and hint row are shown
        // instead.
        if (stage == 3) {
            mExamStage2DuiIv.setVisibility(View.VISIBLE);
            mExamStage2TimeNumTv.setVisibility(View.GONE);
            mExamStage2TimeSTv.setVisibility(View.GONE);
            mExamStage2HintTv.setTextColor(getResources().getColor(R.color.pthcolor7));
            mExamStage2IconSdv.setImageURI(ImageUriUtils.fromResId(R.drawable.jd_wc));
            mExamStage2HintTv.setText("第二部分测试已完成");

            mExamStage3TimeNumTv.setVisibility(View.VISIBLE);
            mExamStage3TimeSTv.setVisibility(View.VISIBLE);
            mExamStage3IconSdv.setImageURI(ImageUriUtils.fromResId(R.drawable.exam_stage_num_bg));
            mExamStage3HintLl.setVisibility(View.VISIBLE);

        }
        startLoadingAnimator();
    }

    private void startLoadingAnimator() {
        // Entrance animation: the content grows from zero to full size over 1000 ms while sliding
        // in from one screen width to the left over 800 ms. DefaultSort(1200) staggers the start
        // across the layout's children.
        Animator animator1 = ObjectAnimator.ofFloat(mExamStageContentLl, "scaleX", 0f, 1f).setDuration(1000);
        animator1.setInterpolator(new DecelerateInterpolator());
        Animator animator2 = ObjectAnimator.ofFloat(mExamStageContentLl, "scaleY", 0f, 1f).setDuration(1000);
        animator2.setInterpolator(new DecelerateInterpolator());
        Animator animator3 = ObjectAnimator.ofFloat(mExamStageContentLl, "translationX", -DimenUtils.getScreenWidth(this), 0f).setDuration(800);
        new Spruce.SpruceBuilder(mExamStageContentLl)
                .sortWith(new DefaultSort(1200))
                .animateWith(animator1, animator2, animator3)
                .start().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the screen was already closed during the entrance, no countdown is started.
                if (isStart) {
                    return;
                }
                if (stage == 3) {
                    startTimer(mExamStage3TimeNumTv);
                } else {
                    startTimer(mExamStage2TimeNumTv);
                }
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {

    }

    /**
     * Counts down on the given view one step per second, replaying the view's fade animation on
     * each step, and then moves on to the next stage.
     */
    private void startTimer(final TextView timeView) {
        startTextAnim(timeView);
        // interval emits 0, 1, 2 and so on, starting one second after subscription. The value 2
        // minus the tick shows 2 at tick 0, 1 at tick 1 and 0 at tick 2. Tick 2 also calls
        // startNextStage, so the screen closes about three seconds after the entrance animation
        // ends.
        mTimerDisposable = Observable.
                interval(1L, 1L, TimeUnit.SECONDS).//延迟1秒，每隔一秒发送一条数据
                subscribeOn(Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).//切换到主线程执行
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        timeView.setText(String.valueOf(2L - aLong));
                        startTextAnim(timeView);
                        if (aLong == 2L) {
                            startNextStage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Single exit used by both the countdown and the close icon. The isStart guard stops a second
     * event post and a second finish.
     */
    private void startNextStage() {
        if (!isStart) {
            if (mTimerDisposable != null) {
                mTimerDisposable.dispose();
            }
            isStart = true;
            PTHEventMsg msg = new PTHEventMsg();
            msg.eventCode = RequestCodes.submitTestEventCode;
            // The event is posted sticky, so a subscriber that registers after this screen has
            // finished still receives the submit request.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(msg);
            finish();
        }
    }


    public void initView() {
        mExamStage2IconSdv = (SimpleDraweeView) findViewById(R.id.exam_stage_2_icon_sdv);
        mExamStage2TimeNumTv = (TextView) findViewById(R.id.exam_stage_2_time_num_tv);
        mExamStage2TimeSTv = (TextView) findViewById(R.id.exam_stage_2_time_s_tv);
        mExamStage2DuiIv = (ImageView) findViewById(R.id.exam_stage_2_dui_iv);
        mExamStage2HintTv = (TextView) findViewById(R.id.exam_stage_2_hint_tv);
        mExamStage3IconSdv = (SimpleDraweeView) findViewById(R.id.exam_stage_3_icon_sdv);
        mExamStage3TimeNumTv = (TextView) findViewById(R.id.exam_stage_3_time_num_tv);
        mExamStage3TimeSTv = (TextView) findViewById(R.id.exam_stage_3_time_s_tv);
        mExamStage3DuiIv = (ImageView) findViewById(R.id.exam_stage_3_dui_iv);
        mExamStage3HintTv = (TextView) findViewById(R.id.exam_stage_3_hint_tv);
        mExamStage3HintLl = (LinearLayout) findViewById(R.id.exam_stage_3_hint_ll);
        mExamStageContentLl = (LinearLayout) findViewById(R.id.exam_stage_content_ll);
        mExamStageCloseIv = (ImageView) findViewById(R.id.exam_stage_close_iv);
        mExamStageCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextStage();
            }
        });
    }

    /**
     * Fades the view in and out. Alpha 0 to 1 in REVERSE mode with two repeats gives three 500 ms
     * passes (0 to 1, 1 to 0, 0 to 1), ending fully visible after 1.5 s. The scale animators run
     * from 1 to 1 and leave the size unchanged.
     */
    public void startTextAnim(TextView textView) {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 1f).setDuration(500);
        anim1.setInterpolator(interpolator);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(2);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 1f).setDuration(500);
        anim2.setInterpolator(interpolator);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(2);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).setDuration(500);
        anim3.setInterpolator(interpolator);
        anim3.setRepeatMode(ValueAnimator.REVERSE);
        anim3.setRepeatCount(2);

        anim1.start();
        anim2.start();
        anim3.start();
    }

    /**
     * Back is consumed without calling super, so this screen can only be left through the
     * countdown or the close icon.
     */
    @Override
    public void onBackPressed() {
    }
}
