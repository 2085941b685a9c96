/*
 * Runs the test engine on bundled five-word content, from ImTestLoadingActivity into
 * ImmediateActivity, with recording in real time. startTest opens the loading screen and, after
 * its countdown, builds the test screen it started. runUntil then alternates sleeps with looper
 * idling while the evaluator records. A take with 1000 ms of sound must end on
 * NanDianTuPoReportActivity with per-word results, and a silent take must ask to record again and
 * start nothing.
 */
package com.evdanix.app.putonghua.activity.immediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.activity.test.NanDianTuPoReportActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The test engine over the bundled content "前后鼻音（一）" (5 double-syllable words). */
@RunWith(RobolectricTestRunner.class)
public class ImmediateActivityTest {

    @Before
    public void installed() {
        // Fresh process, device id, launch permissions answered yes, and audio recording granted
        // so the test screen can record.
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
        LaunchHelper.answerPermissions(LaunchHelper.launch(), true);
        LaunchHelper.takeStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // online config: the evaluator ends a take after 0.8 s of silence, or 2 s with no speech
        AppContext.get().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("ONLINE_CONFIG_VAD_EOS_KEY", "800")
                .putString("ONLINE_CONFIG_VAD_BOS_KEY", "2000").commit();
    }

    /** The microphone hears a loud tone for the first voicedMs of each take, then silence. */
    private static ImmediateActivity startTest() {
        // IM_SOURCE 2 with paper 101, its title and PRACTICE_TYPE_KEY 2; the exam and practice
        // tests reach the same loading screen with 4 and 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImTestLoadingActivity.class)
                .putExtra("IM_SOURCE", 2).putExtra("ISE_ID_INTENT_KEY", 101L)
                .putExtra("TITLE_NAME_KEY", "前后鼻音（一）").putExtra("PRACTICE_TYPE_KEY", 2);
        ImTestLoadingActivity loading = Robolectric.buildActivity(ImTestLoadingActivity.class, intent).setup().get();
        LaunchHelper.waitFor(Duration.ofSeconds(4)); // 3-2-1 countdown
        // The loading screen must have started ImmediateActivity by then, and the test screen is
        // built from that very intent so it gets the same extras.
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(ImmediateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImmediateActivity.class, next).setup().get();
    }

    /** Lets the evaluator record in real time while the main looper runs. */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aTakeIsScoredPerWordAndEndsOnTheReport() throws Exception {
        LaunchHelper.speakFor(1000);
        ImmediateActivity test = startTest();
        Intent[] report = new Intent[1];
        // Assigning inside the condition keeps the intent, because getNextStartedActivity removes
        // it from the queue and a second call would return null.
        runUntil(() -> (report[0] = shadowOf(test).getNextStartedActivity()) != null);

        assertNotNull("report opened", report[0]);
        assertEquals(NanDianTuPoReportActivity.class.getName(), report[0].getComponent().getClassName());
        // The report carries one group with one content whose titles are the five words in order.
        PTHTestServerBean.GroupBean.ContentBean content = ((PTHTestServerBean) report[0]
                .getSerializableExtra("REPORT_DATA_KEY")).getGroups().get(0).getContents().get(0);
        List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titles = content.getTitles();
        assertEquals(5, titles.size());
        // spoken at the start: read as written; the last word fell in the silence: omitted
        assertEquals("人民", titles.get(0).getCharacter());
        assertEquals(1, titles.get(0).getIsRight());
        assertEquals("真正", titles.get(4).getCharacter());
        assertEquals(0, titles.get(4).getIsRight());
        // Only the start of the take had sound, and the content's score must lie strictly between
        // 1 and 4.
        assertTrue("score " + content.getScore(), content.getScore() > 1 && content.getScore() < 4);
        // The report screen must accept the intent and stay open.
        Activity shown = Robolectric.buildActivity(NanDianTuPoReportActivity.class, report[0]).setup().get();
        assertTrue(!shown.isFinishing());
    }

    @Test
    public void aSilentTakeAsksToRecordAgain() throws Exception {
        // With no sound, the prompt must switch to the no-voice message, the retry icon must show,
        // and no report is started.
        LaunchHelper.speakFor(0);
        ImmediateActivity test = startTest();
        TextView prompt = test.findViewById(R.id.tv_test_pro);
        String noVoice = test.getString(R.string.no_voice_or_small);
        runUntil(() -> noVoice.contentEquals(prompt.getText()));

        assertEquals(noVoice, prompt.getText().toString());
        assertEquals(View.VISIBLE, test.findViewById(R.id.iv_test_retry).getVisibility());
        assertEquals(null, shadowOf(test).getNextStartedActivity());
    }
}
