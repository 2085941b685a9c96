/*
 * Runs AboutActivity through its whole lifecycle and checks that three statistics actions naming
 * the screen reach RestStandIn's statistics rows. actionsFor collects the action field of every
 * row whose body mentions the screen's class name. The test polls until three distinct actions
 * appear or 200 rounds pass.
 */
package com.evdanix.v2tongji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.activity.usercenter.AboutActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import standin.RestStandIn;

/** Opening and leaving a screen send its open and viewing events to the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityViewingTrackerTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    private static Set<String> actionsFor(String page) {
        Set<String> actions = new HashSet<>();
        // A set is used, so repeated rows with the same action count once toward the three.
        for (JsonObject row : RestStandIn.rows("statistics")) {
            String body = row.get("body").getAsString();
            if (body.contains(page)) {
                // The body is parsed as JSON only after the substring match, so rows for other
                // screens are never parsed.
                actions.add(new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("action").getAsString());
            }
        }
        return actions;
    }

    @Test
    public void openingAndLeavingAScreenReachTheServer() throws InterruptedException {
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy();

        String page = AboutActivity.class.getName();
        // Each round idles the main looper and then sleeps 25 ms, giving at most 200 × 25 ms = 5 s
        // of sleep before the assertions run.
        for (int i = 0; i < 200 && actionsFor(page).size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Set<String> actions = actionsFor(page);
        // oclick, activitytime and oactivitytime must all be present. The loop stops at three
        // distinct actions, so together these are exactly the set expected.
        assertTrue(actions.toString(), actions.contains("oclick"));
        assertTrue(actions.toString(), actions.contains("activitytime"));
        assertTrue(actions.toString(), actions.contains("oactivitytime"));
    }
}
