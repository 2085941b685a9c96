/*
 * Persists a few living-room UI flags and counters in one shared preferences file through
 * PrefsUtils, taking the context from ApplicationsHelper on every call. Each setting is a
 * setter/getter pair that writes and reads the same key, so both methods of a pair must keep the
 * same key suffix. Boolean flags read back false and counts read back 0 until they are first
 * written.
 */
package duia.living.sdk.core.helper.common;

import com.evdanix.library.duia_utils.PrefsUtils;

/**
 * <p>Description:存储SharePreferences的工具类</p>
 */

public class livingSharePreHelper {
    /**
     * Name of the preferences file that every method here reads and writes.
     */
    private static final String DUIA_SHARE_COMMON = "duia_share_common";
    /**
     * Prefix joined to each suffix with no separator, e.g. the course menu flag is stored under
     * duia_share_livingCourseMenuAnim.
     */
    private static final String LIVING_SP_KEY_BASE ="duia_share_living";
    //课程菜单动画是否已播放
    public static void setCourseMenuAnimIsStart(boolean receiverId){
        PrefsUtils.putBoolean(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"CourseMenuAnim",receiverId);
    }
    public static boolean getCourseMenuAnimIsStart(){
        return PrefsUtils.getBoolean(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"CourseMenuAnim",false);
    }
    //是否显示过双击引导
    public static void setIsShowDoubleClickGuide(boolean isShow){
        PrefsUtils.putBoolean(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"IsShowDoubleClickGuide",isShow);
    }
    public static boolean getIsShowDoubleClickGuide(){
        return PrefsUtils.getBoolean(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"IsShowDoubleClickGuide",false);
    }
    //分享引导已显示的次数
    public static void setShowShareGuideCount(int count){
        // Stores the count exactly as given; callers read the current value and pass the new total
        // themselves, as nothing here increments it.
        PrefsUtils.putInt(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"ShowShareGuideCount",count);
    }
    public static int getShowShareGuideCount(){
        return PrefsUtils.getInt(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"ShowShareGuideCount",0);
    }
    //咨询引导已显示的次数
    public static void setShowConsultGuideCount(int count){
        PrefsUtils.putInt(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"ShowConsultGuideCount",count);
    }
    public static int getShowConsultGuideCount(){
        return PrefsUtils.getInt(ApplicationsHelper.context(),DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"ShowConsultGuideCount",0);
    }
    //是否显示悬浮窗
    public static void setIsShowFloatView(boolean isShow){
        PrefsUtils.putBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"IsShowFloatView",isShow);
    }
    public static boolean getIsShowFloatView(){
        return PrefsUtils.getBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON,
                LIVING_SP_KEY_BASE+"IsShowFloatView",false);
    }
}
