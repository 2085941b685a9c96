/*
 * Main screen: initResources places a MainFragment, wired to a MainPresenter, into fl_content and
 * shows a progress dialog until the package update check answers. The activity is registered on
 * EventBus only between onStart and onStop, so new-user welfare click events are handled only
 * while it is started. onResume kills and reschedules the process when PTHAppLike reports a new
 * patch. Back must be pressed twice within two seconds to quit.
 */
package com.evdanix.app.putonghua.activity.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.PackageUpdateChecker;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.putonghua.view.UpdateDialog;
import com.evdanix.onlineconfig.api.OnlineConfigManager2;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    private MainFragment mainFragment;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化在线参数
        OnlineConfigManager2.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; registering twice without it would make EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume, and resetSystem kills the process, so nothing after it
        // runs in that case.
        if (PTHAppLike.haveNewPatch) {
            resetSystem();
        }
        super.onResume();
        PuwManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PuwManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initResources() {

        mainFragment = new MainFragment();
        // The presenter is built with the fragment and is not stored here.
        new MainPresenter(mainFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mainFragment).commit();
        // The update callback dismisses this dialog whatever the result is.
        showProgressDialogCanBack("", false);

        PackageUpdateChecker.getInstance().checkUpdate(this, 0, new PackageUpdateChecker.UpdateCallback() {
            @Override
            public void onResult(int result, PackageBean packageBean) {
                // Only result 1 offers an update; isFinishing stops a dialog from opening on an
                // activity that is closing.
                if (result == 1 && !isFinishing()) {
                    new UpdateDialog(MainActivity.this, MainActivity.this, packageBean, 0).show();
                }
                dismissProgressDialog();

            }
        });
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press at t shows the toast; a second press at t+1500 quits, while one at t+2500 shows
        // the toast again and restarts the window.
        if (currentTime - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            PTHAppLike.quit();
            finish();
        }
    }

    /**
     * 重启APP
     */
    private void resetSystem() {
        Log.v("Tinker", "补丁需要生效重启了");
        Intent intent1 = new Intent(this, com.evdanix.reportcrash.MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code, so
        // only this one fires.
        PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 100 ms later and launches the reportcrash MainActivity after this
        // process has been killed below.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        PTHAppLike.haveNewPatch = false;
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 新人福利小能 订阅方法
     */
    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent bean) {
        StatsTracker.onEvent(this, "fuli_xiaoneng");
        // The tracker gets the page, position and type keys plus the current time in milliseconds
        // as a string.
        ConsultTracker consultTracker = new ConsultTracker
                ("home_page",
                        "c_t_welfare",
                        "consult",
                        String.valueOf(System.currentTimeMillis()));
        consultTracker.trackWxTeacher();
        consultTracker.trackConsult();
        // Opens a consultation using the id carried by the clicked event.
        XnNotifier.startConsultation(getApplicationContext(), "新人福利", bean.getXiaoNengId());
    }
}
