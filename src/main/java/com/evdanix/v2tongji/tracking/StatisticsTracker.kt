/*
 * Uploads viewing-time and open/click statistics through Retrofit and, when an upload fails, keeps
 * the payload in one of two SharedPreferences files under a unique millisecond key so it can be
 * read back and resent. Resends pass isSyncAfterFailure = true so a failing resend is not stored
 * again, and the callback runs only on a successful HTTP status. The class also builds keys
 * identifying an Activity or Fragment from parameters configured in
 * ActivityViewingTracker.activityIntentKeys, flags launcher opens to discard, and stores or clears
 * one paused-top-activity record in the v2statistics file.
 */
package com.evdanix.v2tongji.tracking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.v2tongji.ActivityViewingTracker
import com.evdanix.xntongji.XnTongjiUtils
import com.tencent.mars.xlog.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields; all storage goes through ApplicationHelper.mAppContext, which must be set
 * before any method here is called.
 */
class StatisticsTracker : EventSender {

    /**********************************************************用户页面停留时长统计***************************************************************************/

    fun saveViewingHoursFailure(json: String?) {
        // Failures are stored with the current millisecond as key. If that key is already used,
        // the next free millisecond value is taken instead.
        val sharePre = ApplicationHelper.mAppContext.getSharedPreferences("statisticsViewingHoursUploadFailSharePreFileName", Context.MODE_PRIVATE)
        val sharePreKey = freeKey(sharePre)
        Log.d("ActivityViewingHours", "saveStatisticsViewingHoursTrackJson() aiServerParmasTrackJsonSharePreKey = $sharePreKey , aiServerParmasTrackJson = $json")
        // apply() updates the in-memory map at once and writes to disk later, so the next freeKey
        // call in this process already sees the new key. A null json makes putString act like
        // remove, so nothing is stored.
        sharePre.edit().putString(sharePreKey, json).apply()
    }

    override fun getViewingHoursFailures(): Map<String, String>? {
        // Returns every entry of the failure file; the cast relies on only putString having
        // written to it.
        return ApplicationHelper.mAppContext.getSharedPreferences("statisticsViewingHoursUploadFailSharePreFileName", Context.MODE_PRIVATE).all as Map<String, String>?
    }

    override fun reportViewingHours(json: String?, isSyncAfterFailure: Boolean, callback: (() -> Unit)?) {
        Log.d("ActivityViewingHours", "statisticsViewingHours() aiServerParmasTrackJson = $json , isSyncAfterFailure = $isSyncAfterFailure")
        // When no request body can be built, nothing is sent, no failure is saved and the callback
        // never runs.
        val requestBody = EventSerializer.StatisticsApiClient.buildRequestBody(json)
        requestBody?.let {
            val uploadViewingHours = EventSerializer.StatisticsApiClient.apiService().uploadViewingHours(requestBody)
            uploadViewingHours.enqueue(object : Callback<Any> {
                // Retrofit calls onResponse for any HTTP status, so the callback only runs on
                // a successful status; error codes are handled like a failure.
                override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
                    Log.d("ActivityViewingHours", "statisticsViewingHours onResponse() ,aiServerParmasTrackJson = $json")
                    if (response?.isSuccessful == true) {
                        callback?.invoke()
                    } else if (!isSyncAfterFailure) {
                        saveViewingHoursFailure(json)
                    }
                }

                override fun onFailure(call: Call<Any>?, t: Throwable?) {
                    Log.d("ActivityViewingHours", "statisticsViewingHours onFailure() ,aiServerParmasTrackJson = $json t = " + android.util.Log.getStackTraceString(t))
                    if (!isSyncAfterFailure) {
                        saveViewingHoursFailure(json)
                    }
                }
            })
        }
    }

    /** The current millisecond as text, or the next one that no stored failure uses yet. */
    private fun freeKey(sharePre: SharedPreferences): String {
        var keyTime = System.currentTimeMillis()
        // Example: at millisecond 5000 with keys 5000 and 5001 already stored, the loop stops at
        // 5002.
        while (sharePre.contains(keyTime.toString())) {
            keyTime++
        }
        return keyTime.toString()
    }

    /**********************************************************Click和Open统计***************************************************************************/

    fun saveOpenOrClickFailure(json: String?) {
        val sharePre = ApplicationHelper.mAppContext.getSharedPreferences("statisticsNumberOfOpenOrClickUploadFailSharePreFileName", Context.MODE_PRIVATE)
        val sharePreKey = freeKey(sharePre)
        Log.d("ActivityViewingHours", "saveStatisticsNumberOfOpenOrClick() aiServerParmasTrackJsonSharePreKey = $sharePreKey , aiServerParmasTrackJson = $json")
        sharePre.edit().putString(sharePreKey, json).apply()
    }

    override fun getOpenOrClickFailures(): Map<String, String>? {
        return ApplicationHelper.mAppContext.getSharedPreferences("statisticsNumberOfOpenOrClickUploadFailSharePreFileName", Context.MODE_PRIVATE).all as Map<String, String>?
    }

    /**
     * Same flow as reportViewingHours, but against uploadOpenOrClick and the open/click failure
     * file.
     */
    override fun reportOpenOrClick(json: String?, isSyncAfterFailure: Boolean, callback: (() -> Unit)?) {
        Log.d("ActivityViewingHours", "statisticsNumberOfOpenOrClick() aiServerParmasTrackJson = " + json + " , isSyncAfterFailure = " + isSyncAfterFailure)
        val requestBody = EventSerializer.StatisticsApiClient.buildRequestBody(json)
        requestBody?.let {
            val uploadOpenOrClick = EventSerializer.StatisticsApiClient.apiService().uploadOpenOrClick(requestBody)
            uploadOpenOrClick.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
                    Log.d("ActivityViewingHours", "statisticsNumberOfOpenOrClickCall onResponse() ,aiServerParmasTrackJson = " + json)
                    if (response?.isSuccessful == true) {
                        callback?.invoke()
                    } else if (!isSyncAfterFailure) {
                        saveOpenOrClickFailure(json)
                    }
                }

                override fun onFailure(call: Call<Any>?, t: Throwable?) {
                    Log.d("ActivityViewingHours", "statisticsNumberOfOpenOrClickCall onFailure,aiServerParmasTrackJson = " + json + " t = " + android.util.Log.getStackTraceString(t))
                    if (!isSyncAfterFailure) {
                        saveOpenOrClickFailure(json)
                    }
                }
            })
        }
    }

    /**
     * Removes at most one trailing underscore: "a_b_" becomes "a_b", "a__" becomes "a_", and null
     * becomes an empty string.
     */
    override fun trimTrailingUnderscore(s: String?): String {
        var string = s ?: ""
        if (string.endsWith("_")) {
            string = string.substring(0, string.length - 1);
        }
        return string
    }

    /**
     * Class name followed by the object's hash code, for example "Home" with hash 12345 gives
     * "Home12345".
     */
    override fun buildViewingKey(who: Any, viewingClassName: String): String {
        return viewingClassName + who.hashCode()
    }

    /**
     * Returns null when the class has no configured parameters. Otherwise it joins "name_value"
     * pairs in configured order, skipping parameters found nowhere. Example: config ["id","type"],
     * extra id=7 and URI query type=a give "id_7_type_a".
     */
    override fun buildActivityKey(activity: Activity): String? {
        val activityName: String = trimTrailingUnderscore(activity.javaClass.name)
        if (!ActivityViewingTracker.activityIntentKeys.containsKey(activityName)) {
            return null
        }
        val configParamsInActivity = ActivityViewingTracker.activityIntentKeys[activityName]
        if (configParamsInActivity == null) {
            return null
        }

        var methodKey = ""
        for (index in configParamsInActivity.indices) {
            val configParam: String = configParamsInActivity[index]
            val arguments = activity.intent?.extras
            val queryParameters = activity.intent?.data?.queryParameterNames
            var value: Any? = null
            // 优先从extras中取参数，其次从Uri的查询参数中取
            if (null != arguments && arguments.containsKey(configParam)) {
                value = arguments.get(configParam)
            } else if (null != queryParameters && queryParameters.contains(configParam)) {
                value = activity.intent?.data?.getQueryParameter(configParam)
            }
            if (null != value) {
                methodKey = methodKey + configParam + "_" + value + "_"
            }
        }
        // Drops the separator left after the last pair.
        if (methodKey.endsWith("_")) {
            methodKey = methodKey.substring(0, methodKey.length - 1)
        }
        return methodKey
    }

    /**
     * Uses the same activityIntentKeys map as activities but reads only fragment arguments, never
     * a URI.
     */
    override fun buildFragmentKey(fragment: Fragment): String? {
        val fragmentName: String = trimTrailingUnderscore(fragment.javaClass.name)
        if (!ActivityViewingTracker.activityIntentKeys.containsKey(fragmentName)) {
            return null
        }
        val configParamsInFragment: Array<String>? = ActivityViewingTracker.activityIntentKeys[fragmentName]
        if (configParamsInFragment == null) {
            return null
        }
        var methodKey = ""
        val arguments = fragment.arguments
        for (index in configParamsInFragment.indices) {
            val configParam: String = configParamsInFragment[index]
            var value: Any?
            if (null != arguments && arguments.containsKey(configParam)) {
                value = arguments.get(configParam)
                if (null != value) {
                    methodKey = methodKey + configParam + "_" + value + "_";
                }
            }
        }
        if (methodKey.endsWith("_")) {
            methodKey = methodKey.substring(0, methodKey.length - 1)
        }
        return methodKey
    }

    /**
     * True only when the intent has both ACTION_MAIN and CATEGORY_LAUNCHER.
     */
    fun isLauncherActivity(activity: Activity): Boolean {
        val intentAction = activity.intent?.action ?: ""
        val b1 = Intent.ACTION_MAIN == intentAction
        val b2 = activity.intent?.hasCategory(Intent.CATEGORY_LAUNCHER) ?: false
        return b1 && b2
    }

    /**
     * Only launcher opens can be discarded: when the device id is empty, or when the activity is
     * not the task root. Any other activity always returns false.
     */
    override fun shouldDiscardLaunch(activity: Activity): Boolean {
        val b1 = isLauncherActivity(activity)
        val b2 = activity.isTaskRoot
        val devString = XnTongjiUtils.getDeciceId(ApplicationHelper.mAppContext)
        if (b1) {
            if (TextUtils.isEmpty(devString)) {
                Log.d("ActivityViewingHours", "在首页安装app后首次打开launchr页面的时候是没有获取deviceId的权限的，给了接口也是脏数据")
                return true
            }
            // 若已经打开过launcherActivity 再次打开它，也应算做脏数据
            if (!b2) {
                Log.d("ActivityViewingHours", "若已经打开过launcherActivity 再次打开它，也应算做脏数据")
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Keeps one combined value "name+++key+++module" under a single key, replacing any earlier
     * one; null key or module end up as the text "null". commit() writes synchronously, so the
     * record is on disk before this returns.
     */
    override fun savePauseTopActivity(currentTaskTopActivityName: String, topActivityKey: String?, currentModule: String?) {
        val sharePre = ApplicationHelper.mAppContext.getSharedPreferences("v2statistics", Context.MODE_PRIVATE)
        val currentTaskTopActivityFormatName = ActivityViewingTracker.eventSender.trimTrailingUnderscore(currentTaskTopActivityName)
        Log.d("ActivityViewingHours", "savePauseTopActivityName___ModuleName() currentTaskTopActivityFormatName = $currentTaskTopActivityFormatName")
        Log.d("ActivityViewingHours", "savePauseTopActivityName___ModuleName() 被暂停的CURRENT_MODULE = $currentModule")
        sharePre.edit().putString("pauseTopClassName+++ModuleName", currentTaskTopActivityFormatName + "+++" + topActivityKey + "+++" + currentModule).commit()
    }

    /**
     * No-op when no record is stored.
     */
    override fun clearPauseTopActivity() {
        val sharePre = ApplicationHelper.mAppContext.getSharedPreferences("v2statistics", Context.MODE_PRIVATE)
        if (sharePre.contains("pauseTopClassName+++ModuleName")) {
            sharePre.edit().remove("pauseTopClassName+++ModuleName").commit()
        }
    }

    companion object

}
