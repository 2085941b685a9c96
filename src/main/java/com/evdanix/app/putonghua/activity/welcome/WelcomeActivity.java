/*
 * Runs the launch screen. An "isFinish" intent runs only the LivingJumpAppUtils configuration; any
 * other launch registers for banner events, fetches the banner and requests storage and
 * phone-state permissions. Once permission is granted, go() sets up analytics, local data, the
 * chat SDKs and push tags, then routes to one of three places. It opens GuiActivity when "showgui"
 * is unset, shows the banner fragment through message 546 on serverHandler when online and a
 * banner is wanted, or opens MainActivity after 3 seconds. A banner click arrives as a
 * WelcomeBannerEvent, which opens MainActivity plus an optional target screen. onDestroy cancels
 * pending handler work and unregisters from EventBus.
 */
package com.evdanix.app.putonghua.activity.welcome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.xiaoneng.uiapi.Ntalker;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.CrashUtils;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.helper.SkuXiaonengHelper;
import com.evdanix.app.putonghua.activity.home.AdvWebViewActivity;
import com.evdanix.app.putonghua.activity.main.MainActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.AlarmScheduler;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.DialogUtils;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.DeviceUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tongji.core.TongjiHelper;
import com.evdanix.xn.MeiQiaHelper;
import com.evdanix.xn.XNChatManager;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.welcome_banner.WelcomeBannerFragment;
import com.example.welcome_banner.WelcomeBannerUtil;
import com.example.welcome_banner.WelcomeBannerEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.LoginInfoHelper;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Created in go() whenever the guide screen is skipped, but attached only when message 546 is
     * handled.
     */
    private WelcomeBannerFragment welcomeBannerFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch skips EventBus registration and the permission request, so go() never runs
        // for this launch.
        if (getIntent().getBooleanExtra("isFinish", false)) {
            LivingJumpAppUtils.initiateConfiguration(this);
        } else {
            new ChatEmojiInterceptor().intercept(null, null);
            isNeedCheckPermissions = false;
            PTHAppLike.unDestroyActivityList.add(this);
            // Registration must come before the banner can be clicked, otherwise onEvent never
            // receives the WelcomeBannerEvent.
            EventBus.getDefault().register(this);
            CrashUtils.init();
            WelcomeBannerUtil.fetchBanner(this);
            requestPermissions();
            StatService.start(this);//统计sdk初始化
        }
    }

    /**
     * Both permissions arrive as one Boolean result. A device ID that is empty or cannot be read
     * (recent Android versions, devices without telephony) is only counted, not a denial. On a
     * denial the user is asked again, or sent to settings when the system will no longer show the
     * prompt. Any other choice exits the process.
     */
    private void requestPermissions() {
        // RxPermissions emits a single true only when every listed permission is granted. For
        // example, granting storage but denying phone state yields false and leads to the dialog
        // path.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void accept(Object result) throws Exception {
                        onPermissionResult((Boolean) result);
                    }

                    @SuppressLint("MissingPermission")
                    public void onPermissionResult(Boolean granted) throws Exception {
                        if(granted) {
                            try {
                                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                                // Any exception here, such as the SecurityException of recent
                                // Android versions, is caught below; the permissions stay granted.
                                String deviceId = telephonyManager.getDeviceId();
                                if (TextUtils.isEmpty(deviceId)) {
                                    StatsTracker.onEvent(WelcomeActivity.this, "DeviceIdIsNull");
                                }
                            } catch (Exception e) {
                                // no device ID to read
                            }
                        }
                        if (granted) {
                            go();
                        } else {
                            boolean shouldShowRationale = PthUtils.shouldShowAllRationale(WelcomeActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
                            if (!shouldShowRationale) {
                                DialogUtils.showDialog(WelcomeActivity.this, getString(R.string.go_setting_permissions, "访问存储、获取手机信息"),
                                        "取消", "去设置", false, new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                                PthUtils.openSettingsSafely(WelcomeActivity.this);
                                                // The process ends right after opening settings. The
                                                // app therefore does not resume behind the settings
                                                // screen, and the next launch starts again at this
                                                // screen and asks again.
                                                System.exit(0);
                                            }

                                            @Override
                                            public void onNeutral() {

                                            }

                                            @Override
                                            public void onNegative() {
                                                System.exit(0);
                                            }
                                        });
                            } else {
                                DialogUtils.showDialog(WelcomeActivity.this, getString(R.string.res_app_name)+"正常运行须使用访问存储、获取手机信息权限",
                                        "退出", "重新授权", false, new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                                // A new request and subscription start each time, so
                                                // this loop repeats until the user grants permission
                                                // or chooses exit.
                                                requestPermissions();
                                            }

                                            @Override
                                            public void onNeutral() {

                                            }

                                            @Override
                                            public void onNegative() {
                                                System.exit(0);
                                            }
                                        });
                            }
                        }
                    }
                });
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_welcome);
    }

    private void checkShouldShowRequestPermissionRationale() {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initResources() {

    }

    private void go() {
        // The VIP state goes in as 1 or 0, and the device ID comes from DeviceUtils.
        TongjiHelper.init(this, AppHelper.getUserId(), "", AppHelper.isVip()?1:0,
                AppResourceConfig.timeoutMillis, "", "", "",
                "", "", "","", 0, "", DeviceUtils.getDeviceId(this));
        PthUtils.incrementLaunchCount(this);
        LocalDBManager.copySetsDB(getApplicationContext());
        LocalDBManager.copyAudio(getApplicationContext());
        // Runs after the database and audio copies are started and before the push tags and
        // routing below.
        initLib();
        // 初始化小能统计
        initXnTongji();

        setJPushTag(AppHelper.getSkuId());

        //启进引导选择页
        if (PrefsHelper.getBoolean(this.getApplicationContext(), "showgui", false) == false) {
            Intent mIntent = new Intent(this, GuiActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            welcomeBannerFragment = new WelcomeBannerFragment();
            if (NetworkUtils.isConnected(this) && WelcomeBannerUtil.shouldShowBanner(this)) {
                // 546: 显示欢迎页banner
                serverHandler.sendEmptyMessage(546);
            } else {
                // The delayed jump is posted on serverHandler, so onDestroy's
                // removeCallbacksAndMessages cancels it if the activity dies within the 3 seconds.
                serverHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    }
                }, 3000);
            }
        }
        // Runs on every routing path, since startActivity and finish above do not stop this
        // method.
        AlarmScheduler.getInstance(this).rescheduleAll();
    }

    public void initLib() {
        xiaoNengInit();
        initMeiqia();
    }

    private void xiaoNengInit() {
        // A logged-out user initialises chat with an empty user ID.
        if (AppHelper.isLoggedIn()) {
            XNChatManager.initChat(getApplication(), String.valueOf(AppHelper.getUserId()));
        } else {
            XNChatManager.initChat(getApplication(), "");
        }
        Ntalker.getInstance().setSDKListener(XnNotifier
                .getInstance(getApplication()));

        // These keys set the chat screen's bar colours, hide its bottom button and keep its title
        // visible.
        Bundle param = new Bundle();
        param.putInt("barlayoutcolor", getApplication().getResources().getColor(R.color.pthcolor4));
        param.putInt("bartitlecolor", getApplication().getResources().getColor(R.color.pthcolor6));
        param.putBoolean("bbtvisible", false);//底部button显隐
        param.putBoolean("baroverimgvisible", true);//title不隐藏
        XNChatManager.setConfigParams(param);
        SkuXiaonengHelper.getInstance().refreshSkuData();
    }

    private void initMeiqia() {
        // The visitor ID is the login user ID, or MeiQiaHelper's stored ID when logged out, with
        // the SKU appended as text. For example, user 123 with SKU 5 gives "1235". A missing
        // mobile number is sent as "-1".
        String skuId = String.valueOf(PthUtils.getSelectedSku());
        MeiQiaHelper.initMeiqia(this,
                "30",
                "普通话学习测试",
                AuthHelper.getInstance().isLogin() ? AuthHelper.getInstance().getUserId() + skuId : MeiQiaHelper.getMeiqiaId(this) + skuId,
                AuthHelper.getInstance().getUserInfo().getMobile() != null ? AuthHelper.getInstance().getUserInfo().getMobile() : "-1",
                LoginInfoHelper.getLoginInfo(),
                "YOUR_MEIQIA_APP_KEY");
    }

    private void initXnTongji() {
        // Both comparisons test fixed literals that never match, so xnTongEnv always stays 1.
        int xnTongEnv = 1;
        if ("release".equals("test")) {
            xnTongEnv = 3;
        } else if ("release".equals("rdtest")) {
            xnTongEnv = 2;
        }
        XnTongjiUtils.init(getApplication(), xnTongEnv
                , Integer.valueOf("30")
                , PthUtils.getChannelWithDefault("debug")
                , false);

        XnTongjiCall.startup(PTHAppLike.getInstance()
                , AppResourceConfig.timeoutMillis
                , XnTongjiUtils.getSerialNumber(PTHAppLike.getInstance(), System.currentTimeMillis() + "")
                , AppHelper.getUserId() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The no-argument Handler binds to the looper of the creating thread, the main thread here, so
     * the fragment transaction and the delayed jump both run on the UI thread.
     */
    private Handler serverHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 546:
                    // The fragment is not added once the activity is finishing.
                    // commitAllowingStateLoss avoids an exception if state has already been saved.
                    if (!isFinishing()) {
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.welcome_banner_layout, welcomeBannerFragment)
                                .commitAllowingStateLoss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops a pending 546 message and the 3-second jump to MainActivity, so neither runs
        // after destroy.
        serverHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (welcomeBannerFragment != null && welcomeBannerFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(welcomeBannerFragment);
        }
    }

    /**
     * MainActivity is always started first, so any target screen opened below sits above it and
     * backing out lands on MainActivity. Type 1 opens tips with TIPS_TYPE_KEY 1, type 5 opens the
     * ad web page with its URL and logo, and type 6 logs the consult events before starting a
     * consultation. Any other type opens only MainActivity, and this screen finishes in every
     * case.
     */
    @Subscribe
    public void onEvent(WelcomeBannerEvent event) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        switch (event.getClickType()) {
            case 1:
                Intent intent1 = new Intent(WelcomeActivity.this, PTHTipsActivity.class);
                intent1.putExtra("TIPS_TYPE_KEY", 1);
                startActivity(intent1);
                break;
            case 5:
                Intent intent2 = new Intent(WelcomeActivity.this, AdvWebViewActivity.class);
                intent2.putExtra("url", event.getUrl());
                intent2.putExtra("imgurl", event.getLogoImg());
                startActivity(intent2);
                break;
            case 6:
                //小能老师交流
                StatsTracker.onEvent(WelcomeActivity.this, "qidongye_xiaoneng");
                ConsultTracker consultTracker = new ConsultTracker("other", "c_xn_sp", "consult", String.valueOf(System.currentTimeMillis()));
                consultTracker.trackWxTeacher();
                consultTracker.trackConsult();
                XnNotifier.startConsultation(WelcomeActivity.this, "欢迎页广告", event.getContent());
                break;
            default:
                break;
        }
        finish();
    }


    /**
     * The "test" checks never match, so no dev tags are added. For example, a VIP with SKU 5 gets
     * SYSMSG, SYSMSG_VIP_5, SYSMSG_VIP, OPEN_LIVE_5 and OPEN_LIVECC_5. A non-VIP with SKU 5 gets
     * SYSMSG, SYSMSG_VIP0_5, SYSMSG_VIP0, OPEN_LIVE_5 and OPEN_LIVECC_5.
     */
    private void setJPushTag(int selectedSku) {
        Set<String> set = new HashSet<>();
        set.add("SYSMSG");
        if ("release".equals("test")) {
            set.add("dev");
            set.add("SYSMSG_dev");
            set.add("OPEN_LIVECC_" + selectedSku + "_dev");
        }
        if (AppHelper.isVip()) {
            set.add("SYSMSG_VIP_" + selectedSku);
            set.add("SYSMSG_VIP");
            if ("release".equals("test")) {
                set.add("SYSMSG_VIP_" + selectedSku + "_dev");
                set.add("SYSMSG_VIP_dev");
                set.add("OPEN_LIVE_" + selectedSku + "_dev");
            } else {
                set.add("OPEN_LIVE_" + selectedSku);
            }
        } else {
            set.add("SYSMSG_VIP0_" + selectedSku);
            set.add("SYSMSG_VIP0");
            if ("release".equals("test")) {
                set.add("SYSMSG_VIP0_" + selectedSku + "_dev");
                set.add("SYSMSG_VIP0_dev");
                set.add("OPEN_LIVE_" + selectedSku + "_dev");
            } else {
                set.add("OPEN_LIVE_" + selectedSku);
            }
        }
        set.add("OPEN_LIVECC_" + selectedSku);
        JPushInterface.setTags(getApplication(), set,
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // The result code is logged at error level whether the call succeeded or
                        // not; nothing else reacts to it.
                        Log.e(PTHAppLike.class.getSimpleName(), "JPush setTags Result: code =" + i + ";s=" + s);
                    }
                });
    }

}
