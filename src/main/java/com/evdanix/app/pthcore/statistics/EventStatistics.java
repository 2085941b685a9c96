package com.evdanix.app.pthcore.statistics;

import android.content.Context;

import com.evdanix.app.pthcore.analytics.StatsTracker;

/**
 * Counts an event in the app statistics.
 */
public class EventStatistics {

    public static void onEvent(Context context, String eventId) {
        StatsTracker.onEvent(context, eventId);
    }
}
