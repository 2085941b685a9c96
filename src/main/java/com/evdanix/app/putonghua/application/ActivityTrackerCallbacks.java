/*
 * Registered once from the application's onCreate, so every activity of the process reports its
 * lifecycle here. Only the resume callback does anything: it points the shared ActivityTracker at
 * the resumed activity, and all the other callbacks are empty.
 */
package com.evdanix.app.putonghua.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evdanix.app.putonghua.utils.ActivityTracker;

/**
 * Keeps ActivityTracker on the activity the user sees (the one last resumed).
 */
public class ActivityTrackerCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume, so after the user goes back to an earlier page the tracker
        // points at that page again. Nothing here clears the reference when a page pauses or is
        // destroyed.
        ActivityTracker.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
