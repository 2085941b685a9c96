package duia.living.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import duia.living.sdk.core.helper.common.LivingLoginHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.QuestionPostsView;

/**
 * Helpers of the living room.
 */
public class ToolUtils {
    private static final String SEE_TIME = "living_see_time";

    public static boolean instanceofQuestionView(ViewGroup group) {
        return hasChild(group, QuestionPostsView.class);
    }

    public static boolean instanceofAnyTimeClassRoomExaminationView(ViewGroup group) {
        return hasChild(group, AnyTimeClassRoomExaminationView.class);
    }

    private static boolean hasChild(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean IsInMultiWindowMode(Activity activity) {
        return Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode();
    }

    public static boolean NonNull(Object o) {
        return o != null;
    }

    /**
     * No gap between the pages of the bottom pager.
     */
    public static void clearGutterSize(ViewPager pager) {
        pager.setPageMargin(0);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", or in the given pattern.
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : pattern,
                Locale.CHINA).format(new Date());
    }

    public static void guideHideAnim(View guide) {
        guide.animate().alpha(0f).setDuration(300).start();
    }

    /**
     * What the host tells an open room.
     */
    public static IntentFilter livingIntentFilter() {
        return new IntentFilter(LivingLoginHelper.ACTION_LOGIN_SUCCESS);
    }

    /**
     * Adds the time since the last call (the room calls it every 30 s) to the seconds watched of
     * the current lesson. A gap of more than a minute is a new visit and is not counted.
     */
    public static void seeLivingTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SEE_TIME, Context.MODE_PRIVATE);
        String lesson = LVDataTransfer.getInstance().getLvData().liveId;
        long now = System.currentTimeMillis();
        long last = sp.getLong(lesson + "_last", 0);
        long seconds = sp.getLong(lesson, 0);
        if (last > 0 && now > last && now - last <= 60000) {
            seconds += (now - last) / 1000;
        }
        sp.edit().putLong(lesson, seconds).putLong(lesson + "_last", now).apply();
    }
}
