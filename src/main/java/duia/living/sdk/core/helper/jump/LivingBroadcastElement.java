/*
 * Defines the broadcast action names and extra keys used to signal jumps, shares, watch time and
 * scores, plus static helpers that build and send them. Each helper creates an Intent carrying
 * only an action and the listed extras and hands it to Context.sendBroadcast, so receivers must
 * register for the same action string and read the same keys defined here. The nested
 * OutSideAction class holds a second set of action names, all prefixed duia.living.outside.,
 * separate from the duia.jump., duia.living. and duia.share. actions at the top.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;

/**
 * 内部跳转广播
 */

public class LivingBroadcastElement {
    //咨询
    public final static String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.jump.CONSULTATION";
    //登录
    public final static String BROADCAST_ACTION_JUMP_LOGIN = "duia.jump.LOGIN";
    //注册
    public final static String BROADCAST_ACTION_JUMP_REGISTER = "duia.jump.REGISTER";
    //回看课件列表
    public final static String BROADCAST_ACTION_CURRICULUM = "duia.living.CURRICULUM";

    /**
     * Watch time actions for live and recorded playback.
     */
    public final static String BROADCAST_ACTION_WATCH_TIME_LIVING = "duia.living.LWATCHTIME";
    public final static String BROADCAST_ACTION_WATCH_TIME_RECORD = "duia.living.RWATCHTIME";
    //直播页面中奖
    public final static String BROADCAST_ACTION_SCORE = "duia.living.SCORE";

    /**
     * Share actions for four targets; sendShareBroadcast fills the share extras defined below.
     */
    public static final String BROADCAST_SHARE_QQ = "duia.share.QQ";
    public static final String BROADCAST_SHARE_QZONE = "duia.share.QZONE";
    public static final String BROADCAST_SHARE_WECHAT = "duia.share.WECHAT";
    public static final String BROADCAST_SHARE_FRIENDCIRCLE = "duia.share.FRIENDCIRCLE";
    /******************************************广播详细定义**************************************************************/
    //show_Type
    public final static String BROADCAST_PARAM_SHOW_TYPE = "show_Type";
    //screen_Type
    public final static String BROADCAST_PARAM_SCREEN_TYPE = "screen_Type";
    //出现位置
    public final static String BROADCAST_PARAM_LOCATION = "location";
    //分享title
    public final static String BROADCAST_PARAM_SHARE_Title = "share_Title";
    //skuName
    public final static String BROADCAST_PARAM_SHARE_SKUNAME = "skuName";
    /**
     * Keys for the share extras; source is put as an int, the others as strings.
     */
    public final static String BROADCAST_PARAM_SHARE_SHAREURL = "shareUrl";
    public final static String BROADCAST_PARAM_SHARE_SOURCE = "source";
    public final static String BROADCAST_PARAM_SHARE_CLASSNAME = "className";
    public static final String BROADCAST_PARAM_SHARE_TYPE = "share_Type";
    //广播类型参数
    public final static String BROADCAST_ELEMENT_HORIZONTAL = "horizontal";
    public final static String BROADCAST_ELEMENT_VERTICAL = "vertical";
    public final static String BROADCAST_ELEMENT_LIVE_BROADCAST = "live_broadcast";
    public final static String BROADCAST_ELEMENT_RECORD = "record";
    public final static int ZK = 1;
    public final static int GKK = 2;
    public final static int ZTK = 3;


    /**
     * Sends the action with show type and screen type extras; a null argument still adds the key,
     * with a null value.
     */
    public static void sendBroadcast(Context context, String action, String showType, String screenType) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra(BROADCAST_PARAM_SHOW_TYPE, showType);
            intent.putExtra(BROADCAST_PARAM_SCREEN_TYPE, screenType);
            context.sendBroadcast(intent);
    }

    /**
     * Variant that carries only the location extra.
     */
    public static void sendBroadcast(Context context, String action, String location) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(BROADCAST_PARAM_LOCATION, location);
        context.sendBroadcast(intent);
    }

    /**
     * Packs all share details into one intent; receivers must read source with getIntExtra because
     * it is stored as an int.
     */
    public static void sendShareBroadcast(Context context, String action, String shareType, String title, String skuName
    , String shareUrl, int source, String className) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(BROADCAST_PARAM_SHARE_Title, title);
        intent.putExtra(BROADCAST_PARAM_SHARE_SKUNAME, skuName);
        intent.putExtra(BROADCAST_PARAM_SHARE_SHAREURL, shareUrl);
        intent.putExtra(BROADCAST_PARAM_SHARE_SOURCE, source);
        intent.putExtra(BROADCAST_PARAM_SHARE_CLASSNAME, className);
        intent.putExtra(BROADCAST_PARAM_SHARE_TYPE, shareType);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the bare action with no extras.
     */
    public static void sendWatchTimeBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * @describe 外部跳转广播
     */

    public class OutSideAction {
        //咨询
        public  static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.living.outside.JUMP_CONSULTATION";
        //登录
        public  static final String BROADCAST_ACTION_JUMP_LOGIN = "duia.living.outside.JUMP_LOGIN";
        //注册
        public  static final String BROADCAST_ACTION_JUMP_REGISTER = "duia.living.outside.JUMP_REGISTER";
        //回看课件列表
        public  static final String BROADCAST_ACTION_CURRICULUM = "duia.living.outside.CURRICULUM";
        //回看看直播的广播
        public  static final String BROADCAST_ACTION_SEEOUT_LIVE = "duia.living.outside.SEEOUT_LIVING";
        //回看看录播广播
        public  static final String BROADCAST_ACTION_SEEOUT_RECORD = "duia.living.outside.SEEOUT_RECORD";
        //直播观看时长
        public  static final String BROADCAST_ACTION_WATCH_TIME_LIVING = "duia.living.outside.WATCH_LTIME";
        //录播观看时长
        public  static final String BROADCAST_ACTION_WATCH_TIME_RECORD = "duia.living.outside.WATCH_RTIME";
        //直播页面中奖
        public  static final String BROADCAST_ACTION_SCORE = "duia.living.outside.SCORE";

        /**
         * Outside share actions, one for each of the four inner share actions, under the
         * duia.living.outside. prefix.
         */
        public  static final String BROADCAST_SHARE_QQ = "duia.living.outside.SHARE_QQ";
        public  static final String BROADCAST_SHARE_QZONE = "duia.living.outside.SHARE_QZONE";
        public  static final String BROADCAST_SHARE_WECHAT = "duia.living.outside.SHARE_WECHAT";
        public  static final String BROADCAST_SHARE_FRIENDCIRCLE = "duia.living.outside.SHARE_FRIENDCIRCLE";
    }
}
