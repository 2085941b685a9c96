/*
 * Shows a practice report built from intent extras and uploads the result for that content.
 * onCreate binds the views, then initdata reads the server bean, title list, content id and audio
 * path. The first group's section type sets the maximum score: 10, 20 or 30 for types 1 to 3. The
 * result is submitted and PTHReportDetailsView is filled; its exercise callback reopens the
 * practice screen in review mode with the saved titles. Leaving the screen stops any report audio
 * that is playing, and destroying it releases the shared AudioPlayer.
 */
package com.evdanix.app.putonghua.activity.exampractice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.BaseModle;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.db.ContentDao;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.AudioPlayer;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.view.PTHReportDetailsView;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 测试报告
 */

public class PTHExamPracticeReportActivity extends RxFragmentActivity {
    private ImageView mPthIvPracticeClose;
    private PTHReportDetailsView mPthPracticeReportDetails;
    /**
     * Only the first group, and its first content, of this bean are used anywhere in the activity.
     */
    private PTHTestServerBean serverBean;
    private ArrayList<PTHTitle> pthTitles;
    private long mContentId;
    private String mAudioPath;
    /**
     * Set in initdata only for section types 1 to 3, and stays null otherwise. It also forms part
     * of the tracking key for the exercise click.
     */
    private String umentEventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pthexam_practice_report);

        initView();

        initdata();

        initListener();
    }

    private void initListener() {
        // throttleFirst passes the first tap and ignores further taps for the next 2 seconds, so a
        // double tap calls finish only once.
        RxView.clicks(mPthIvPracticeClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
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
        // currentPlayingView is a static field shared across views. Stopping it and clearing it
        // here keeps report audio from playing on after the screen loses the foreground.
        if (PTHReportDetailsView.currentPlayingView != null) {
            PTHReportDetailsView.currentPlayingView.stopPlayback();
            PTHReportDetailsView.currentPlayingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().release();
    }

    private void initView() {
        mPthIvPracticeClose = (ImageView) findViewById(R.id.pth_iv_practice_close);
        mPthPracticeReportDetails = (PTHReportDetailsView) findViewById(R.id.pth_practice_report_details);
    }

    private void initdata() {
        // The extras must be present and must hold the report bean, because both are dereferenced
        // right away.
        serverBean = (PTHTestServerBean) getIntent().getExtras().getSerializable("REPORT_DATA_KEY");
        pthTitles = (ArrayList<PTHTitle>) getIntent().getExtras().getSerializable("PRACTICE_TITLE_LIST");
        mContentId = getIntent().getExtras().getLong("CONTENT_ID_INTENT_KEY");
        mAudioPath = getIntent().getExtras().getString("AUDIO_PATH_INTENT_KEY");
        // The maximum score for the section. For any type other than 1 to 3 it stays 0, no event
        // is sent and the uploaded score is 0.
        double score = 0;
        if (serverBean.getGroups().get(0).getSecondType() == 1) {
            score = 10;
            umentEventId = "danyinjie_baogao";
            StatsTracker.onEvent(this,umentEventId);
        } else if (serverBean.getGroups().get(0).getSecondType() == 2) {
            score = 20;
            umentEventId = "doubleyinjie_baogao";
            StatsTracker.onEvent(this,umentEventId);
        } else if (serverBean.getGroups().get(0).getSecondType() == 3) {
            score = 30;
            umentEventId = "duanwen_baogao";
            StatsTracker.onEvent(this,umentEventId);
        }
        submitExerciseResult(serverBean.getGroups().get(0).getContents().get(0), score);
        // The detail view receives the first group, the maximum score, the recorded audio path and
        // the callback used by its exercise button.
        mPthPracticeReportDetails.setData(serverBean.getGroups().get(0), score,mAudioPath, new PTHReportDetailsView.ExerciseClickListener() {
            @Override
            public void onExerciseClick() {
                new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(PTHExamPracticeReportActivity.class, umentEventId + "_go_exercise"));
                Intent intent = new Intent(PTHExamPracticeReportActivity.this, PTHPracticeActivity.class);
                Bundle bundle = new Bundle();
                // Unlike the list screen, this opens the practice screen with the test flag false
                // and passes the title list as exam data, so the same content can be practised
                // again.
                bundle.putInt("IM_SOURCE", 3);
                bundle.putLong("CONTENT_ID_INTENT_KEY", mContentId);
                bundle.putInt("PRACTICE_TYPE_KEY", serverBean.getGroups().get(0).getSecondType());
                bundle.putBoolean("PRACTICE_IS_SHOW_TEST", false);
                bundle.putSerializable("PRACTICE_KAO_DATA", pthTitles);
                bundle.putString("TITLE_NAME_KEY", serverBean.getGroups().get(0).getContents().get(0).getTitle());
                intent.putExtras(bundle);
                PTHExamPracticeReportActivity.this.startActivity(intent);
            }
        });
    }

    private void submitExerciseResult(PTHTestServerBean.GroupBean.ContentBean contentBean, double score){
        // Scales the content score by the maximum divided by 5 and truncates it to two decimals.
        // For example, 3.5 with a maximum of 20 gives 3.5 × 4 = 14.00, and 2.333 with a maximum of
        // 10 gives 4.666, which is cut to 4.66.
        double dataScore = BigDecimal.valueOf(contentBean.getScore() * (score/5)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();

        ContentDao contentDao = new ContentDao();
        // The local record is needed only for its group id. A missing record for mContentId makes
        // the next call throw.
        PTHContent content = contentDao.getContentAndTitles(this, mContentId);
        MandarinApiClient.getApiService().uploadExerciseResult(content.getGroup_id(),mContentId, AppHelper.getUserId(),dataScore,contentBean.getTimeLen())
                .compose(this.<BaseModle<String>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(this) {
                    @Override
                    public void onSuccess(String bean) {

                    }
                });
    }
}
