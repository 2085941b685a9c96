/*
 * Drives one signed-in user through the mock exam end to end: the exam list on the tips screen,
 * unlocking a locked paper by sharing, the preview, the test screen with its two stage pauses, and
 * the report. It ends by reading the exam list back from the server to check that the score was
 * stored. Robolectric runs the main looper only when told to, so every wait goes through until,
 * which alternates real sleeps with idling the looper. awaitStarted builds on until to pick
 * screens out of the application's queue of started activities, and ExamReportTest imports both
 * helpers from here.
 */
package com.evdanix.app.putonghua.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediate.ImmediateActivity;
import com.evdanix.app.putonghua.activity.immediate.ImmediateActivityTest;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.bean.Exam;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.app.res.AppResourceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The mock exam (考) from the list of the stand-in server's exams to the submitted report. */
@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    @Before
    public void installed() {
        // Every test begins from a fresh process with a device id and the launch's permission
        // prompts answered yes; audio recording is granted separately for the test screen.
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
        LaunchHelper.answerPermissions(LaunchHelper.launch(), true);
        LaunchHelper.takeStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // These are the same two online-config values ImmediateActivityTest sets, written with
        // commit so they are stored before any screen reads them.
        AppContext.get().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("ONLINE_CONFIG_VAD_EOS_KEY", "800")
                .putString("ONLINE_CONFIG_VAD_BOS_KEY", "2000").commit();
        // WeChat is installed, so a share to the Moments goes through
        LaunchHelper.giveDeviceWeChat();
    }

    /**
     * Polls done up to 400 times; each round sleeps 50 ms of real time so background threads such
     * as network calls can progress, then idles the main looper by 50 ms so work posted to the
     * main thread runs. That allows about 20 s before the final check. An interrupt becomes an
     * IllegalStateException.
     */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more so a condition met in the last round passes, while one never met fails
        // the test instead of returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Pops the oldest intent from the application's started-activity queue, or returns null when
     * it is empty; each call consumes what it returns.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app starts that matches, skipping others. */
    public static Intent awaitStarted(java.util.function.Predicate<Intent> wanted) {
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand the match out.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next;
            // Drains the queue on each poll and drops every intent that does not match; the
            // found[0] check stops draining at the first match, so intents started after it stay
            // queued for the next call.
            while (found[0] == null && (next = nextStarted()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Matches on the started component's class name; intents without an explicit component never
     * match.
     */
    static Intent awaitStarted(Class<?> screen) {
        return awaitStarted(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    /**
     * Saves a user with the given id through the login library's database; examList later queries
     * with the same id.
     */
    private static void logIn(int id) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername("小林");
        user.setPassword("pth123456");
        LoginDbUtils.saveUser(AppContext.getApplication(), user);
    }

    /**
     * Calls the exam-list endpoint directly on an IO thread, with the result delivered on the main
     * thread, so the value only arrives while until idles the main looper; the AtomicReference
     * carries it out of the observer.
     */
    private static Exam examList(int userId) {
        AtomicReference<Exam> exam = new AtomicReference<>();
        MandarinApiClient.getApiService().getExamList(AppResourceConfig.appType, userId, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Exam>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Exam result) {
                        exam.set(result);
                    }
                });
        until(() -> exam.get() != null);
        return exam.get();
    }

    @Test
    public void anExamOfTheServerIsUnlockedTakenInThreeStagesAndItsScoreSubmitted() {
        // User 8001 is the account whose stored result is read back at the end; speakFor(1000) is
        // the setting under which ImmediateActivityTest gets a scored take.
        logIn(8001);
        LaunchHelper.speakFor(1000);
        // TIPS_TYPE_KEY 0 gives the screen holding rv_exam_list; HomeFragmentTest expects 1 when
        // the ad opens the same activity.
        PTHTipsActivity tab = Robolectric.buildActivity(PTHTipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PTHTipsActivity.class).putExtra("TIPS_TYPE_KEY", 0))
                .setup().get();
        RecyclerView list = tab.findViewById(R.id.rv_exam_list);
        // Scrolling again on every poll makes sure the second row gets bound once the adapter
        // holds its three exams; findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        until(() -> {
            list.scrollToPosition(1);
            return list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null;
        });

        // locked: the row offers to unlock by sharing to the Moments
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is looked up in the child fragment manager of the screen's first
        // fragment, not in the activity's own manager.
        DialogFragment share = (DialogFragment) tab.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ExamShareDialogFragment");
        assertNotNull(share);
        share.getDialog().findViewById(R.id.cl_exam_share_go).performClick();
        // The share leaves the app as an intent addressed to the chat app's package, and its text
        // is compared exactly.
        Intent toWechat = awaitStarted(i -> "com.tencent.mm".equals(i.getPackage()));
        assertEquals("分享给好友，解锁全部模拟卷\nhttps://www.edu-app.example/pth/unlock", toWechat.getStringExtra(Intent.EXTRA_TEXT));
        // Unlocking completes asynchronously, so the test waits until the rebound second row hides
        // its lock icon before clicking it.
        until(() -> list.findViewHolderForAdapterPosition(1) != null
                && !list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_exam_list_child_lock).isShown());

        // 模拟卷二: preview, then the three stages
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second paper carries id 2, the exam id the server later lists with the user's score.
        Intent previewIntent = awaitStarted(ExamPreviewActivity.class);
        assertEquals(2L, previewIntent.getLongExtra("ISE_ID_INTENT_KEY", 0));
        ExamPreviewActivity preview = Robolectric.buildActivity(ExamPreviewActivity.class, previewIntent).setup().get();
        TextView essay = preview.findViewById(R.id.exam_preview_essay_ppdv).findViewById(R.id.pth_tv_details_content);
        // The essay text is loaded rather than fixed, so the preview is polled until it shows part
        // of the expected passage.
        until(() -> essay.getText().toString().contains("天很蓝"));
        preview.findViewById(R.id.exam_preview_start_tv).performClick();
        Intent loadingIntent = awaitStarted(ImTestLoadingActivity.class);
        // The exam path reaches the loading screen with IM_SOURCE 4, the value ExamReportTest also
        // expects for a re-take; the loading screen then starts the test screen itself.
        assertEquals(4, loadingIntent.getIntExtra("IM_SOURCE", 0));
        Robolectric.buildActivity(ImTestLoadingActivity.class, loadingIntent).setup();
        // The controller is kept, not only the activity, so the loop below can drive the test
        // screen's lifecycle.
        org.robolectric.android.controller.ActivityController<ImmediateActivity> screen =
                Robolectric.buildActivity(ImmediateActivity.class, awaitStarted(ImmediateActivity.class)).setup();
        ImmediateActivity test = screen.get();
        // The test screen starts an ExamStageActivity before stage 2 and again before stage 3.
        // Each pass follows Android's order when one screen covers another: the test is paused,
        // the stage screen is created and resumed, and the test is stopped. Once the stage screen
        // finishes itself, it is paused, the test is restarted and resumed, and the stage screen
        // is stopped and destroyed.
        for (int stage = 2; stage <= 3; stage++) {
            Intent stageIntent = awaitStarted(ExamStageActivity.class);
            assertEquals(stage, stageIntent.getIntExtra("EXAM_STAGE_NUM_INTENT_KEY", 0));
            // the pause covers the test, which is stopped meanwhile and comes back to the front after it
            screen.pause();
            org.robolectric.android.controller.ActivityController<ExamStageActivity> pause =
                    Robolectric.buildActivity(ExamStageActivity.class, stageIntent).setup();
            screen.stop();
            until(pause.get()::isFinishing);
            pause.pause();
            screen.restart().resume();
            pause.stop().destroy();
        }
        // After the third stage the test screen starts the report and finishes itself.
        Intent reportIntent = awaitStarted(ExamReportActivity.class);
        assertTrue(test.isFinishing());

        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, reportIntent).setup().get();
        TextView defeated = report.findViewById(R.id.exam_report_defeated_tv);
        until(() -> defeated.getText().toString().startsWith("打败了全国"));
        // Whatever the recording scores, it must parse as a double and fall strictly between 0 and
        // 87.
        double score = Double.parseDouble(((TextView) report.findViewById(R.id.exam_report_score_tv)).getText().toString());
        assertTrue("score " + score, score > 0 && score < 87);
        // At such a score the report adds no fireworks fragment. The defeated text is checked
        // against the single other result: a score of 80 must read 100%, and a score of 70 must
        // read 0%.
        assertNull(report.getSupportFragmentManager().findFragmentByTag("Firework"));
        // the one other result on this exam is 79.5
        assertEquals("打败了全国" + (score > 79.5 ? 100 : 0) + "%的用户", defeated.getText().toString());

        // Reading the list back for user 8001 shows whether the report submitted the result: the
        // first user exam is paper 2 with the same score to within 0.001, and the lock field reads
        // 1 after the unlock.
        Exam back = examList(8001);
        assertEquals(2L, back.getPthUserExams().get(0).getExamId());
        assertEquals(score, back.getPthUserExams().get(0).getScore(), 0.001);
        assertEquals(1, back.getLock());
    }
}
