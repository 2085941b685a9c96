/*
 * Opens the report screen directly on hand-built results instead of a recorded take, so its
 * scoring can be checked with exact numbers. One test takes a top score through the fireworks, the
 * one-time rating prompt and the shared report image. Another counts re-takes against the online
 * quota and the share that renews it. The last drops the essay section. The helpers report, retake
 * and ratingPrompt build the inputs and read back what the screen did, reusing until and
 * awaitStarted from ExamFlowTest.
 */
package com.evdanix.app.putonghua.activity.exam;

import static com.evdanix.app.putonghua.activity.exam.ExamFlowTest.awaitStarted;
import static com.evdanix.app.putonghua.activity.exam.ExamFlowTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.app.putonghua.view.MessageDialog;
import com.evdanix.library.duia_utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mock-exam report: its top-score branch, its share image and the attempt quota of a re-take. */
@RunWith(RobolectricTestRunner.class)
public class ExamReportTest {

    @Before
    public void setUp() {
        // Each test gets a fresh process with the chat app installed so shares can reach it;
        // unlike ExamFlowTest, no user is saved.
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceWeChat();
    }

    /** A report of the three read sections with the given section scores (of 10, 20, 30). */
    private static Intent report(int reportType, double one, double more, double essay, ArrayList<PTHTitle> titles) {
        // Each section becomes one group with secondType 1, 2 or 3, in the order one, more, essay,
        // holding a single content with the score and an empty title list. The paper id is fixed
        // at 1, and titles is null where no re-take is made.
        PTHTestServerBean report = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groups = new ArrayList<>();
        double[] scores = {one, more, essay};
        for (int i = 0; i < 3; i++) {
            PTHTestServerBean.GroupBean.ContentBean content = new PTHTestServerBean.GroupBean.ContentBean();
            content.setScore(scores[i]);
            content.setTitles(new ArrayList<>());
            PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
            group.setSecondType(i + 1);
            group.setContents(Collections.singletonList(content));
            groups.add(group);
        }
        report.setGroups(groups);
        return new Intent(RuntimeEnvironment.getApplication(), ExamReportActivity.class)
                .putExtra("REPORT_DATA_KEY", report).putExtra("ISE_ID_INTENT_KEY", 1L)
                .putExtra("REPORT_TYPE_KEY", reportType).putExtra("ISE_DATA_INTENT_KEY", titles);
    }

    @Test
    public void aTopScoreGetsFireworksAndOneRatingPromptAndItsImageIsShared() {
        ExamReportActivity screen = Robolectric.buildActivity(ExamReportActivity.class, report(2, 9.5, 18, 27, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // speaking is the sections' mean share of 40: (0.95 + 0.9 + 0.9) / 3 * 40
        assertEquals("36.67", ((TextView) screen.findViewById(R.id.exam_report_speak_score_tv)).getText().toString());
        // The total adds the three section scores to that speaking share: 9.5 + 18 + 27 + 36.67 =
        // 91.17. At this total the fireworks fragment is present.
        assertEquals("91.17", ((TextView) screen.findViewById(R.id.exam_report_score_tv)).getText().toString());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Firework"));
        // The rating prompt is the MessageDialog that is showing; showing it has already stored
        // is_show_haoping as false, and the read defaults to true when the key is absent.
        Dialog rating = ratingPrompt();
        assertEquals(screen.getString(R.string.pth_haoping_title),
                ((TextView) rating.findViewById(R.id.pth_dialog_tv_title)).getText().toString());
        assertFalse(PrefsUtils.getBoolean(screen, "is_show_haoping", true));
        // The positive button opens the market page for this package through an ACTION_VIEW
        // intent.
        rating.findViewById(R.id.pth_dialog_tv_positive).performClick();
        assertEquals(Uri.parse("market://details?id=" + screen.getPackageName()), awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getData());

        // Sharing the report first asks in a dialog fragment and then sends an image file to the
        // chat app; only the bounds are decoded, to check that it is 1080 by 1920 pixels.
        screen.findViewById(R.id.exam_report_share_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ReportImageShareDialogFragment");
        ask.getDialog().findViewById(R.id.cl_exam_share_go).performClick();
        Intent toMoments = awaitStarted(i -> "com.tencent.mm".equals(i.getPackage()));
        File image = new File(((Uri) toMoments.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        assertEquals(1080, size.outWidth);
        assertEquals(1920, size.outHeight);

        // a second top score asks no more
        ShadowDialog.reset();
        // The dialog list was reset so ratingPrompt sees only this screen's dialogs. Full marks of
        // 10, 20 and 30 are a top score too, but the preference stored above stays false within
        // the process, so no prompt appears.
        Robolectric.buildActivity(ExamReportActivity.class, report(2, 10, 20, 30, null)).setup();
        assertEquals(null, ratingPrompt());
    }

    /**
     * Returns the first dialog shown since the last reset that is a MessageDialog and still
     * showing, or null.
     */
    private static Dialog ratingPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MessageDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static PTHTitle title(int type) {
        PTHTitle title = new PTHTitle();
        title.setType(type);
        title.setCharacter("天");
        return title;
    }

    /**
     * Opens a type 1 report scored 5, 10 and 15 with the given titles, taps retry and tells
     * whether the screen finished, which it does when the re-take goes ahead.
     */
    private static boolean retake(ArrayList<PTHTitle> titles) {
        ExamReportActivity screen = Robolectric.buildActivity(ExamReportActivity.class, report(1, 5, 10, 15, titles)).setup().get();
        screen.findViewById(R.id.exam_report_retry_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.isFinishing();
    }

    @Test
    public void retakesAreCountedByTheOnlineQuotaAndASharedUnlockRenewsIt() {
        // The quota of 2 is written before any report opens. Titles of types 1 and 2 only lack the
        // third type, so the screen stays open with the incomplete-data toast. That refusal does
        // not use up the quota, because two re-takes still go ahead afterwards.
        AppContext.get().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("ONLINE_CONFIG_EXAM_FREQUENCY", "2").commit();
        ArrayList<PTHTitle> noSpeaking = new ArrayList<>(java.util.Arrays.asList(title(1), title(2)));
        assertFalse(retake(noSpeaking));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exam_data_no_complete), ShadowToast.getTextOfLatestToast());

        ArrayList<PTHTitle> titles = new ArrayList<>(java.util.Arrays.asList(title(1), title(2), title(3)));
        assertTrue(retake(titles));
        // Each accepted re-take starts the loading screen with IM_SOURCE 4; awaitStarted also
        // takes that intent off the queue before the next re-take.
        assertEquals(4, awaitStarted(ImTestLoadingActivity.class).getIntExtra("IM_SOURCE", 0));
        assertTrue(retake(titles));
        awaitStarted(ImTestLoadingActivity.class);

        // the third asks to share first
        ExamReportActivity screen = Robolectric.buildActivity(ExamReportActivity.class, report(1, 5, 10, 15, titles)).setup().get();
        // With two re-takes used, the third tap keeps the screen open and shows the share dialog
        // with its first title instead.
        screen.findViewById(R.id.exam_report_retry_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ExamShareDialogFragment");
        assertEquals(screen.getString(R.string.exam_share_dialog_title_1),
                ((TextView) share.getDialog().findViewById(R.id.tv_exam_share_title)).getText().toString());
        share.getDialog().findViewById(R.id.cl_exam_share_go).performClick();
        // Going through with the share removes the dialog; the test waits for that before checking
        // that a further report's retry goes ahead again.
        until(() -> !share.isAdded());
        assertTrue(retake(titles));
        awaitStarted(ImTestLoadingActivity.class);
    }

    @Test
    public void aReportWithoutTheEssaySectionStillOpens() {
        // The report object is changed after the intent is built, dropping the third group, so the
        // screen gets only the first two sections and must still open and total them.
        Intent intent = report(1, 5, 10, 15, null);
        ((PTHTestServerBean) intent.getSerializableExtra("REPORT_DATA_KEY")).getGroups().remove(2);
        ExamReportActivity screen = Robolectric.buildActivity(ExamReportActivity.class, intent).setup().get();
        // 5 + 10 + (0.5 + 0.5 + 0) / 3 * 40
        assertEquals("28.33", ((TextView) screen.findViewById(R.id.exam_report_score_tv)).getText().toString());
    }
}
