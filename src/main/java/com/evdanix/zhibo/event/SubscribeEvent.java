package com.evdanix.zhibo.event;

import android.content.Context;

import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.zhiboadapter.Refreshable;

/**
 * A signed-in user tapped subscribe on a lesson: the list that shows it (refreshable) redraws once
 * the subscription is done.
 */
public class SubscribeEvent {
    private final Context context;
    private final Refreshable refreshable;
    private final VideoList video;

    public SubscribeEvent(Context context, Refreshable refreshable, VideoList video) {
        this.context = context;
        this.refreshable = refreshable;
        this.video = video;
    }

    public Context getContext() {
        return context;
    }

    public Refreshable getRefreshable() {
        return refreshable;
    }

    public VideoList getVideo() {
        return video;
    }
}
