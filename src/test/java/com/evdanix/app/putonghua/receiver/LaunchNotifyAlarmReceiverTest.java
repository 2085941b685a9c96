/*
 * Checks the reminder alarms AlarmScheduler sets. Firing one posts a single notification whose
 * title depends on the alarm kind, and the weekly one re-arms itself about a week ahead. A today
 * reminder whose saved day has come is dropped by rescheduleAll. fireNextAlarm is the shared path:
 * it takes the next alarm from the shadowed AlarmScheduler.alarmManager, sends its PendingIntent,
 * idles the main looper so the receiver runs, and returns only the notifications that firing
 * added.
 */
package com.evdanix.app.putonghua.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.activity.welcome.WelcomeActivity;
import com.evdanix.app.putonghua.utils.AlarmScheduler;
import com.evdanix.app.putonghua.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchNotifyAlarmReceiverTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
    }

    /** Fires the next alarm the scheduler set and returns the notifications it posted. */
    private static List<Notification> fireNextAlarm() throws PendingIntent.CanceledException {
        // getNextScheduledAlarm removes the alarm from the shadow's queue, so successive calls
        // fire different alarms.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(AlarmScheduler.alarmManager).getNextScheduledAlarm();
        assertNotNull("an alarm is set", alarm);
        NotificationManager manager = (NotificationManager) AppContext.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Counting before sending lets subList drop notifications left from earlier steps: with 2
        // posted before and 3 after, only the one at index 2 is returned.
        int before = shadowOf(manager).size();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.subList(before, all.size());
    }

    @Test
    public void todayReminderPostsNotificationThatOpensTheApp() throws Exception {
        AlarmScheduler.getInstance(AppContext.getApplication()).scheduleTodayAlarm();

        List<Notification> posted = fireNextAlarm();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("最遥远的距离是你在我面前，我却不知道你在说什么...",
                shadowOf(notification).getContentTitle().toString());
        // getSavedIntent is the Intent wrapped by the content PendingIntent, so this checks where
        // a tap on the notification leads.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void weekReminderShowsItsTextAndSetsTheNextWeek() throws Exception {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(AppContext.getApplication());
        scheduler.scheduleWeekAlarm();

        List<Notification> posted = fireNextAlarm();

        assertEquals(1, posted.size());
        assertEquals("hi，学普通话就得大声喊出来", shadowOf(posted.get(0)).getContentTitle().toString());
        boolean nextWeekSet = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(AlarmScheduler.alarmManager).getScheduledAlarms()) {
            // Any alarm set more than six days ahead (6 × 24 × 3600 × 1000 = 518,400,000 ms)
            // counts as next week's reminder.
            nextWeekSet |= alarm.triggerAtTime > System.currentTimeMillis() + 6 * 24 * 3600 * 1000L;
        }
        assertTrue("the next week's reminder is set", nextWeekSet);
    }

    @Test
    public void todayReminderIsCancelledOnceItsDayHasCome() {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(AppContext.getApplication());
        // Saving the current time as the today time means the reminder's day has already come when
        // rescheduleAll runs.
        scheduler.saveTodayTime(System.currentTimeMillis());
        scheduler.scheduleTodayAlarm();
        scheduler.rescheduleAll();

        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(AlarmScheduler.alarmManager).getScheduledAlarms()) {
            // Request code 2 marks the week reminder's PendingIntent. Any alarm left with another
            // code fails the test.
            assertEquals("only the week reminder is left", 2, shadowOf(alarm.operation).getRequestCode());
        }
    }
}
