package com.evdanix.zhibo.zhibo.today;

import android.content.Context;

import com.evdanix.zhibo.bean.VideoList;

/**
 * Callbacks of the today list.
 */
public class TodayCallbacks {

    /**
     * Where a row of today's lessons goes: into the live room while it is on air, to the replay
     * once it has ended.
     */
    public interface TodayNavigator {
        void gotoLiving(Context context, VideoList video);

        void gotoRecord(VideoList video);
    }
}
