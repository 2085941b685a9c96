/*
 * Runs a timed, recorded speaking-practice session with the iFlytek SpeechEvaluator. execute picks
 * a ReportProvider from the IM_SOURCE intent extra, loads that provider's cards for the current
 * stage, and retry starts recording the current card together with the shared CountdownTimer.
 * Evaluator callbacks drive what follows: a final result loud enough is parsed onto the card and
 * nextPage advances, while a quiet result or an error leads to an automatic retry or a retry
 * button. After the last card, sources 4 and 5 step through stages 1 to 3 before the exam report,
 * and the other sources open their own report. restoreState is expected to run before execute,
 * which hands the kept bundle to the provider once it exists.
 */
package com.evdanix.app.putonghua.activity.immediate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exam.ExamReportActivity;
import com.evdanix.app.putonghua.activity.exam.ExamStageActivity;
import com.evdanix.app.putonghua.activity.exampractice.PTHExamPracticeReportActivity;
import com.evdanix.app.putonghua.activity.immediate.report.ContentReport;
import com.evdanix.app.putonghua.activity.immediate.report.GroupReport;
import com.evdanix.app.putonghua.activity.immediate.report.ReportProvider;
import com.evdanix.app.putonghua.activity.immediate.report.TitleSetReport;
import com.evdanix.app.putonghua.activity.immediatetest.ImmediateTestReportActivity;
import com.evdanix.app.putonghua.activity.test.NanDianTuPoReportActivity;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.d.EvalResult;
import com.evdanix.app.putonghua.d.ResultParser;
import com.evdanix.app.putonghua.utils.CountdownTimer;
import com.evdanix.app.putonghua.utils.LogUploader;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.library.duia_utils.ToastUtils;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class ImmediatePresenter implements ImmediateContract.ImmediatePresenter, CountdownTimer.FinishListener, CountdownTimer.TickListener {

    private static String TAG = ImmediatePresenter.class.getSimpleName();

    ImmediateContract.ImmediateView view;
    /**
     * Chosen in execute from source. It supplies the cards for each stage, saves and restores its
     * own state, and fills the report intent.
     */
    ReportProvider practiceSource;

    /**
     * Cards of the current stage only. submitTest replaces them after a stage change.
     */
    List<CardContent> cards;
    int pageIndex = 0;            //当前页的下标(从0开始)
    /**
     * Reset to 0 on each page turn. retryNoVoice stops retrying on its own once this reaches 2.
     */
    private int noVoiceCount = 0; //无音检测次数
    /**
     * Advanced only for sources 4 and 5, going from 1 to 3. nextPage opens the exam report when
     * the last card of stage 3 is done.
     */
    private int stage = 1;        //练习阶段
    private int source = 0;       //训练类型（4：全真模拟  5：引导页触发的全真模拟）
    private int practiceType = 0; //训练类别

    /**
     * Set by restoreState and cleared by execute, so the saved bundle is applied only once.
     */
    private boolean restoring = false;
    private SpeechEvaluator evaluator;
    /**
     * These defaults are replaced in the constructor. Their values must be final before execute,
     * because configureEvaluator copies them into the evaluator.
     */
    private String vadBeginTimeout = PthUtils.vadBosDefault;
    private String vadEndTimeout = PthUtils.vadEosDefault;


    /**
     * The presenter registers itself with the view. The evaluator is built from the application
     * context rather than from the view's context.
     */
    public ImmediatePresenter(ImmediateContract.ImmediateView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.evaluator = SpeechEvaluator.createEvaluator(view.getContext().getApplicationContext(), null);
        this.vadBeginTimeout = PthUtils.getVadBosTimeout();
        this.vadEndTimeout = PthUtils.getVadEosTimeout();
    }

    @Override
    public void execute() {
        // Evaluator parameters must be in place before the first startEvaluating, which is called
        // at the end of this method.
        configureEvaluator();
        source = view.getIntent().getIntExtra("IM_SOURCE", 0);
        practiceType = view.getIntent().getIntExtra("PRACTICE_TYPE_KEY", 0);
        String titleName = view.getIntent().getStringExtra("TITLE_NAME_KEY");
        // A non-empty TITLE_NAME_KEY extra overrides the default title for each source. Sources 2
        // and 3 both read their content id from ISE_ID_INTENT_KEY, which defaults to 0.
        if (source == 1) {
            view.setTitleText(TextUtils.isEmpty(titleName) ? "智能测试" : titleName);
            practiceSource = new GroupReport(view.getContext());
        } else if (source == 2) {
            view.setTitleText(TextUtils.isEmpty(titleName) ? "难点突破" : titleName);
            practiceSource = new ContentReport(view.getContext(), view.getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0L));
        } else if (source == 3) {
            view.setTitleText(TextUtils.isEmpty(titleName) ? "考题专练" : titleName);
            practiceSource = new ContentReport(view.getContext(), view.getIntent().getLongExtra("ISE_ID_INTENT_KEY", 0L));
        } else if (source == 4 || source == 5) {
            setStageTitle();
            practiceSource = new TitleSetReport(view.getContext(), view.getIntent());
        }

        // restoreState runs before execute and only keeps the bundle. It can be applied only here,
        // once practiceSource exists. A fresh start clears the source's stored data instead.
        if (restoring) {
            restoring = false;
            practiceSource.restoreInstanceState(savedState);
        } else {
            practiceSource.clearStore();
        }

        // stage is 1 on a fresh start. After a restore it holds the saved value, so the matching
        // stage's cards are reloaded.
        cards = practiceSource.getCards(stage);
        view.setViewPageCardContents(cards);
        view.setCurrentPage(pageIndex);

        // For source 5, the first recording waits until the guide is dismissed.
        if (source == 5) {
            view.showGuide(new ImmediateContract.ImmediateView.GuideListener() {
                @Override
                public void onGuideDismissed() {
                    ImmediatePresenter.this.retry();
                }
            });
        } else {
            retry();
        }
    }

    /**
     * 配置语音评估器
     */
    private void configureEvaluator() {

        //设置评测语言
        evaluator.setParameter("language", "zh_cn");
        //设置文本编码
        evaluator.setParameter("text_encoding", "utf-8");
        //设置前端点静音超时
        evaluator.setParameter("vad_bos", vadBeginTimeout);
        //设置后端点静音超时
        evaluator.setParameter("vad_eos", vadEndTimeout);
        //不设置录音超时
        evaluator.setParameter("speech_timeout", "-1");
        //语音结果级别
        evaluator.setParameter("result_level", "complete");
        //设置音频格式
        evaluator.setParameter("audio_format", "wav");

    }

    /**
     * Used only for the staged exam (sources 4 and 5). Any stage other than 1 to 3 falls back to
     * the general exam title.
     */
    private void setStageTitle() {
        if (stage == 1)
            view.setTitleText("读单音节词");
        else if (stage == 2)
            view.setTitleText("读双音节词");
        else if (stage == 3)
            view.setTitleText("400字短文朗读");
        else
            view.setTitleText("全真模考");
    }

    /**
     * 重试
     */
    @Override
    public void retry() {
        // The order matters. Category and audio path are evaluator parameters that must be set
        // before startEvaluating begins the session. The timer length comes from
        // PthUtils.getCardScore for the card. Both timer listeners are registered again here
        // because releaseListeners clears them after every attempt. maxVolume is reset so that the
        // loudness check in onResult looks only at this attempt.
        if (NetworkUtils.isConnected(view.getContext())) {
            setCategory(currentCard().getISECategory());
            setAudioSavePath(createAudioPath());
            showRecordingState();
            view.setCurrentPage(pageIndex);
            CountdownTimer.getInstance().start(PthUtils.getCardScore(currentCard()));
            CountdownTimer.getInstance().setFinishListener(this);
            CountdownTimer.getInstance().setTickListener(this);
            evaluator.startEvaluating(currentCard().getEvaluatorContent(), null, evaluatorListener);
            maxVolume = 0;
        } else {
            showNoNetwork();
        }
    }

    public void setCategory(String category) {
        evaluator.setParameter("category", category);
    }

    /**
     * Each attempt gets a new timestamped file, for example cachePath/pth_1700000000000.wav. The
     * path is also stored on the current card, so the card keeps the file of its latest attempt.
     */
    public String createAudioPath() {
        String mAudioPath = PthUtils.getCacheFilePath() + "/pth_" + System.currentTimeMillis() + ".wav";
        currentCard().setAudioPath(mAudioPath);
        return mAudioPath;
    }

    public void setAudioSavePath(String path) {
        evaluator.setParameter("ise_audio_path", path);
    }

    /**
     * 进入录制状态
     */
    public void showRecordingState() {
        view.showVolume();
        view.showEvaluating();
        view.setProText(view.getContext().getString(R.string.recording_please_loudly));
    }

    @Override
    public void toggleRecording() {
        if (evaluator.isEvaluating()) {
            evaluator.stopEvaluating();
            releaseListeners();
            if (pageIndex == cards.size() - 1) {
                showSubmitState();
            } else {
                showWaitState();
            }
        }
    }

    /**
     * An index beyond the list wraps to the first card. For example, a restored pageIndex of 5
     * with 3 cards returns card 0.
     */
    public CardContent currentCard() {
        if (cards == null) {
            practiceSource.getCards(stage);
        }
        if (pageIndex >= cards.size()) {
            pageIndex = 0;
        }
        return cards.get(pageIndex);
    }

    /**
     * There are three paths. If cards remain, the page advances and recording starts again. On the
     * last card, sources 4 and 5 move to the next stage or to the exam report. The other sources
     * open their report. The source 1 event uses the index before the increment, so leaving the
     * first card logs jiance_part0.
     */
    public void nextPage() {
        if (pageIndex < cards.size() - 1) {
            //不同的训练方式在翻页时的相关统计
            if (source == 1) {
                StatsTracker.onEvent(view.getContext(), "jiance_part" + pageIndex);
            }
            pageIndex++;
            noVoiceCount = 0;
            retry();

            // Runs after retry has already started recording on the new page.
            updateFirstPageTurnCount();

        } else if (source == 4 || source == 5) {
            if (stage >= 3) {
                Intent intent = new Intent(view.getContext(), ExamReportActivity.class);
                practiceSource.buildReport(intent);
                // Extras are copied back with IM_SOURCE only when buildReport put at least one
                // extra on the intent.
                if (intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    bundle.putInt("IM_SOURCE", source);
                    intent.putExtras(bundle);
                }
                //全真模考涉及到引导页的两种情况
                if (source == 5) {
                    StatsTracker.onEvent(view.getContext(), "test_part3");
                } else {
                    PthUtils.incrementQuanZhenTestNum();
                    StatsTracker.onEvent(view.getContext(), "mokao_part3");
                }
                view.getContext().startActivity(intent);
                view.finish();
            } else {
                //不同的训练方式在阶段切换时的相关统计
                if (stage == 1) {
                    if (source == 5) {
                        StatsTracker.onEvent(view.getContext(), "test_part1");
                    } else {
                        StatsTracker.onEvent(view.getContext(), "mokao_part1");
                    }
                } else if (stage == 2) {
                    if (source == 5) {
                        StatsTracker.onEvent(view.getContext(), "test_part2");
                    } else {
                        StatsTracker.onEvent(view.getContext(), "mokao_part2");
                    }
                }
                // Only the stage number and page index change here, and ExamStageActivity is
                // opened. This method neither reloads cards nor starts recording; submitTest does
                // both for the new stage.
                stage++;
                pageIndex = 0;//stage切换后
                view.setCurrentPage(pageIndex);
                openStageExam();
            }
        } else {

            Intent intent = new Intent();
            if (source == 1) {
                intent.setClass(view.getContext(), ImmediateTestReportActivity.class);
                StatsTracker.onEvent(view.getContext(), "jiance_part" + pageIndex);
            } else if (source == 2) {
                PthUtils.incrementNanDianTestNum();
                intent.setClass(view.getContext(), NanDianTuPoReportActivity.class);
                StatsTracker.onEvent(view.getContext(), "nandian_baogao");
            } else if (source == 3) {
                PthUtils.incrementKaoTiTestNum();
                intent.setClass(view.getContext(), PTHExamPracticeReportActivity.class);
                intent.putExtra("PRACTICE_TYPE_KEY", practiceType);
            }
            // For sources 1 to 3, the bundle that buildReport returns is merged into the intent
            // before the report opens.
            intent.putExtras(practiceSource.buildReport(intent));
            view.getContext().startActivity(intent);
            view.finish();
        }
    }

    /**
     * The toast shows only while the stored count is 0. The count goes up on every page turn, so
     * after the first turn (0 to 1) the toast never shows again unless the preferences are
     * cleared.
     */
    private void updateFirstPageTurnCount() {
        String turn_number_share_key = "FIRST_PAGE_TURN_COUNT_SHARE_KEY";
        long turnNumber = PrefsUtils.getLong(view.getContext(), turn_number_share_key, 0L);
        if (turnNumber == 0) {
            String toastAfter = view.getContext().getString(R.string.first_page_turn_toast, PthUtils.getVadEosTimeoutSeconds());
            ToastUtils.show(view.getContext(), toastAfter);
        }
        PrefsUtils.putLong(view.getContext(), turn_number_share_key, ++turnNumber);
    }

    /**
     * Passes the stage that nextPage has just advanced to.
     */
    private void openStageExam() {
        Intent intent = new Intent(view.getContext(), ExamStageActivity.class);
        intent.putExtra("EXAM_STAGE_NUM_INTENT_KEY", stage);
        view.getContext().startActivity(intent);
    }

    public void showNoNetwork() {
        view.showNoNetBar();
        view.showRetryBtn();
        view.hideVolume();
    }


    /**
     * CountdownTimer is a singleton, so the listeners are detached before cancel. This stops its
     * ticks and finish from still reaching this presenter.
     */
    public void releaseListeners() {
        CountdownTimer.getInstance().setTickListener(null);
        CountdownTimer.getInstance().setFinishListener(null);
        CountdownTimer.getInstance().cancel();
    }

    @Override
    public void release() {
        evaluator.cancel();
        evaluator.destroy();
    }

    @Override
    public void submitTest() {
        cards = practiceSource.getCards(stage);
        view.setViewPageCardContents(cards);
        retry();
        setStageTitle();
    }

    @Override
    public void pause() {
        // 取消当前录音
        if (evaluator != null && evaluator.isEvaluating()) {
            // Uses cancel rather than stop, so the attempt is abandoned instead of evaluated. The
            // user has to press retry to record again.
            evaluator.cancel();
            view.hideVolume();
            view.showEvaluating();
            view.showRetryBtn();
            releaseListeners();
        }
    }

    /**
     * 保存当前状态
     */
    @Override
    public void saveState(Bundle out) {
        // The key names must match those read in restoreState. The provider writes its own state
        // into the same bundle.
        out.putInt("mNowPageIndex", pageIndex);
        out.putInt("mStage", stage);
        out.putInt("mNoVoiceCount", noVoiceCount);
        out.putInt("mSource", source);
        out.putInt("mPracticeType", practiceType);
        practiceSource.saveInstanceState(out);
    }

    private Bundle savedState;

    @Override
    public void restoreState(Bundle inState) {

        pageIndex = inState.getInt("mNowPageIndex");
        // Only stage has a fallback of 1. The other values default to 0 when missing.
        stage = inState.getInt("mStage", 1);
        noVoiceCount = inState.getInt("mNoVoiceCount");
        source = inState.getInt("mSource");
        practiceType = inState.getInt("mPracticeType");
        restoring = true;

        // The bundle is kept because practiceSource is created only in execute.
        savedState = inState;
    }

    private void retryNoVoice() {

        // Automatic retries happen only away from the first page, and at most twice per page. For
        // example, on pageIndex 2 with a count of 0, quiet attempts retry with the count going 1
        // and then 2. The third quiet attempt shows the no-voice message and the retry button.
        if ((noVoiceCount < 2) && pageIndex != 0) {
            retry();
            noVoiceCount++;
        } else {
            view.showEvaluating();
            view.showRetryBtn();
            view.setProText(view.getContext().getString(R.string.no_voice_or_small));
            releaseListeners();
        }
    }

    @Override
    public void onTick(int seconds) {
        view.updateTimer(seconds);
    }

    @Override
    public void onFinish() {
        toggleRecording();
    }

    public void showSubmitState() {
        view.hideVolume();
        view.showSubmit();
    }

    public void showWaitState() {
        view.hideVolume();
        view.showPleaseWait();
    }

    /**
     * Peak volume seen by onVolumeChanged during the current attempt. onResult treats any peak
     * below volumeThreshold as no voice.
     */
    private int maxVolume = 0;
    private int volumeThreshold = 5;

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.e(TAG, "返回音频数据：" + bytes.length);
            view.refreshVolumeView(i);
            if (i > maxVolume) {
                maxVolume = i;
            }
        }

        @Override
        public void onBeginOfSpeech() {
            //开始录音
            Log.e(TAG, "evaluator begin");
            showRecordingState();
        }

        @Override
        public void onEndOfSpeech() {
            //结束录音
            Log.e(TAG, "evaluator stoped");
            // Releasing the timer here keeps a later onFinish from calling toggleRecording on a
            // session that has already ended.
            releaseListeners();
            if (pageIndex == cards.size() - 1) {
                showSubmitState();
            } else {
                showWaitState();
            }
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            // Only the final result is handled. For example, a peak of 3 is below the threshold of
            // 5, so it goes to the no-voice path even though a result arrived. Otherwise the
            // result is parsed, stored on the current card, and nextPage advances.
            if (isLast) {
                if (maxVolume < volumeThreshold) {
                    retryNoVoice();
                } else {
                    EvalResult result = new ResultParser().parse(evaluatorResult.getResultString());
                    LogUploader.logLong("evaluator result", result.toString());
                    currentCard().setResult(result);
                    nextPage();
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {

            Log.e(TAG, "evaluator error :" + speechError.getErrorCode());
            // A lost connection is checked before the error code and always ends in the no-network
            // state. Error code 11401 goes to the same retry path as a quiet result. Any other
            // code shows its description and code, and waits for a manual retry.
            if (!NetworkUtils.isConnected(view.getContext())) {
                showNoNetwork();
                releaseListeners();
            } else {
                switch (speechError.getErrorCode()) {
                    case 11401:
                        retryNoVoice();
                        break;
                    default:
                        ToastUtils.show(view.getContext(), speechError.getErrorDescription() + "(Code:" + speechError.getErrorCode() + ")");
                        Log.e("evaluator error :", currentCard().getEvaluatorContent());
                        view.hideVolume();
                        view.showRetryBtn();
                        releaseListeners();
                        break;
                }
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
}
