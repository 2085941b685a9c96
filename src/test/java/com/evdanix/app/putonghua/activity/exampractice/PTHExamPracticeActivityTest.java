/*
 * Exercises the exam-topic practice list through the TakeDriver helpers, which open screens, wait
 * and collect started screens. One test runs a take from the first single-syllable row to its
 * report and back to the list, where the uploaded score must show. Another checks that a
 * signed-out click gets the login prompt. The third checks that paging to another type logs one
 * more viewing start.
 */
package com.evdanix.app.putonghua.activity.exampractice;

import static com.evdanix.app.putonghua.activity.TakeDriver.open;
import static com.evdanix.app.putonghua.activity.TakeDriver.runUntil;
import static com.evdanix.app.putonghua.activity.TakeDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.TakeDriver;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.view.LoginPromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;

/** Exam-topic practice: the list of one type, read-along, the test and the report out of 10 per type step. */
@RunWith(RobolectricTestRunner.class)
public class PTHExamPracticeActivityTest {

    /** The first row of the single-syllable page (type 1), once the list has been bound. */
    private static RecyclerView.ViewHolder firstRow() {
        // Opens the list on type 1 and picks, among the pager's fragments, the page whose
        // arguments carry type 1; rows[0] stays null unless such a page exists. A one-slot array
        // lets the wait lambda read the result.
        PTHExamPracticeActivity list = open(PTHExamPracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PTHExamPracticeActivity.class).putExtra("PRACTICE_TYPE_KEY", 1));
        RecyclerView[] rows = new RecyclerView[1];
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("PRACTICE_TYPE_KEY") == 1) {
                rows[0] = page.getView().findViewById(R.id.pth_rv_exam_content);
            }
        }
        runUntil(() -> rows[0].findViewHolderForAdapterPosition(0) != null);
        return rows[0].findViewHolderForAdapterPosition(0);
    }

    private static String scoreOf(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.tv_exam_list_child_score)).getText().toString();
    }

    @Test
    public void aSingleSyllablePracticeEndsOnItsReportAndTheListShowsTheScore() {
        TakeDriver.installed(true);
        LaunchHelper.speakFor(1000);
        RecyclerView.ViewHolder row = firstRow();
        // Before any take, the row must read 未开始.
        runUntil(() -> "未开始".equals(scoreOf(row)));
        assertEquals("未开始", scoreOf(row));
        row.itemView.performClick();

        // The practice screen is reached with IM_SOURCE 3; its practice icon starts the loading
        // screen, and TakeDriver.takeTheTest runs the recording from there through to the practice
        // report.
        Intent practice = started(PTHPracticeActivity.class);
        assertEquals(3, practice.getIntExtra("IM_SOURCE", 0));
        open(PTHPracticeActivity.class, practice).findViewById(R.id.pth_iv_practice_lianxi).performClick();
        Intent reportIntent = TakeDriver.takeTheTest(started(ImTestLoadingActivity.class), PTHExamPracticeReportActivity.class);

        // single syllables are worth 10 points: the engine's 0-5 score times 2, cut to two decimals
        double raw = ((PTHTestServerBean) reportIntent.getSerializableExtra("REPORT_DATA_KEY")).getGroups().get(0).getContents().get(0).getScore();
        // Example: a raw 3.456 gives 6.912 and shows as 6.91; ROUND_DOWN never rounds up, so a raw
        // 4.999 gives 9.99 rather than 10.
        double grade = new BigDecimal(raw * 2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        assertTrue("grade " + grade, grade > 0 && grade < 10);
        PTHExamPracticeReportActivity report = open(PTHExamPracticeReportActivity.class, reportIntent);
        // The report appends /10.0分 to the grade's double form, while the reopened list shows /10分
        // once the uploaded result has been read back.
        assertEquals(grade + "/10.0分",
                ((TextView) report.findViewById(R.id.pth_tv_details_score)).getText().toString());

        // uploaded: the list reads the result back
        RecyclerView.ViewHolder again = firstRow();
        runUntil(() -> scoreOf(again).endsWith("分"));
        assertEquals(grade + "/10分", scoreOf(again));
    }

    @Test
    public void aSignedOutUserIsAskedToSignIn() {
        TakeDriver.installed(false);
        // With installed(false), a row click shows the login prompt dialog and starts no screen.
        firstRow().itemView.performClick();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof LoginPromptDialog);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Counts the log lines under ActivityViewingHours that record a viewing start for
     * PTHExamPracticeFragment.
     */
    private static long pagesTimed() {
        return ShadowLog.getLogsForTag("ActivityViewingHours").stream()
                .filter(log -> log.msg.equals("startViewingActivity() name = " + PTHExamPracticeFragment.class.getName())).count();
    }

    @Test
    public void swipingToTheNextTypeTimesThatPage() {
        TakeDriver.installed(false);
        PTHExamPracticeActivity list = open(PTHExamPracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PTHExamPracticeActivity.class).putExtra("PRACTICE_TYPE_KEY", 1));
        // The count is taken after opening, so moving the pager to page 1 and idling must add
        // exactly one start.
        long timed = pagesTimed();

        ((ViewPager) list.findViewById(R.id.pth_vp_exam)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(timed + 1, pagesTimed());
    }
}
