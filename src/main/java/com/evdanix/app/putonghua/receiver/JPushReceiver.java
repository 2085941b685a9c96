/*
 * Handles JPush broadcasts. When a notification is opened, it posts a close event on EventBus and
 * routes the extras JSON by its type field to a web message page or a consultation chat. When a
 * notification is received, the same JSON may pop a live-class dialog. An opened payload that
 * fails the strict parse is reread as a live-class payload, and the current clock time decides
 * between jumping into the live room and showing a tips page. Every opening path checks
 * isAppInForeground and, from the background, rebuilds a MainActivity task under the target page.
 */
package com.evdanix.app.putonghua.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.activity.living.LivingDialogActivity;
import com.evdanix.app.putonghua.activity.main.MainActivity;
import com.evdanix.app.putonghua.activity.other.WebMessageShowActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.bean.CloseSLBean;
import com.evdanix.app.putonghua.bean.LiveBean;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.LiveJumpHelper;
import com.evdanix.app.putonghua.utils.XnNotifier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 极光推送
 * 点击通知时按 type 打开消息页或咨询；收到通知时处理直播推送
 */
public class JPushReceiver extends BroadcastReceiver {

    String tag= JPushReceiver.class.getSimpleName();
    private int count = 1;
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Extras may be null. Each branch below checks for this, and printBundle returns an empty
        // string for null.
        Bundle bundle = intent.getExtras();
        Log.e(tag, "JPushReceiver [MyReceiver] onReceive - " + intent.getAction() +", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(tag,"[MyReceiver] 用户点击打开了通知");
            CloseSLBean closeSLBean=new CloseSLBean();
            closeSLBean.setClose(true);
            // Posted for every opened notification before the payload is examined, so subscribers
            // get the close event even when the extras carry no data.
            EventBus.getDefault().post(closeSLBean);
            if(null != bundle) {
                // EXTRA_EXTRA carries the custom JSON sent with the push.
                String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                handleNotificationPayload(context, data);
            }else{
                Log.e(tag, "[MyReceiver] 用户点击打开了通知");
            }
        }

        // 收到通知时处理直播推送
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if ( null != bundle ) {
                String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Received notifications only feed the live-class dialog. The routing by type used
                // for opened notifications is not run for them.
                handleLiveNotification(context, data);
            }
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            // The notification id is an int and the connection flag is a boolean, so each is read
            // with its own getter. Every other key goes through getString, which yields null for
            // values that are not strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        Log.e("JPushReceiver","MyReceiver极光推送sb.toString():"+sb.toString());
        return sb.toString();
    }
    /**
     * Reads every field with the throwing getters. A payload missing any of sku, content, type,
     * title, image, hasContent or id therefore lands in the catch block and is handed to
     * handleMalformedPayload.
     */
    private void handleNotificationPayload(Context context, String results) {
        try {
            if (TextUtils.isEmpty(results))
                return;
            JSONObject jsonObject = new JSONObject(results);
            int sku = jsonObject.getInt("sku");
            String content = jsonObject.getString("content");
            String type = jsonObject.getString("type");
            String title = jsonObject.getString("title");
            String imgurl = jsonObject.getString("image");
            // The value is discarded; the call only makes a missing or non-numeric hasContent
            // throw and take the fallback path.
            jsonObject.getInt("hasContent");
            int htmlID = jsonObject.getInt("id");
            int mSkuID = AppHelper.getSkuId();
            // A sku of 0 targets every install; any other sku must match this app's. Example: with
            // app sku 3, payload sku 5 is dropped, while payload sku 0 or 3 continues.
            if (mSkuID != sku && sku != 0) {
                return;
            }
             // Types are matched by substring in this order, so a type of "21" or "15" takes this
             // branch before the "2" or "5" checks. A type containing none of 1, 2 or 5 does
             // nothing.
             if (type != null && type.contains("1")) {
                Intent msgShowIntent = new Intent(context, WebMessageShowActivity.class);
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                // brings an existing message page forward by clearing activities above it.
                msgShowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                msgShowIntent.putExtra("title", title);
                msgShowIntent.putExtra("htmlID", htmlID);
                msgShowIntent.putExtra("sku",sku);
                msgShowIntent.putExtra("imgurl",imgurl);
                msgShowIntent.putExtra("msgType",type);

                if (isAppInForeground(context)) {
                    context.startActivity(msgShowIntent);
                } else {
                    // From the background, MainActivity becomes the root of a fresh task with the
                    // message page on top, so backing out of the message lands on the main screen.
                    context.startActivities(new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)), msgShowIntent});
                }
            }else if( type != null && type.contains("2") ){
                Intent msgShowIntent = new Intent(context, WebMessageShowActivity.class);
                msgShowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                msgShowIntent.putExtra("title", title);
                msgShowIntent.putExtra("htmlID", htmlID);
                // Unlike type 1, type 2 also passes the content field as htmlUrl.
                msgShowIntent.putExtra("htmlUrl", content);
                msgShowIntent.putExtra("sku",sku);
                msgShowIntent.putExtra("imgurl",imgurl);
                msgShowIntent.putExtra("msgType",type);
                if (isAppInForeground(context)) {
                    context.startActivity(msgShowIntent);
                } else {
                    context.startActivities(new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)), msgShowIntent});
                }
            }
            else if( type != null && type.contains("5") ){
                String way = "c_xn_message";
                // Records the consultation source, stamped with the current time in milliseconds,
                // before opening the chat.
                ConsultTracker tracker = new ConsultTracker("other", way,
                                                            "consult", String.valueOf(System.currentTimeMillis()));
                tracker.trackWxTeacher();
                tracker.trackConsult();

                if (isAppInForeground(context)) {
                    XnNotifier.startConsultation(context, "重要通知", sku);

                } else {
                    // From the background, MainActivity is restarted as a fresh task first, and
                    // only then is the consultation opened.
                    context.startActivities(new Intent[]{
                            Intent.makeRestartActivityTask(new ComponentName(
                                    context, MainActivity.class))
                    });
                    XnNotifier.startConsultation(context, "重要通知",sku);
                }
            }
        } catch (Exception e) {
            Log.e(tag, "Unexpected: extras is not a valid json", e);
            // Any failure above, including a payload shaped as a live-class push, is retried by
            // reading the same data as live-class fields.
            handleMalformedPayload(context, results);
        }

    }

    /**
     * Runs only for received notifications and can only open LivingDialogActivity. A missing
     * field, a non-numeric courseId or any other error is swallowed by the empty catch, and
     * nothing is shown.
     */
    private void handleLiveNotification(final Context context, String data) {
        // 过滤空的 extras
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String startTime = jsonObject.getString("startTime");
            String endTime = jsonObject.getString("endTime");

            String room = jsonObject.getString("room");
            String className = jsonObject.getString("className");
            String courseId = jsonObject.getString("courseId");
            String teacherId = jsonObject.getString("teacherId");
            // The value is unused; the read only requires urlId to be present.
            jsonObject.getString("urlId");
            int operatorCompany = jsonObject.getInt("operatorCompany");
            String ccRoomId = jsonObject.getString("ccRoomId");
            int skuId = jsonObject.getInt("skuId");
            Log.e(tag,"推送--------startTime："+startTime+"，endTime："+endTime+"，room："+room+"，courseId："+courseId+"，teacherId："+teacherId);
            // Skips the dialog when one is already flagged as shown, when the top activity cannot
            // be read (empty name), or when the live SDK player or the welcome screen is on top.
            if (!PrefsHelper.getBoolean(context, "livingDialogShow", false) && !getTopActivityClassName(context).equals("") && !getTopActivityClassName(context).equals("com.evdanix.living_sdk.living.LivingSDKActivity") && !getTopActivityClassName(context).equals("com.evdanix.app.putonghua.activity.welcome.WelcomeActivity")) {
                // The dialog also needs the app in front and show_jpush on. The flag is set before
                // the activity starts, so a second push arriving meanwhile fails the check above.
                if (isAppInForeground(context)&&PrefsHelper.getBoolean(context, "show_jpush", false)) {
                    //标记状态,防止叠加启动
                    PrefsHelper.setBoolean(context, "livingDialogShow", true);

                    LiveBean liveBean = new LiveBean();
                    liveBean.setStartTime(startTime);
                    liveBean.setEndTime(endTime);
                    liveBean.setLiveId(room);
                    // A courseId that is not an integer throws NumberFormatException here, which
                    // the outer catch swallows.
                    liveBean.setId(Integer.valueOf(courseId));
                    liveBean.setTitle(className);
                    liveBean.setCcRoomId(ccRoomId);
                    liveBean.setTeacherId(teacherId);
                    liveBean.setSkuId(skuId);
                    liveBean.setSkuName("");
                    liveBean.setOperatorCompany(operatorCompany);
                    Intent intent = new Intent(context, LivingDialogActivity.class);
                    intent.putExtra("info", liveBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断app是否在前台运行
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {

        // Counts as foreground when the process named after this package has foreground
        // importance. A null or empty list gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package counts, so a secondary process
            // whose name carries a suffix never matches.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads the payload with opt getters, which give 0 or an empty string for missing keys, so
     * only data that is not a JSON object stops in the first catch. After that, the pushed start
     * and end times decide between the live room and a tips page.
     */
    private void handleMalformedPayload(Context context, String data) {
        Log.e(tag, "MyReceiver极光推送extras:" + data);
        String room;
        int courseId;

        String className;
        int teacherId;
        int operatorCompany;

        String startTime, endTime;
        String ccRoomId;
        int urlId, skuId;
        try {
            JSONObject jsonObject = new JSONObject(data);
            room = jsonObject.optString("room");
            courseId = jsonObject.optInt("courseId");
            className = jsonObject.optString("className");
            teacherId = jsonObject.optInt("teacherId");
            operatorCompany = jsonObject.optInt("operatorCompany");
            startTime = jsonObject.optString("startTime");
            ccRoomId = jsonObject.optString("ccRoomId");
            urlId = jsonObject.optInt("urlId");
            skuId = jsonObject.optInt("skuId");
            endTime = jsonObject.optString("endTime");
            Log.e(tag,"推送--------startTime："+startTime+"，endTime："+endTime+"，room："+room+"，courseId："+courseId+"，teacherId："+teacherId+" className："+className);
        } catch (Exception e) {
            Log.e(tag, "Unexpected: extras is not a valid json", e);
            return;
        }
        // The current time and both pushed times are formatted or parsed as HH:mm. This drops the
        // date, so all three compare as times on the same day.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date date = new Date();
        try {
            String currentTime = df.format(date);
            Log.e(tag, "MyReceiver推送:currentTime:" + currentTime + "+++startTime" + startTime+ "+++endTime" + endTime );
            Date dateTimeD = df.parse(currentTime);
            Date startTimeD = df.parse(startTime);
            Date endTimeD = df.parse(endTime);
            long dateTime = dateTimeD.getTime() ;
            long startTimeL = startTimeD.getTime();
            long endTimeL = endTimeD.getTime();
            // Start is inclusive and end is exclusive. Example: at 19:30 with start 19:00 and end
            // 20:00 the live room opens; at 20:00 or 18:59 the tips page is shown instead.
            if (dateTime>=startTimeL&&dateTime < endTimeL){
                //如果正在直播,就直接跳转到直播页进行观看.
                LiveBean liveBean = new LiveBean();
                liveBean.setStartTime(startTime);
                liveBean.setEndTime(endTime);
                liveBean.setTeacherId(String.valueOf(teacherId));
                liveBean.setLiveId(room);
                liveBean.setId(courseId);
                liveBean.setTitle(className);
                liveBean.setSkuName(AppHelper.getSkuName());
                liveBean.setCcRoomId(ccRoomId);
                liveBean.setSkuId(skuId);
                liveBean.setOperatorCompany(operatorCompany);
                liveBean.setUrlId(urlId);

                // MainActivity is restarted as the task root before jumpLive is called.
                context.startActivity(Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)));

                LiveJumpHelper.jumpLive(context,liveBean);
            }else{
                //不在直播时间内,就跳一个tips
                Intent intent = new Intent(context, PTHTipsActivity.class);
                intent.putExtra("TIPS_TYPE_KEY", 1);
                intent.putExtra("SKU_ID", String.valueOf(skuId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (isAppInForeground(context)){
                    context.startActivity(intent);
                }else{
                    context.startActivities(new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)), intent});
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A start or end time that is missing or not in HH:mm form ends here. The main screen
            // is still brought up when the app is not already in front.
            startMainActivityIfNotVisible(context);
        }
    }

    /**
     * 获取顶层Activity
     * @param mContext
     * @return
     */
    private static String getTopActivityClassName(Context mContext) {
        String topActivityClassName = "";
        try {
            ActivityManager activityManager = (ActivityManager) (mContext
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE));
            // Reads the top activity of the most recent task. An empty list or any exception
            // leaves the empty-string result, which handleLiveNotification treats as a reason not
            // to show the dialog.
            ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        } catch (Exception e){

        }
        return topActivityClassName;
    }

    private void startMainActivityIfNotVisible(Context context) {
        if (!isAppInForeground(context)) {
            context.startActivity(Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)));}

    }


}
