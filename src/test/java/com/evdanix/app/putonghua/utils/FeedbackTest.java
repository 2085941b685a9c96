/*
 * Follows feedback from the Me screen end to end. It stores a user, writes log files to the app's
 * lelog folder on external storage, and confirms the dialog. It then waits for RestStandIn's logs
 * rows before the feedback screen is opened and its text is sent. Only the file with the
 * pth_native_ prefix is expected upstream; other.log must stay unsent. The feedback row's extInfo
 * must carry the stored user's nickName and userId as JSON.
 */
package com.evdanix.app.putonghua.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.me.MeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import standin.RestStandIn;

/** Feedback from the Me screen uploads the logs first, then opens the feedback screen, whose text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    @Test
    public void logsUploadedThenFeedbackOpened() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8002);
        user.setUsername("老周");
        // The stored user supplies the name checked on the log rows, and the nickName and userId
        // expected in extInfo.
        LoginDbUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        // The folder is under Android/data plus the package name plus lelog. Logs written anywhere
        // else would not be found, and the first wait would never end.
        File logs = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/lelog");
        logs.mkdirs();
        // One file has the pth_native_ prefix and one does not. Only the first is expected to be
        // uploaded, with its content intact.
        Files.write(new File(logs, "pth_native_20190301.log").toPath(), "crash at start".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(logs, "other.log").toPath(), "not sent".getBytes(StandardCharsets.UTF_8));

        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.rl_reply).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 是
        // waitUntil polls until one row matches the user, the file name and the content all
        // together.
        LaunchHelper.waitUntil(() -> RestStandIn.rows("logs").stream().anyMatch(r ->
                r.get("user").getAsString().equals("老周") && r.get("fileName").getAsString().equals("pth_native_20190301.log")
                        && r.get("content").getAsString().equals("crash at start")));
        assertFalse(RestStandIn.rows("logs").stream().anyMatch(r -> r.get("fileName").getAsString().equals("other.log")));
        // The started activity is read only after the upload has landed, and it must be
        // FeedbackActivity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());

        // The feedback screen is built from the very intent the Me screen started, so any extras
        // it carried are kept.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        ((EditText) feedback.findViewById(R.id.ali_feedback_input)).setText("朗读时没有声音");
        feedback.findViewById(R.id.ali_feedback_send).performClick();
        // extInfo is compared as an exact string, so the key order and spacing of its JSON matter.
        LaunchHelper.waitUntil(() -> RestStandIn.rows("feedbacks").stream().anyMatch(r ->
                r.get("content").getAsString().equals("朗读时没有声音")
                        && r.get("extInfo").getAsString().equals("{\"nickName\":\"老周\",\"userId\":8002}")));
    }
}
