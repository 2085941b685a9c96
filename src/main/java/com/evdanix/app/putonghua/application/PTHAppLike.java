/*
 * Sets up the process-wide services once, in onCreate, in a fixed order. First come the static
 * instance and the context that ApplicationHelper reads, then the Fresco image pipeline and the
 * activity tracker callbacks. Next come the living, pay and feedback modules, and last the chat
 * broadcast receivers and the page-view statistics. The static page list is shared by the whole
 * process: pages add themselves to it, and quit() finishes them all.
 */
package com.evdanix.app.putonghua.application;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.app.putonghua.receiver.XNSendReceiver;
import com.evdanix.app.putonghua.receiver.XnOutReceiver;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.v2tongji.ActivityViewingTracker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import duia.living.sdk.core.helper.init.LivingCreater;

import pay.clientZfb.PayCompany;
import pay.clientZfb.paypost.creater.PayCreater;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局 Context，初始化图片库，记录需要在退出时关闭的页面。
 */
public class PTHAppLike extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application
     * object has been created.
     */
    private static PTHAppLike instance;

    /**
     * Pages that stay open behind the main screen and are closed by {@link #quit()}.
     */
    public static List<Activity> unDestroyActivityList = new ArrayList<>();

    /**
     * Set when a downloaded patch waits for a restart (MainActivity restarts the app).
     */
    public static boolean haveNewPatch = false;

    public static PTHAppLike getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both references are set before any module is initialised, so code that reaches
        // getInstance or ApplicationHelper.mAppContext during the calls below already sees this
        // application.
        instance = this;
        ApplicationHelper.mAppContext = this;
        // Fresco must be initialised before any Drawee view is inflated. BUFFER_MEMORY sets the
        // memory chunk type of its pool.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        registerActivityLifecycleCallbacks(new ActivityTrackerCallbacks());
        LivingCreater.init(this, new LivingCreater.LivingBuilder().setAppType(AppResourceConfig.appType).build());
        // The pay module gets the same app type as the living module and takes its H5 prefix from
        // the configured API base URL override.
        PayCreater.init(new PayCreater.PayBuilder()
                .setAppType(AppResourceConfig.appType)
                .setH5_Prefix(AppResourceConfig.apiBaseUrlOverride)
                .setCompany(PayCompany.Company.duia)
                .setCallBack(new PTHPayCallBack(this))
                .build());
        FeedbackAPI.init(this);
        initChatAndStatistics();
    }

    /**
     * 咨询页的本地广播（发送消息、关闭）交给两个接收器；页面浏览统计随进程开始。
     */
    private void initChatAndStatistics() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        // Each action is the package name plus a suffix, so a sender must build the same string,
        // e.g. the package name followed by ".xnsendmessage".
        broadcasts.registerReceiver(new XNSendReceiver(), new IntentFilter(getPackageName() + ".xnsendmessage"));
        broadcasts.registerReceiver(new XnOutReceiver(), new IntentFilter(getPackageName() + ".xnclose"));
        new ActivityViewingTracker().init2(this, null, null);
    }

    /**
     * 退出应用：关闭所有记录的页面。
     */
    public static void quit() {
        // Null entries and pages that are already finishing are skipped. The list is cleared
        // afterwards, so a second call to quit() finds nothing to close.
        for (Activity activity : unDestroyActivityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        unDestroyActivityList.clear();
    }
}
