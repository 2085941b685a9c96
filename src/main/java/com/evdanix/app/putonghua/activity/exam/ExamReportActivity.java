/*
 * Shows the result of a mock Putonghua test handed over in the intent extras: three section
 * scores, a derived speaking score, a total, a grade, a percentage of users beaten, and
 * per-section replay and practice links. initResources reads the report and depends on the views
 * that initView binds from setContentLayout, so it has to run after them. A report not yet
 * submitted (type 2) is posted to the server with submitResult, and a successful post then calls
 * setExamRate. An already submitted report (type 1) calls setExamRate directly. Source 5 is a
 * guide mode: nothing is submitted, the beaten-users line is hidden and the retry button leads to
 * registration. Sharing opens ReportImageShareDialogFragment, which calls back goShare.
 */
package com.evdanix.app.putonghua.activity.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.AudioPlayer;
import com.evdanix.app.putonghua.utils.ExamEntryUtils;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.ShareHelper;
import com.evdanix.app.putonghua.utils.ShareImageUtils;
import com.evdanix.app.putonghua.view.PTHFireworkDialogFragment;
import com.evdanix.app.putonghua.view.PTHReportDetailsView;
import com.evdanix.app.putonghua.view.ReportImageShareDialogFragment;
import com.evdanix.app.putonghua.view.MessageDialog;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * Implements ShareListener so that the share dialog can hand control back to goShare once the user
 * picks sharing.
 */
public class ExamReportActivity extends BaseActivity implements View.OnClickListener, ReportImageShareDialogFragment.ShareListener {
    private TextView mExamReportDefeatedTv;             //打败全国xx用户
    private SimpleDraweeView mExamReportHuaSdv;         //话的icon
    private SimpleDraweeView mExamReportYuanSdv;       //圆的icon
    private TextView mExamReportLevelTv;                //等级
    private TextView mExamReportScoreTv;                //分数
    private TextView mExamReportPhraseTv;               // 短语
    private TextView mExamReportShareTv;               // 分享语
    private LinearLayout mExamReportShareLl;            //分享按钮
    private TextView mBarTitle;
    private LinearLayout mActionBarBack;
    private PTHReportDetailsView mExamReportOnePrdv, mExamReportMorePrdv, mExamReportEssayPrdv;
    private ConstraintLayout mExamReportSpeakCl;
    private TextView mExamReportRetryTv;
    /**
     * Read from the intent, defaulting to 0. It keys the stored audio paths and both server calls.
     */
    private long mExamId;
    private int mReportType = 2; //1是提交成功  2是未提交（默认）
    /**
     * Stays -1 until setExamRate gets a reply, so a share made before that reply passes -1 into
     * the share image.
     */
    private int mDefeatedNum = -1;
    /**
     * Defaults to 4 when the intent lacks it. Only the value 5 changes behaviour anywhere in this
     * class.
     */
    private int mSource; //来源，5为新手教程
    /**
     * Every question of the exam. It is filtered by type for the practice screens and passed whole
     * to a retry.
     */
    private ArrayList<PTHTitle> mTitles;
    private TextView mExamReportSpeakScoreTv;
    /**
     * Section scores stay 0.0 when the report lacks a group. The speaking and total scores are
     * derived from the section scores in initResources.
     */
    private double mOneScore, mEssayScore, mMoreScore, mTotalScore, mSpeakScore;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_exam_report);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSourceView(mSource);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initResources() {
        // A missing extras bundle leaves the screen with empty views and does not finish it. Only
        // a missing report finishes it.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            PTHTestServerBean report = (PTHTestServerBean) bundle.getSerializable("REPORT_DATA_KEY");
            if (null == report) {
                finish();
            } else {
                mExamId = bundle.getLong("ISE_ID_INTENT_KEY", 0);
                mReportType = bundle.getInt("REPORT_TYPE_KEY", 2);
                mSource = bundle.getInt("IM_SOURCE", 4);
                mTitles = (ArrayList<PTHTitle>) bundle.getSerializable("ISE_DATA_INTENT_KEY");
                // The reads stop at the first missing group or content, so every later section
                // keeps its 0.0 score.
                try {
                    mOneScore = report.getGroups().get(0).getContents().get(0).getScore();
                    mMoreScore = report.getGroups().get(1).getContents().get(0).getScore();
                    mEssayScore = report.getGroups().get(2).getContents().get(0).getScore();
                } catch (Exception e) {
                    //只为了规避崩溃
                }
                // Each section is scaled by its maximum (10, 20, 30), the three are averaged, and
                // the result is scaled to 40. For sections 8, 15 and 24: (0.8 + 0.75 + 0.8) / 3 ×
                // 40 = 31.33. The total is then 8 + 15 + 24 + 31.33 = 78.33, out of a maximum of
                // 100.
                mSpeakScore = PthUtils.roundToTwoDecimals(((mOneScore / 10.0) + (mMoreScore / 20.0) + (mEssayScore / 30.0)) / 3 * 40);
                mTotalScore = PthUtils.roundToTwoDecimals(mOneScore + mMoreScore + mEssayScore + mSpeakScore);
                initScoreView(mTotalScore);
                mExamReportSpeakScoreTv.setText(mSpeakScore + "");

                // Recording paths are stored per exam id and section index 1 to 3. The empty
                // default is used when no recording was saved for that section.
                String onePath = PrefsUtils.getString(ExamReportActivity.this, "EXAM_AUDIO_PATH_SHARE_KEY_" + mExamId + "_" + 1, "");
                String morePath = PrefsUtils.getString(ExamReportActivity.this, "EXAM_AUDIO_PATH_SHARE_KEY_" + mExamId + "_" + 2, "");
                String essayPath = PrefsUtils.getString(ExamReportActivity.this, "EXAM_AUDIO_PATH_SHARE_KEY_" + mExamId + "_" + 3, "");
                //设置一级
                if (report.getGroups().size() > 0) {
                // 10 is the section maximum used by the detail view. The guide-mode flag is passed
                // as mSource == 5.
                mExamReportOnePrdv.setData(report.getGroups().get(0), 10, onePath, mSource == 5, false, new PTHReportDetailsView.ExerciseClickListener() {
                    @Override
                    public void onExerciseClick() {
                        // Opens single-syllable practice: content id 0, practice type 1, no exam
                        // button, and only the questions of type 1.
                        Intent it = new Intent(ExamReportActivity.this, PTHPracticeActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("IM_SOURCE", mSource); //来源
                        bd.putLong("CONTENT_ID_INTENT_KEY", 0); //课程id
                        bd.putInt("PRACTICE_TYPE_KEY", 1); //字词拼音类型
                        bd.putBoolean("PRACTICE_IS_SHOW_TEST", false); //是否显示去考试
                        bd.putString("TITLE_NAME_KEY", "读单音节词"); //模块名称
                        bd.putSerializable("PRACTICE_KAO_DATA", getTitleByTitleType(1));
                        it.putExtras(bd); //传Bundle参数
                        startActivity(it);
                    }
                });
                }
                //设置多级
                if (report.getGroups().size() > 1) {
                // Same wiring for the two-syllable section: maximum 20, practice type 2.
                mExamReportMorePrdv.setData(report.getGroups().get(1), 20, morePath, mSource == 5, false, new PTHReportDetailsView.ExerciseClickListener() {
                    @Override
                    public void onExerciseClick() {
                        Intent it = new Intent(ExamReportActivity.this, PTHPracticeActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("IM_SOURCE", mSource); //来源
                        bd.putLong("CONTENT_ID_INTENT_KEY", 0); //课程id
                        bd.putInt("PRACTICE_TYPE_KEY", 2); //字词拼音类型
                        bd.putBoolean("PRACTICE_IS_SHOW_TEST", false); //是否显示去考试
                        bd.putString("TITLE_NAME_KEY", "读双音节词"); //模块名称
                        bd.putSerializable("PRACTICE_KAO_DATA", getTitleByTitleType(2));
                        it.putExtras(bd); //传Bundle参数
                        startActivity(it);
                    }
                });
                }
                //设置短文
                if (report.getGroups().size() > 2) {
                // Same wiring for the passage section: maximum 30, practice type 3.
                mExamReportEssayPrdv.setData(report.getGroups().get(2), 30, essayPath, mSource == 5, false, new PTHReportDetailsView.ExerciseClickListener() {
                    @Override
                    public void onExerciseClick() {
                        Intent it = new Intent(ExamReportActivity.this, PTHPracticeActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("IM_SOURCE", mSource);//来源
                        bd.putLong("CONTENT_ID_INTENT_KEY", 0); //课程id
                        bd.putInt("PRACTICE_TYPE_KEY", 3); //字词拼音类型
                        bd.putBoolean("PRACTICE_IS_SHOW_TEST", false); //是否显示去考试
                        bd.putString("TITLE_NAME_KEY", "400字短文朗读"); //模块名称
                        bd.putSerializable("PRACTICE_KAO_DATA", getTitleByTitleType(3));
                        it.putExtras(bd); //传Bundle参
                        startActivity(it);
                    }
                });
                }
                // A fresh result outside guide mode is submitted. A total of 87 or more also shows
                // the rating prompt and fireworks, without waiting for the submit to finish.
                if (mReportType == 2 && mSource != 5) {
                    submitResult(mTotalScore, 0, report);
                    if (mTotalScore >= 87) {
                        showHaoPing();
                        showFirework();
                    }
                }
                // A result that was already submitted only needs the beaten-users percentage.
                if (mReportType == 1 && mSource != 5) {
                    setExamRate();
                }
                // INVISIBLE rather than GONE keeps the hidden line's space, so the layout does not
                // shift.
                if (mSource == 5) {
                    //  首页新手教程，隐藏打败了用户的那行字，并将引导页置为完成
                    mExamReportDefeatedTv.setVisibility(View.INVISIBLE);
                    PrefsUtils.putBoolean(ExamReportActivity.this, "HOME_GUIDE_FINISH", true);
                } else {
                    mExamReportDefeatedTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //初始化source相关的
    private void initSourceView(int source) {
        // In guide mode the retry view becomes an unlock-everything prompt that is hidden once the
        // user is logged in. Otherwise it keeps its visibility and shows the retry text.
        if (source == 5) {
            if (AppHelper.isLoggedIn()) {
                mExamReportRetryTv.setVisibility(View.GONE);
            } else {
                mExamReportRetryTv.setVisibility(View.VISIBLE);
                mExamReportRetryTv.setText(R.string.pth_unlock_all_function);
            }
        } else {
            mExamReportRetryTv.setText(R.string.pth_retry_test);
        }
    }

    private void showFirework() {
        // Skips the dialog when the activity is already closing, because it cannot be shown on a
        // finishing host.
        if (!isFinishing()) {
            PTHFireworkDialogFragment fireworkDialogFragment = new PTHFireworkDialogFragment();
            fireworkDialogFragment.show(getSupportFragmentManager(), "Firework");
        }
    }

    // 获取打败用户的比例
    private void setExamRate() {
        // The request is bound to the activity lifecycle, runs on the IO scheduler, and delivers
        // on the main thread because both callbacks write to views.
        MandarinApiClient.getApiService().getDefeatedRate(AppHelper.getUserId(), mExamId)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(ExamReportActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        // The server returns the percentage as text. It is parsed here so that
                        // goShare can put it into the share image.
                        mDefeatedNum = Integer.valueOf(s);
                        mExamReportDefeatedTv.setText("打败了全国" + s + "%的用户");
                    }

                    @Override
                    public void showMessage(int code, String msg, String response) {
                        // When the server reports a problem, the screen falls back to 0% and the
                        // share image also gets 0.
                        mDefeatedNum = 0;
                        mExamReportDefeatedTv.setText("打败了全国" + 0 + "%的用户");
                    }
                });
    }

    //记录自测成绩
    private void submitResult(double score, int type, PTHTestServerBean report) {
        // The whole report is serialized to JSON with Gson and sent with the score and type 0.
        // setExamRate runs only after a successful submit, so a failed submit leaves mDefeatedNum
        // at -1.
        String reportJson = new Gson().toJson(report);
        MandarinApiClient.getApiService().submitExamResult(mExamId, AppHelper.getUserId(), score, type, reportJson)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        setExamRate();
                    }
                });
    }

    /**
     * The grade text comes from PthUtils. The share and phrase texts use the same thresholds of 70
     * and 87.
     */
    private void initScoreView(double score) {
        mExamReportScoreTv.setText(String.valueOf(score));
        mExamReportLevelTv.setText(PthUtils.getGradeLevel(score));
        mExamReportShareTv.setText(getShareTvStr(score));
        mExamReportPhraseTv.setText(getPhraseTvStr(score));
    }

    @Override
    public void initListener() {
        // Only three views take clicks, and all of them go through onClick below.
        mActionBarBack.setOnClickListener(this);
        mExamReportShareLl.setOnClickListener(this);
        mExamReportRetryTv.setOnClickListener(this);
    }

    /**
     * Must run before initResources, which writes into these views straight away.
     */
    public void initView() {
        mActionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
        mBarTitle = findViewById(R.id.bar_title);

        mExamReportHuaSdv = findViewById(R.id.exam_report_hua_sdv);
        mExamReportYuanSdv = findViewById(R.id.exam_report_yuan_sdv);
        mExamReportLevelTv = findViewById(R.id.exam_report_level_tv);
        mExamReportScoreTv = findViewById(R.id.exam_report_score_tv);
        mExamReportDefeatedTv = findViewById(R.id.exam_report_defeated_tv);
        mExamReportPhraseTv = findViewById(R.id.exam_report_phrase_tv);
        mExamReportShareTv = findViewById(R.id.exam_report_share_tv);
        mExamReportShareLl = findViewById(R.id.exam_report_share_ll);

        mExamReportOnePrdv = findViewById(R.id.exam_report_one_prdv);
        mExamReportMorePrdv = findViewById(R.id.exam_report_more_prdv);
        mExamReportEssayPrdv = findViewById(R.id.exam_report_essay_prdv);
        mExamReportSpeakCl = findViewById(R.id.exam_report_speak_cl);
        mExamReportRetryTv = findViewById(R.id.exam_report_retry_tv);
        mExamReportSpeakScoreTv = findViewById(R.id.exam_report_speak_score_tv);

        mBarTitle.setText(R.string.ise_report);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The currently playing detail view is held in a static field. Stopping it and clearing
        // the field means no audio keeps playing after this screen leaves the foreground.
        if (PTHReportDetailsView.currentPlayingView != null) {
            PTHReportDetailsView.currentPlayingView.stopPlayback();
            PTHReportDetailsView.currentPlayingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared AudioPlayer singleton is released when this screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    //弹出好评弹窗
    private void showHaoPing() {
        // The flag is cleared before the dialog is shown, so the prompt appears at most once,
        // whether it is confirmed or cancelled.
        boolean is_show_haoping = PrefsUtils.getBoolean(ExamReportActivity.this, "is_show_haoping", true);
        if (is_show_haoping) {
            PrefsUtils.putBoolean(ExamReportActivity.this, "is_show_haoping", false);
            final MessageDialog messageDialog = new MessageDialog(ExamReportActivity.this);
            messageDialog.setTitleText(getResources().getString(R.string.pth_haoping_title));
            messageDialog.setMessageText(getResources().getString(R.string.pth_haoping_messate));
            messageDialog.setNegativeButton("取消", null);
            messageDialog.setPositiveButton("确认", new MessageDialog.ButtonClickListener() {
                @Override
                public void onClick2(DialogInterface dialog) {
                    try {
                        // Opens the app's store page. The catch covers devices where no app can
                        // handle a market link.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            messageDialog.show();
        }
    }

    /**
     * Always returns a new list, which is empty when mTitles is null or no question has that type.
     */
    public ArrayList<PTHTitle> getTitleByTitleType(int type) {
        ArrayList<PTHTitle> titles = new ArrayList<>();
        if (mTitles != null) {
            for (PTHTitle title : mTitles) {
                if (title.getType() == type)
                    titles.add(title);
            }
        }
        return titles;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.exam_report_retry_tv:
                // Guide mode goes to registration. Otherwise the screen finishes only when
                // ExamEntryUtils reports that a new test or share flow started.
                if (mSource == 5) {
                    PthUtils.goRegister(this, "home_page", "r_xsydzc_homeregister");
                } else {
                    StatsTracker.onEvent(ExamReportActivity.this, "mokao_restart");
                    if (ExamEntryUtils.startExamShareOrTest(ExamReportActivity.this, mTitles, mExamId, "", getSupportFragmentManager())) {
                        StatsTracker.onEvent(ExamReportActivity.this, "mokao_repeatceshi");
                        new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ExamReportActivity.class, "mokao_repeatceshi"));
                        finish();
                    }
                }
                break;
            //分享
            case R.id.exam_report_share_ll:
                // The share click is counted under a guide or normal key depending on the source.
                // The actual sharing happens later in goShare, when the dialog calls back.
                new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(ExamReportActivity.class, "exam_report_share"));
                if (mSource == 5) {
                    StatsTracker.onCountedEvent(this, StatsTracker.shareTypeId, "xinshou_sucess");
                } else {
                    StatsTracker.onCountedEvent(this, StatsTracker.shareTypeId, "zhenti_clicktimes");
                }
                new ReportImageShareDialogFragment().show(getSupportFragmentManager(), "ReportImageShareDialogFragment");
                break;
        }
    }

    //第二个文言
    public String getShareTvStr(double score) {
        // Below 70 and from 70 up to 87 are the low and middle bands. 87 to 100 is the top band,
        // and anything else (above 100 or NaN) falls back to the first text. Example: 78.33
        // selects 晒晒成绩.
        String str = "求安慰，要抱抱";
        if (score < 70) {
            str = "求安慰，要抱抱";
        } else if (score >= 70 && score < 87) {
            str = "晒晒成绩";
        } else if (score >= 87 && score <= 100) {
            str = "独孤求败啊";
        } else {
            str = "求安慰，要抱抱";
        }
        return str;
    }

    //默认文言
    public String getPhraseTvStr(double score) {
        // Uses the same three bands as getShareTvStr. Example: 92 selects 请收下我的膝盖.
        String str = "继续努力fighting干吧！";
        if (score < 70) {
            str = "继续努力fighting干吧！";
        } else if (score >= 70 && score < 87) {
            str = "还不错哦。";
        } else if (score >= 87 && score <= 100) {
            str = "请收下我的膝盖";
        } else {
            str = "继续努力fighting干吧！";
        }
        return str;
    }

    @Override
    public void goShare() {
        // Builds the result image from the rounded section scores, the speaking and total scores
        // (already rounded), and mDefeatedNum. On success the image URL is posted to WeChat
        // Moments. Upload failure, share error and cancel are all ignored.
        ShareImageUtils.shareLevelFourResult(this, new ShareImageUtils.ShareCallback() {
            @Override
            public void onSuccess(String url) {
                ShareHelper.shareToWechatMoments(ExamReportActivity.this, url, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //分享成功
                        if (mSource == 5) {
                            StatsTracker.onEvent(ExamReportActivity.this, "xinshou_sucess");
                        } else {
                            StatsTracker.onEvent(ExamReportActivity.this, "zhenti_sucess");
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        //分享失败
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }

            @Override
            public void onFail() {

            }
        }, PthUtils.roundToTwoDecimals(mOneScore), PthUtils.roundToTwoDecimals(mMoreScore),
                PthUtils.roundToTwoDecimals(mEssayScore), mSpeakScore, mTotalScore, mDefeatedNum);
    }
}
