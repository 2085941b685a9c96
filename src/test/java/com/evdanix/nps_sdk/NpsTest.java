/*
 * Follows a score from the Me screen's NPS entry. The mark screen sends user 8001's score to
 * RestStandIn's npsScores rows, and a score of 3 then raises a dialog. Only the dialog's positive
 * button opens FeedbackActivity and finishes the mark screen. feedbackOpened peeks at the next
 * started activity without consuming it, so it can be polled again and again.
 */
package com.evdanix.nps_sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.me.MeActivity;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import standin.RestStandIn;

/** A mark from the Me screen reaches the stand-in; a low one leads to the feedback. */
@RunWith(RobolectricTestRunner.class)
public class NpsTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    private static boolean feedbackOpened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // An empty queue counts as not opened.
        return next != null && FeedbackActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void lowMarkIsSentAndOpensFeedback() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8001);
        LoginDbUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.rl_nps).performClick();
        // The Me screen's started intent is used as it is, so the mark screen gets whatever extras
        // it was given.
        Intent open = shadowOf(me).getNextStartedActivity();
        NpsGiveMarkActivity nps = Robolectric.buildActivity(NpsGiveMarkActivity.class, open).setup().get();

        ((RadioButton) nps.findViewById(R.id.nps_give_mark_is_mark_score_rb3)).setChecked(true);
        nps.findViewById(R.id.nps_give_a_mark_submit_tv).performClick();
        LaunchHelper.waitUntil(() -> RestStandIn.rows("npsScores").stream()
                .anyMatch(r -> r.get("userId").getAsInt() == 8001 && r.get("score").getAsInt() == 3));
        // The dialog is awaited after the score row. The assertFalse then shows that feedback does
        // not open until the dialog is answered.
        LaunchHelper.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(feedbackOpened());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchHelper.waitUntil(NpsTest::feedbackOpened);
        // The mark screen is finishing once feedback has opened.
        assertTrue(nps.isFinishing());
    }
}
