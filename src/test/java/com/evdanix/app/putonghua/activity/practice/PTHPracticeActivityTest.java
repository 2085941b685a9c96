/*
 * Checks the practice screen's playback and the audio player's error path, with a shadow media
 * player that gives every clip 300 ms of sound. highlighted finds which visible character row has
 * the highlight colour. The first test waits for playback, sees the highlight move from item 0 to
 * item 1 once a clip's length passes, and checks that practising starts the test loading screen
 * with the content id and source. The second makes one path fail to open and counts an error call
 * on each play.
 */
package com.evdanix.app.putonghua.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.utils.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PTHPracticeActivityTest {

    @Before
    public void installed() {
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
        LaunchHelper.answerPermissions(LaunchHelper.launch(), true);
        // Setup starts screens of its own; this comes last, before the tests read any started
        // activity.
        LaunchHelper.takeStartedActivities();
        // The device plays every clip as 300 ms of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Returns the index among the list's visible children whose character text uses pthcolor1, or
     * -1 when none does.
     */
    private static int highlighted(PTHPracticeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.pth_rv_practice_content);
        int color = activity.getResources().getColor(R.color.pthcolor1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView character = list.getChildAt(i).findViewById(R.id.pth_tv_practice_content_char);
            if (character.getCurrentTextColor() == color) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void playsTheTitlesOneByOneAndPractiseStartsTheTest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PTHPracticeActivity.class)
                .putExtra("IM_SOURCE", 3).putExtra("CONTENT_ID_INTENT_KEY", 111L)
                .putExtra("PRACTICE_TYPE_KEY", 1).putExtra("TITLE_NAME_KEY", "单音节练习一");
        PTHPracticeActivity activity = Robolectric.buildActivity(PTHPracticeActivity.class, intent).setup().get();

        activity.findViewById(R.id.pth_iv_practice_play_state).performClick();
        // the audio-package check answers first (no server here), then the first title plays
        for (int i = 0; i < 100 && !AudioPlayer.getInstance().getPlayer().isPlaying(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AudioPlayer.getInstance().getPlayer().isPlaying());
        assertEquals(0, highlighted(activity));
        // 350 ms outlasts the 300 ms clip, so the highlight must have moved from item 0 to item 1.
        LaunchHelper.waitFor(Duration.ofMillis(350));
        assertEquals(1, highlighted(activity));

        activity.findViewById(R.id.pth_iv_practice_lianxi).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImTestLoadingActivity.class.getName(), test.getComponent().getClassName());
        // The content id passed in as CONTENT_ID_INTENT_KEY comes back as the ISE id, and the
        // source 3 is kept.
        assertEquals(111L, test.getLongExtra("ISE_ID_INTENT_KEY", 0));
        assertEquals(3, test.getIntExtra("IM_SOURCE", 0));
    }

    @Test
    public void aClipThatCannotBeOpenedReportsAnErrorOnEveryTap() {
        String bad = "/sdcard/bad.mp3";
        // addException makes opening this path throw, so every play of it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IllegalArgumentException("unsupported"));
        int[] errors = {0};
        AudioPlayer.ErrorListener error = (player, what, extra) -> errors[0]++;
        AudioPlayer.getInstance().play(bad, null, null, null, error);
        AudioPlayer.getInstance().play(bad, null, null, null, error);
        // Two plays of the bad clip must reach the listener twice; the callbacks left null play no
        // part in this.
        assertEquals(2, errors[0]);
    }
}
