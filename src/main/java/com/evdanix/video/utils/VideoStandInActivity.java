package com.evdanix.video.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * Stand-in for the video player screen (the player engine is not rebuilt): shows which course
 * was asked for, and keeps the time it is open as the user's watch record of the course. Its menu
 * buttons send the info's broadcast action with the player's code ("broadcastMeun"):
 * 咨询 2 (with a "position"), 分享 3, 报班咨询 4 (each unless the info deletes it), and for a
 * signed-out user (user id 0) 登录 1 and 注册解锁 10; leaving sends 15 with the seconds it was
 * open ("videoWatchTIme").
 */
public class VideoStandInActivity extends FragmentActivity {
    public static final String EXTRA_INFO = "userVideoInfo";
    public static final String EXTRA_POSITION = "position";
    /** Where in the player the consult is asked, sent as the consult's position. */
    private static final String CONSULT_PLACE = "视频列表";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserVideoInfo info = (UserVideoInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("视频课程 " + (info == null ? "" : String.valueOf(info.getCourseId()))
                + "\n（播放器未包含在此构建中）");
        page.addView(text);
        mInfo = info;
        mOpenedAt = SystemClock.elapsedRealtime();
        if (info != null) {
            boolean signedOut = info.getUserId() == 0;
            if (signedOut) {
                addMenu(page, "登录", 1);
            }
            if (!info.isDeleteXiaoNeng()) {
                addMenu(page, "咨询", 2);
            }
            if (!info.isDeleteShare()) {
                addMenu(page, "分享", 3);
            }
            if (!info.isDeleteBaoban()) {
                addMenu(page, "报班咨询", 4);
            }
            if (signedOut) {
                addMenu(page, "注册解锁", 10);
            }
        }
        setContentView(page);
    }

    private UserVideoInfo mInfo;
    private long mResumedAt;
    private long mOpenedAt;

    private void addMenu(LinearLayout page, String label, final int code) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent menu = new Intent(mInfo.getBroadCastAction()).putExtra("broadcastMeun", code);
                if (code == 2) {
                    menu.putExtra("position", CONSULT_PLACE);
                }
                sendBroadcast(menu);
            }
        });
        page.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        int seconds = (int) ((SystemClock.elapsedRealtime() - mResumedAt) / 1000);
        if (mInfo != null && seconds > 0) {
            VideoRecords.add(this, mInfo.getUserId(), mInfo.getCourseId(), seconds);
        }
        if (mInfo != null && isFinishing()) {
            // leaving the player tells the app how long it was open
            sendBroadcast(new Intent(mInfo.getBroadCastAction()).putExtra("broadcastMeun", 15)
                    .putExtra("videoWatchTIme", (int) ((SystemClock.elapsedRealtime() - mOpenedAt) / 1000)));
        }
    }
}
