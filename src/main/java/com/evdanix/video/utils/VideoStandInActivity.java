package com.evdanix.video.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * Stand-in for the video player screen (the player engine is not rebuilt): shows which course
 * was asked for, and keeps the time it is open as the user's watch record of the course.
 */
public class VideoStandInActivity extends Activity {
    public static final String EXTRA_INFO = "userVideoInfo";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserVideoInfo info = (UserVideoInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("视频课程 " + (info == null ? "" : String.valueOf(info.getCourseId()))
                + "\n（播放器未包含在此构建中）");
        setContentView(text);
        mInfo = info;
    }

    private UserVideoInfo mInfo;
    private long mResumedAt;

    @Override
    protected void onResume() {
        super.onResume();
        mResumedAt = android.os.SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        int seconds = (int) ((android.os.SystemClock.elapsedRealtime() - mResumedAt) / 1000);
        if (mInfo != null && seconds > 0) {
            VideoRecords.add(this, mInfo.getUserId(), mInfo.getCourseId(), seconds);
        }
    }
}
