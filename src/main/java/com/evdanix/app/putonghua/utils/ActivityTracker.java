/*
 * Holds a process-wide weak reference to one FragmentActivity, which PTHVideoReceiver reads to
 * reach a fragment manager. The reference does not keep the activity alive. It also keeps a
 * counter that updateCount moves up or down by one.
 */
package com.evdanix.app.putonghua.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 监听当前的activity
 */

public class ActivityTracker {

    private static ActivityTracker instance;
    private WeakReference<FragmentActivity> activityRef;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance(){

        if(instance == null){
            synchronized(ActivityTracker.class){
                if(instance == null){

                    instance = new ActivityTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when no activity has been set or the referenced one has been garbage collected.
     */
    public FragmentActivity getActivity(){

        if(activityRef != null){

            return activityRef.get();
        }

        return null;
    }

    public void setActivity(Activity activity){
        // A non-FragmentActivity fails the cast and the exception is swallowed, so the previously
        // held activity stays. Null passes the cast and clears the reference.
        try {
            FragmentActivity activityRef = (FragmentActivity) activity;
            this.activityRef = new WeakReference<FragmentActivity>(activityRef);
        }catch (Exception e){

        }

    }

    private int count;

    public void updateCount(boolean add) {
        if (add) {
            count++;
        } else {
            count--;
        }
    }

}
