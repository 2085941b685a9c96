/*
 * Drives the smart level test end to end under Robolectric, with most steps going through the
 * shared TakeDriver helpers. It reads how many tests the entry screen reports, then takes the test
 * through the driver. It checks that the report's average score and radar points match the scores
 * carried in the report intent. It then reopens the entry screen to see the count rise by one and
 * the stored report open with the same average, and checks that restarting sends source 1. A
 * second test only checks that the older result screen builds four radar charts.
 */
package com.evdanix.app.putonghua.activity.immediatetest;

import static com.evdanix.app.putonghua.activity.TakeDriver.open;
import static com.evdanix.app.putonghua.activity.TakeDriver.runUntil;
import static com.evdanix.app.putonghua.activity.TakeDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.TakeDriver;
import com.evdanix.app.putonghua.activity.immediate.ImmediateResultActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Smart level test: entry screen, the test over the difficulty contents, the radar report. */
@RunWith(RobolectricTestRunner.class)
public class ImmediateTestActivityTest {

    @Before
    public void installed() {
        // Runs before each test so every test starts from the same prepared state; the guide test
        // calls it with false instead.
        TakeDriver.installed(true);
    }

    @Test
    public void aTestEndsOnARadarReportThatTheServerKeeps() {
        LaunchHelper.speakFor(1000);
        ImmediateTestActivity entry = open(ImmediateTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImmediateTestActivity.class));
        TextView count = entry.findViewById(R.id.im_num);
        // The count is read before the test is taken, so the later check compares against this
        // value plus one rather than a fixed number.
        int others = takenBy(count);
        // The look-at-result button stays hidden while this user has no stored result.
        assertEquals("this user has no result yet", View.INVISIBLE, entry.findViewById(R.id.im_look_reslut).getVisibility());

        entry.findViewById(R.id.im_test).performClick();
        // The driver is given the intent that started the loading screen and returns the intent
        // that starts the report screen.
        Intent reportIntent = TakeDriver.takeTheTest(started(ImTestLoadingActivity.class), ImmediateTestReportActivity.class);

        // one row per content of the run, scored 0-5 by the engine; the report shows them out of 100
        List<PTHTestServerBean.GroupBean.ContentBean> run = new ArrayList<>();
        // The report data travels as a serialized PTHTestServerBean; contents from every group are
        // flattened into one list of two.
        for (PTHTestServerBean.GroupBean group : ((PTHTestServerBean) reportIntent.getSerializableExtra("REPORT_DATA_KEY")).getGroups()) {
            run.addAll(group.getContents());
        }
        assertEquals(2, run.size());
        double sum = 0;
        List<Float> expected = new ArrayList<>();
        for (PTHTestServerBean.GroupBean.ContentBean content : run) {
            assertTrue("score " + content.getScore(), content.getScore() > 0 && content.getScore() < 5);
            // The sum keeps unrounded values, so the average is rounded once: scores 3.41 and 4.12
            // give 68.2 + 82.4 = 150.6, and 150.6 / 2 = 75.3 becomes "75", while each radar point
            // is rounded on its own to 68 and 82.
            sum += content.getScore() * 20;
            expected.add((float) Math.round(content.getScore() * 20));
        }
        // Math.round on a double returns a long, so the text has no decimal point, matching the
        // report's whole-number score.
        String average = String.valueOf(Math.round(sum / run.size()));

        ImmediateTestReportActivity report = open(ImmediateTestReportActivity.class, reportIntent);
        assertEquals(average, ((TextView) report.findViewById(R.id.pth_tv_test_score)).getText().toString());
        RadarChart chart = report.findViewById(R.id.pth_rc_power_radar_chart);
        List<Float> drawn = new ArrayList<>();
        // Reads the first data set's entries in order; comparing the lists checks both the values
        // and their order.
        for (int i = 0; i < chart.getData().getDataSets().get(0).getEntryCount(); i++) {
            drawn.add(chart.getData().getDataSets().get(0).getEntryForIndex(i).getValue());
        }
        assertEquals(expected, drawn);

        // submitted: the entry screen now counts one test and opens the stored report
        ImmediateTestActivity again = open(ImmediateTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImmediateTestActivity.class));
        View look = again.findViewById(R.id.im_look_reslut);
        assertEquals(others + 1, takenBy(again.findViewById(R.id.im_num)));
        assertEquals(View.VISIBLE, look.getVisibility());
        look.performClick();
        // started returns the intent the button click launched, so this opens the report the
        // server kept.
        ImmediateTestReportActivity stored = open(ImmediateTestReportActivity.class, started(ImmediateTestReportActivity.class));
        assertEquals(average, ((TextView) stored.findViewById(R.id.pth_tv_test_score)).getText().toString());

        // test again
        stored.findViewById(R.id.pth_tv_immediate_test_restart).performClick();
        // The default of 0 makes a missing extra fail; restarting from the report must pass source
        // 1.
        assertEquals(1, started(ImTestLoadingActivity.class).getIntExtra("IM_SOURCE", 0));
    }

    /** The number of tests taken, as the entry screen counts it up once the server has answered. */
    private static int takenBy(TextView count) {
        // Waits for any text, then lets 1200 ms pass so the counting-up animation has reached its
        // final number before it is parsed.
        runUntil(() -> count.getText().length() > 0);
        LaunchHelper.waitFor(Duration.ofMillis(1200));
        return Integer.parseInt(count.getText().toString());
    }

    @Test
    public void theOlderResultScreenOpensFromItsIntent() {
        ImmediateResultActivity older = open(ImmediateResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImmediateResultActivity.class));
        android.support.v7.widget.RecyclerView charts = older.findViewById(R.id.rcy_imresult_radarchart);
        // Opened with a bare intent, the older screen still builds one list item per chart, four
        // in all.
        assertEquals(4, charts.getAdapter().getItemCount());
    }
}
