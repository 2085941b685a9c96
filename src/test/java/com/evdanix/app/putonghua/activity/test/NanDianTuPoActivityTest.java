/*
 * Drives the difficulty-point flow from start to finish. The list screen opens, a tap on a point
 * starts practice, and the practice button leads through the test loading screen to that point's
 * star report. Reopening the list then shows the star count read back from the server. A second
 * test builds a report bean by hand to check that the rate prompt appears at a score of 87 and
 * stays hidden when the same report is opened again. openList is the shared way into the list
 * screen in both tests.
 */
package com.evdanix.app.putonghua.activity.test;

import static com.evdanix.app.putonghua.activity.TakeDriver.open;
import static com.evdanix.app.putonghua.activity.TakeDriver.runUntil;
import static com.evdanix.app.putonghua.activity.TakeDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.TakeDriver;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

/** Difficulty breakthrough: the point list, read-along, the test and the star report. */
@RunWith(RobolectricTestRunner.class)
public class NanDianTuPoActivityTest {

    @Before
    public void installed() {
        TakeDriver.installed(true);
    }

    private static NanDianTuPoActivity openList() {
        // The explicit Intent names the same class passed to open, so the list screen starts with
        // no extras.
        return open(NanDianTuPoActivity.class, new Intent(RuntimeEnvironment.getApplication(), NanDianTuPoActivity.class));
    }

    @Test
    public void aPointTestEndsOnItsStarReportAndTheListCountsItsStars() {
        LaunchHelper.speakFor(300);
        NanDianTuPoActivity list = openList();
        // two groups of one content each, three stars a content
        assertEquals("/6", ((TextView) list.findViewById(R.id.nandian_all_star_num_tv)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null until the row is bound, so the test polls
        // until position 1 exists before clicking it.
        runUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_nandian_child_bg).performClick();

        Intent practice = started(PTHPracticeActivity.class);
        // The tapped row must carry content id 101, and since 0 is the default, a missing extra
        // fails the check.
        assertEquals(101L, practice.getLongExtra("CONTENT_ID_INTENT_KEY", 0));
        open(PTHPracticeActivity.class, practice).findViewById(R.id.pth_iv_practice_lianxi).performClick();
        // takeTheTest takes the started loading intent and hands back the intent that starts the
        // report screen.
        Intent reportIntent = TakeDriver.takeTheTest(started(ImTestLoadingActivity.class), NanDianTuPoReportActivity.class);

        // The stored score is multiplied by 20 before it is compared with the 60 pass line; for
        // example, a stored 2.5 becomes 50, which is inside the range and matches the failed-level
        // message.
        double score = ((PTHTestServerBean) reportIntent.getSerializableExtra("REPORT_DATA_KEY"))
                .getGroups().get(0).getContents().get(0).getScore() * 20;
        assertTrue("score " + score, score > 0 && score < 60);
        NanDianTuPoReportActivity report = open(NanDianTuPoReportActivity.class, reportIntent);
        assertEquals("此关未过,继续努力fighting干吧!",
                ((TextView) report.findViewById(R.id.pth_tv_nandian_report_explain)).getText().toString());
        // With a score under 60, and so under 87, no alert dialog may have been created.
        assertNull("no rate-us prompt below 87", ShadowAlertDialog.getLatestAlertDialog());

        // the point score went to the server: the list reads it back (below 60: no star yet)
        NanDianTuPoActivity again = openList();
        TextView stars = again.findViewById(R.id.nandian_user_star_num_tv);
        // The text is captured before polling, so the loop ends as soon as the server reply
        // replaces it, whatever the placeholder was.
        CharSequence before = stars.getText();
        runUntil(() -> !before.equals(stars.getText().toString()));
        // Only "0" is expected, because a score under 60 earns no star.
        assertEquals("0", stars.getText().toString());
    }

    @Test
    public void theRateUsPromptComesOnceFrom87() {
        PTHTestServerBean.GroupBean.ContentBean content = new PTHTestServerBean.GroupBean.ContentBean();
        content.setTitle("前后鼻音（一）");
        // 87 / 20.0 is 4.35, which is on the same divided-by-20 scale the first test multiplies
        // back, so the report sees exactly 87.
        content.setScore(87 / 20.0);
        // An empty titles list gives the content no items to show.
        content.setTitles(new ArrayList<PTHTestServerBean.GroupBean.ContentBean.TitleBean>());
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setSecondType(2);
        group.setContents(Collections.singletonList(content));
        PTHTestServerBean bean = new PTHTestServerBean();
        bean.setGroups(Collections.singletonList(group));
        // These are the three extras the report reads, and content id 101 matches the one the list
        // passed to practice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NanDianTuPoReportActivity.class)
                .putExtra("REPORT_DATA_KEY", bean).putExtra("CONTENT_ID_INTENT_KEY", 101L).putExtra("AUDIO_PATH_INTENT_KEY", "");

        open(NanDianTuPoReportActivity.class, intent);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Dismissing the dialog and resetting the shadow clears the latest-dialog record, so the
        // null check after the second open sees only dialogs created by that open.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();

        open(NanDianTuPoReportActivity.class, intent);
        assertNull("asked once only", ShadowAlertDialog.getLatestAlertDialog());
    }
}
