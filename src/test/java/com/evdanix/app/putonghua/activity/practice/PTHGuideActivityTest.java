/*
 * Runs the newbie path end to end. The guide button starts practice type 1, and each practice's
 * practise button leads to the next type, then after type 3 to the test loading screen, all with
 * IM_SOURCE 5. After the test is taken through the driver, the report's three sections and the
 * derived speaking score must add up to the score the exam report shows.
 */
package com.evdanix.app.putonghua.activity.practice;

import static com.evdanix.app.putonghua.activity.TakeDriver.open;
import static com.evdanix.app.putonghua.activity.TakeDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.TakeDriver;
import com.evdanix.app.putonghua.activity.exam.ExamReportActivity;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.utils.PthUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Newbie run: guide, read-along of types 1, 2 and 3, the three-stage test and the exam report. */
@RunWith(RobolectricTestRunner.class)
public class PTHGuideActivityTest {

    @Before
    public void installed() {
        // Prepares the app as in the other driver test, but with false as the argument.
        TakeDriver.installed(false);
    }

    @Test
    public void theGuidedRunEndsOnTheExamReportOfItsThreeStages() {
        LaunchHelper.speakFor(1000);
        open(PTHGuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), PTHGuideActivity.class))
                .findViewById(R.id.pth_tv_guide_button).performClick();
        // Each pass reads the practice start made by the previous screen and opens it; after type
        // 3 the practise button leads to the loading screen.
        for (int type = 1; type <= 3; type++) {
            Intent practice = started(PTHPracticeActivity.class);
            assertEquals(5, practice.getIntExtra("IM_SOURCE", 0));
            assertEquals(type, practice.getIntExtra("PRACTICE_TYPE_KEY", 0));
            open(PTHPracticeActivity.class, practice).findViewById(R.id.pth_iv_practice_lianxi).performClick();
        }
        Intent reportIntent = TakeDriver.takeTheTest(started(ImTestLoadingActivity.class), ExamReportActivity.class);
        // The guided source value stays 5 through to the report intent.
        assertEquals(5, reportIntent.getIntExtra("IM_SOURCE", 0));

        // sections out of 10, 20 and 30, and the speaking part out of 40 from their shares
        List<PTHTestServerBean.GroupBean> sections = ((PTHTestServerBean) reportIntent.getSerializableExtra("REPORT_DATA_KEY")).getGroups();
        assertEquals(3, sections.size());
        double one = sections.get(0).getContents().get(0).getScore();
        double more = sections.get(1).getContents().get(0).getScore();
        double essay = sections.get(2).getContents().get(0).getScore();
        // Each section score becomes a share of its maximum, the shares are averaged and scaled to
        // 40: scores 8, 16 and 24 give 0.8 each, so speak is 32.0.
        double speak = PthUtils.roundToTwoDecimals((one / 10 + more / 20 + essay / 30) / 3 * 40);
        // Continuing the example, 8 + 16 + 24 + 32 = 80.0, and String.valueOf on that double gives
        // "80.0", the text the report must show.
        double total = PthUtils.roundToTwoDecimals(one + more + essay + speak);

        ExamReportActivity report = open(ExamReportActivity.class, reportIntent);
        // A report that finished itself at once would mean the data was not accepted.
        assertFalse(report.isFinishing());
        assertEquals(String.valueOf(total), ((TextView) report.findViewById(R.id.exam_report_score_tv)).getText().toString());
    }
}
