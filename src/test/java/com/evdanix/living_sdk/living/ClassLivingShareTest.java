/*
 * Checks the class punch-card share screen. It shows the punch count, and a moments share sends
 * WeChat a text built from the class name and the day count. It then saves a classShares row and
 * finishes with SHARE_OK. Lesson data comes from the LivingVodBean set on LVDataTransfer, and
 * class details come from the opening intent's extras. The second test shares at once, without
 * waiting for a count, and expects the CLASS_LIVING_COUNT extra to be used.
 */
package com.evdanix.living_sdk.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.living_sdk.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import standin.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class ClassLivingShareTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
    }

    @Test
    public void momentsShareSendsTheDayTextAndSavesThePunchCard() {
        LaunchHelper.giveDeviceWeChat();
        LivingVodBean lesson = new LivingVodBean();
        lesson.userID = 8001;
        lesson.username = "小林";
        lesson.classScheduleId = 31;
        // setLvData must come before the screen is built, since userID 8001 and classScheduleId 31
        // reappear in the saved share row.
        LVDataTransfer.getInstance().setLvData(lesson);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassLivingShareActivity.class)
                .putExtra("CLASS_ID", 701).putExtra("CourseId", 9).putExtra("ClassName", "普通话冲刺班")
                .putExtra("skuId", 1).putExtra("skuName", "普通话").putExtra("wherefrom", "RecordPlayActivity");
        final ClassLivingShareActivity share = Robolectric.buildActivity(ClassLivingShareActivity.class, open).setup().get();
        final TextView number = share.findViewById(R.id.tv_punch_card_number);
        // Waits until the punch count shows 1. That count becomes the day number in the shared
        // text.
        LaunchHelper.waitUntil(() -> "1".equals(number.getText().toString()));

        share.findViewById(R.id.class_living_share_py).performClick();
        // The text is sent once a classShares row exists, so the started activity is read only
        // after that.
        LaunchHelper.waitUntil(() -> !RestStandIn.rows("classShares").isEmpty());

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // Day 1 comes from the shown count. The text must also contain the freeLogin link with
        // urlType 25.
        assertTrue(text, text.startsWith("我在普通话冲刺班打卡第1天") && text.contains("wap/freeLogin?urlType=25"));
        assertTrue(share.isFinishing());
        // The result code is read through the Activity shadow to confirm the screen reports
        // SHARE_OK to its opener.
        assertEquals(ClassLivingShareActivity.SHARE_OK, shadowOf((Activity) share).getResultCode());
        JsonObject saved = RestStandIn.rows("classShares").get(0);
        assertEquals("8001", saved.get("userId").getAsString());
        assertEquals("701", saved.get("classId").getAsString());
        assertEquals("31", saved.get("scheduleId").getAsString());
    }

    @Test
    public void aShareBeforeAnyCountIsShownSendsTheOpenersCount() {
        LaunchHelper.giveDeviceWeChat();
        // An empty LivingVodBean leaves the user and schedule at their defaults. Only the class
        // name and a count of 3 are given, so the text must say day 3.
        LVDataTransfer.getInstance().setLvData(new LivingVodBean());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassLivingShareActivity.class)
                .putExtra("ClassName", "普通话冲刺班").putExtra("CLASS_LIVING_COUNT", 3);
        ClassLivingShareActivity share = Robolectric.buildActivity(ClassLivingShareActivity.class, open).setup().get();

        share.findViewById(R.id.class_living_share_py).performClick();

        String text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我在普通话冲刺班打卡第3天"));
    }
}
