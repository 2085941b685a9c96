/*
 * Reads the lesson bean and the replay flag from the launching intent, fills in the title, teacher
 * and state, and binds each button to a host-app broadcast. Opening the course tab loads the
 * goods-list fragment by reflection into its container, and a receiver registered in onCreate and
 * unregistered in onDestroy removes that fragment again. finish reports the seconds since
 * onCreate. A static list of weak references gains an entry in onCreate and is pruned in
 * onDestroy, so finishAll reaches every room still alive.
 */
package duia.living.sdk.living.play.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

/**
 * Stand-in for the live/replay room (the player engine and the chat room are not rebuilt): shows
 * the lesson's title, teacher and state, and its buttons send the duia.living.outside.* broadcasts
 * the room sends to the host app (share to WeChat, consult, login, register; leaving a replay or
 * live lesson reports the watch progress). The course tab is the pay module's goods list
 * (GOODS_LIST_FRAGMENT, loaded by class name); it closes on "<package>.payment.closeFragment". Open
 * rooms are tracked so
 * LivingJumpAppUtils.shutLivingActivity can close them.
 */
public class LivingStandInActivity extends FragmentActivity {
    /**
     * A fully qualified class name loaded at run time, so when the class is absent the tab is
     * hidden instead of the room failing.
     */
    public static final String GOODS_LIST_FRAGMENT = "pay.fragment.GoodsListFragment";
    /**
     * Weak references let the garbage collector reclaim a room even if its entry has not been
     * pruned yet.
     */
    private static final List<WeakReference<Activity>> sOpen = new ArrayList<>();
    /**
     * commitAllowingStateLoss lets the removal go through even when the broadcast arrives after
     * the activity has saved its state, where a plain commit would throw IllegalStateException.
     */
    private final BroadcastReceiver mCloseCourses = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fragment courses = getSupportFragmentManager().findFragmentById(R.id.living_stand_in_courses);
            if (courses != null) {
                getSupportFragmentManager().beginTransaction().remove(courses).commitAllowingStateLoss();
            }
        }
    };
    /**
     * Replaced by an empty bean when the extra is missing, so the handlers below can read its
     * fields without null checks.
     */
    private LivingVodBean mBean;
    private boolean mReplay;
    private long mOpenedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sOpen.add(new WeakReference<Activity>(this));
        // elapsedRealtime is monotonic, so changing the wall clock cannot distort the progress
        // that finish computes.
        mOpenedAt = SystemClock.elapsedRealtime();
        mBean = (LivingVodBean) getIntent().getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        if (mBean == null) {
            mBean = new LivingVodBean();
        }
        // A missing extra means a live lesson.
        mReplay = getIntent().getBooleanExtra(LivingVodHelper.EXTRA_REPLAY, false);
        setContentView(R.layout.activity_living_stand_in);
        ((TextView) findViewById(R.id.living_stand_in_title)).setText(mBean.title == null ? "" : mBean.title);
        ((TextView) findViewById(R.id.living_stand_in_teacher)).setText(mBean.teacherName == null ? "" : mBean.teacherName);
        ((TextView) findViewById(R.id.living_stand_in_state)).setText(mReplay ? R.string.living_state_replay : R.string.living_state_live);
        // Resolved once and sent as the extra text of the consult, login and register broadcasts.
        final String place = getString(mReplay ? R.string.living_place_replay : R.string.living_place_live);
        findViewById(R.id.living_stand_in_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay rooms share as a recording and live rooms as a live broadcast; the
                // remaining arguments come straight from the bean.
                LivingBroadcastElement.sendShareBroadcast(LivingStandInActivity.this,
                        LivingBroadcastElement.OutSideAction.BROADCAST_SHARE_WECHAT,
                        mReplay ? LivingBroadcastElement.BROADCAST_ELEMENT_RECORD : LivingBroadcastElement.BROADCAST_ELEMENT_LIVE_BROADCAST,
                        mBean.title, mBean.skuName, null, LivingBroadcastElement.GKK, mBean.className);
            }
        });
        findViewById(R.id.living_stand_in_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingBroadcastElement.sendBroadcast(LivingStandInActivity.this,
                        LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_JUMP_CONSULTATION, place);
            }
        });
        findViewById(R.id.living_stand_in_course_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCourses();
            }
        });
        // The action carries this app's package name, so a room only reacts to close requests sent
        // for its own app.
        IntentFilter close = new IntentFilter(getPackageName() + ".payment.closeFragment");
        // RECEIVER_NOT_EXPORTED exists only from API 33; with it, broadcasts from other apps
        // cannot reach the receiver.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mCloseCourses, close, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCloseCourses, close);
        }
        Button login = (Button) findViewById(R.id.living_stand_in_login);
        // Login and register are shown only when the bean says the user is not logged in.
        login.setVisibility(mBean.isLogin ? View.GONE : View.VISIBLE);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingBroadcastElement.sendBroadcast(LivingStandInActivity.this,
                        LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_JUMP_LOGIN, place);
            }
        });
        Button register = (Button) findViewById(R.id.living_stand_in_register);
        register.setVisibility(mBean.isLogin ? View.GONE : View.VISIBLE);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingBroadcastElement.sendBroadcast(LivingStandInActivity.this,
                        LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_JUMP_REGISTER, place);
            }
        });
    }

    /**
     * A reflection failure hides the tab, so later taps never retry the lookup.
     */
    private void showCourses() {
        try {
            // Class.newInstance needs a public no-argument constructor; a missing class or
            // constructor lands in the catch below.
            Fragment courses = (Fragment) Class.forName(GOODS_LIST_FRAGMENT).newInstance();
            Bundle args = new Bundle();
            args.putInt("skuId", mBean.skuID);
            // A zero or negative id is sent as 0.
            args.putInt("userId", mBean.userID > 0 ? mBean.userID : 0);
            args.putString("psw", mBean.userPassWord);
            args.putString("token", mBean.threeLoginToken);
            courses.setArguments(args);
            // replace, not add, so repeated taps leave a single fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.living_stand_in_courses, courses).commit();
        } catch (ReflectiveOperationException e) {
            findViewById(R.id.living_stand_in_course_tab).setVisibility(View.GONE);
        }
    }

    /**
     * Leaving the room reports how far the lesson was watched: the seconds the room was open, not
     * finished.
     */
    @Override
    public void finish() {
        // Replay rooms report on the record action and live rooms on the live action.
        android.content.Intent seen = new android.content.Intent(mReplay
                ? LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_SEEOUT_RECORD
                : LivingBroadcastElement.OutSideAction.BROADCAST_ACTION_SEEOUT_LIVE);
        // Whole seconds, truncated: a room open for 95,400 ms reports 95.
        seen.putExtra("watchProgress", (int) ((SystemClock.elapsedRealtime() - mOpenedAt) / 1000));
        seen.putExtra("isFinish", 0);
        sendBroadcast(seen);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; leaving it registered would leak the activity
        // through the receiver.
        unregisterReceiver(mCloseCourses);
        super.onDestroy();
        // Drops this room and any entry whose activity has already been collected.
        for (Iterator<WeakReference<Activity>> it = sOpen.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a == this) {
                it.remove();
            }
        }
    }

    /**
     * Finishes every open room.
     */
    public static void finishAll() {
        // Iterates over a snapshot, so changes to the list during the loop cannot break the
        // iteration.
        for (WeakReference<Activity> ref : new ArrayList<>(sOpen)) {
            Activity a = ref.get();
            // Rooms that are already finishing are skipped, so their finish, and its progress
            // broadcast, does not run a second time.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        // Emptied at once; later onDestroy pruning then finds nothing to remove.
        sOpen.clear();
    }
}
