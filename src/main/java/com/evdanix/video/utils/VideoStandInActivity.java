package com.evdanix.video.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * Stand-in for the video player screen (the player engine is not rebuilt): shows which course
 * was asked for.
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
    }
}
