/*
 * Records page-open counts, page viewing-time pairs and the current "module" for activities and
 * fragments, and sends each record as a serialized track event through one shared EventSender.
 * init2 must run first: it stores the two scene maps and registers lifecycle callbacks. From then
 * on, onActivityCreated counts an open and stores the page's position string, onActivityStarted
 * sends a start-viewing event, and onActivityStopped sends the matching end event. All bookkeeping
 * lives in companion-object maps keyed by EventSender.buildViewingKey. Module state can be paused
 * through EventSender and restored later, either from that saved record or from the activity's
 * instance-state Bundle.
 */
package com.evdanix.v2tongji

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.v2tongji.tracking.EventSender
import com.evdanix.v2tongji.tracking.EventSerializer
import com.evdanix.v2tongji.tracking.StatisticsTracker
import com.evdanix.v2tongji.tracking.TrackHelper
import com.evdanix.xntongji.XnTongjiUtils
import com.tencent.mars.xlog.Log
import org.json.JSONObject

/**
 * Instances hold no state of their own; every member reads and writes the companion fields, so any
 * instance (even a throwaway one) acts on the same data.
 */
class ActivityViewingTracker {

    companion object {

        /**
         * Appended as the last "_" segment of every position built while it is non-null; set by
         * startViewingModule, cleared by endViewingModule2 or pauseModuleStatistics2, and restored
         * by the lifecycle callbacks.
         */
        var currentModuleName: String? = null

        //需要从Intent中取scene的页面：页面名 -> Intent的key
        var statisticsSceneKeys: HashMap<String, String>? = null

        //页面名 -> scene
        var statisticsIntentKeys: HashMap<String, String>? = null

        //页面唯一key -> 开始浏览时产生的流水号
        private val viewingSerialNumbers: MutableMap<String, String> = mutableMapOf()

        //页面唯一key -> 打开统计时算出的currentPosition
        private val viewingStartPositions: MutableMap<String, String> = mutableMapOf()

        //用来保存当前任务栈中最顶部的Activity的name，以及对应的activity中带有模块名称的name
        val taskTopActivities: LinkedHashMap<String, String?> = LinkedHashMap()

        /**
         * One shared sender; every key and class name in this class comes from its
         * trimTrailingUnderscore and buildViewingKey, so start, end, open and destroy look up the
         * same map entries.
         */
        val eventSender: EventSender = StatisticsTracker()

        /**
         * Generates and stores the serial for this page, then sends the "activitytime" event;
         * calling it again before the end for the same key overwrites the earlier serial, so that
         * start gets no end event.
         */
        fun startViewingActivity2(who: Any) {

            val className = eventSender.trimTrailingUnderscore(who.javaClass.name)
            Log.d("ActivityViewingHours", "startViewingActivity() name = $className")
            // Seeded with the current time in milliseconds; the same serial is later reused by the
            // end event, which pairs the two records.
            val mStartViewingSerialNumber = XnTongjiUtils.getSerialNumber(ApplicationHelper.mAppContext, System.currentTimeMillis().toString())
            Log.d("ActivityViewingHours", "startViewingActivity() mStartViewingSerialNumber = $mStartViewingSerialNumber")
            val activityUniqueKey = eventSender.buildViewingKey(who, className)
            Log.d("ActivityViewingHours", "startViewingActivity() activityUniqueKey = $activityUniqueKey")

            // Must happen before sendViewingEvent, which reads the serial back out of this map.
            viewingSerialNumbers.put(activityUniqueKey, mStartViewingSerialNumber)
            sendViewingEvent(who, "activitytime")
        }

        /**
         * Sends "oactivitytime" only for a page whose start was recorded; removing the serial
         * afterwards makes repeated end calls for the same page send nothing.
         */
        fun endViewingActivity2(who: Any) {

            val currentClassName = eventSender.trimTrailingUnderscore(who.javaClass.name)
            val activityUniqueKey = eventSender.buildViewingKey(who, currentClassName)
            Log.d("ActivityViewingHours", "endViewingActivity() activityUniqueKey = $activityUniqueKey")
            val startEndViewingSerialNumber = viewingSerialNumbers[activityUniqueKey]
            Log.d("ActivityViewingHours", "endViewingActivity() startEndViewingSerialNumber = $startEndViewingSerialNumber")
            // Null or empty means startViewingActivity2 never ran for this key, or its end was
            // already sent.
            if (startEndViewingSerialNumber.isNullOrEmpty()) {
                Log.d("ActivityViewingHours", "endViewingActivity() 没有开始浏览就没有关闭浏览！")
                return
            }

            // Must come before the removal below, because sendViewingEvent reads the serial from
            // viewingSerialNumbers.
            sendViewingEvent(who, "oactivitytime")
            viewingSerialNumbers.remove(activityUniqueKey)
        }

        /**
         * Dropping any saved pause record means a later tryRenewModuleStatistics2 cannot bring
         * back an older module over this one.
         */
        fun startViewingModule(moduleName: String) {

            Log.d("ActivityViewingHours", "startViwingModule() moduleName = $moduleName")
            eventSender.clearPauseTopActivity()
            currentModuleName = moduleName
        }

        /**
         * Clears the module only if it is unset or has the given name; e.g. with "A" current,
         * ending "B" leaves "A", while ending "A" sets it to null.
         */
        fun endViewingModule2(neadEndModuleName: String) {

            Log.d("ActivityViewingHours", "endViewingModule() currentModuleName = $currentModuleName ,neadEndModuleName = $neadEndModuleName")
            eventSender.clearPauseTopActivity()
            if (currentModuleName == null || currentModuleName == neadEndModuleName) {
                currentModuleName = null
            } else {
                Log.d("ActivityViewingHours", "endViewingModule() 已经有其他模块后入为主了，所以之前的模块不比再有结束的操作了，因为新模块start后就自动视为上一个模块end")
            }

        }

        /**
         * Builds and sends one viewing event; viewingStatus is "activitytime" for a start or
         * "oactivitytime" for an end, and both look up the serial and the stored position with the
         * same key.
         */
        private fun sendViewingEvent(o1: Any, viewingStatus: String) {

            val currentClassName = eventSender.trimTrailingUnderscore(o1.javaClass.name)
            val activityUniqueKey = eventSender.buildViewingKey(o1, currentClassName)

            val mStartViewingSerialNumber = viewingSerialNumbers[activityUniqueKey]

            val params = JSONObject()
            var currentPosition = ""

            // The event carries the serial from the start, so start and end events for one page
            // share it.
            val viewingEvent = TrackHelper.createTrackData(viewingStatus, mStartViewingSerialNumber)
            when (viewingStatus) {
                "oactivitytime" -> {
                    // An end event is sent only when statisticsNumberOfOpen2 stored a position for
                    // this key and neither onActivityDestroyed nor clearFragmentViewing has
                    // removed it.
                    currentPosition = viewingStartPositions[activityUniqueKey] ?: ""
                    if (currentPosition.isEmpty()) {
                        Log.d("ActivityViewingHours", "endViewingActivity() 没有开始浏览就没有关闭浏览！")
                        return
                    }
                }

                "activitytime" -> {
                    // Reusing the stored position makes the start event match the open-count
                    // event; otherwise one is built the way statisticsNumberOfOpen2 builds it.
                    currentPosition = viewingStartPositions[activityUniqueKey] ?: ""
                    if (currentPosition.isEmpty()) {
                        // Example: class com.a.B, activity key "k" and module "m" give APP_TYPE +
                        // "_com.a.B_k_m"; a null key or null module drops that segment.
                        currentPosition = AppTypeHelper.APP_TYPE + "_" + currentClassName
                        var realPosition: String? = null

                        when (o1) {
                            is Activity -> {
                                realPosition = eventSender.buildActivityKey(o1)
                            }

                            is Fragment -> {
                                realPosition = eventSender.buildFragmentKey(o1)
                            }
                        }

                        realPosition?.let {
                            currentPosition += "_"
                            currentPosition += realPosition
                        }

                        if (currentModuleName != null) {

                            currentPosition += "_"
                            currentPosition += currentModuleName
                        }
                    }
                }
            }
            Log.d("ActivityViewingHours", "viewingActivity() currentPosition = $currentPosition")
            // The start and the end event carry the same three parameters; activityType and
            // activityUid are fixed at "-1".
            params.put("currentPosition", currentPosition)
            params.put("activityType", "-1")
            params.put("activityUid", "-1")
            viewingEvent?.addParams(params)

            val jsonString = EventSerializer.serialize(viewingEvent)
            eventSender.reportViewingHours(jsonString)
        }

        val activityIntentKeys: Map<String, Array<String>> = mapOf(
                "com.evdanix.qbankbase.ui.answer.QbankAnswerActivity" to arrayOf("QBANK_IS_REPORT_ANALYSIS", "QBANK_PAPER_SOURCE"),
                "com.evdanix.qbankbase.ui.slide.QBankSlideActivity" to arrayOf("QBANK_IS_REPORT_ANALYSIS", "QBANK_PAPER_SOURCE"),
                "com.evdanix.cet.activity.words.mission.MissionPagerActivity" to arrayOf("isHigh"),
                "com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity" to arrayOf("highWords"),
                "com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity" to arrayOf("highWords"),
                "com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity" to arrayOf("highWords"),
                "com.evdanix.cet.activity.words.wordlearned.LevelSummaryActivity" to arrayOf("highWords"),
                "com.evdanix.cet.view.web.WebviewNologinActivity" to arrayOf("urlType"),
                "pay.webview.PayWebActivity" to arrayOf("urlType")
        )

        // Fragments are timed like activities: the fragment instance is the page.
        fun startFragmentViewing(fragment: Any) = startViewingActivity2(fragment)

        /**
         * Stop, pause and hide all end the viewing the same way; after the first of them removes
         * the serial, the others send nothing until the next start.
         */
        fun endFragmentViewing(fragment: Any) = endViewingActivity2(fragment)

        fun stopFragmentViewing(fragment: Any) = endViewingActivity2(fragment)

        fun pauseFragmentViewing(fragment: Any) = endViewingActivity2(fragment)

        fun hideFragmentViewing(fragment: Any) = endViewingActivity2(fragment)

        /**
         * The member of the same name only edits companion state, so calling it on a new instance
         * removes the fragment's stored position.
         */
        fun clearFragmentViewing(fragment: Fragment) = ActivityViewingTracker().clearFragmentViewing(fragment)

        fun endModuleViewing(moduleName: String) = endViewingModule2(moduleName)

        //暂停当前模块的统计，并记下栈顶Activity及其模块，以便之后恢复
        fun pauseModuleStatistics2() {
            // Each write to taskTopActivities in this class clears it first, so the first key is
            // the one activity recorded last.
            val currentTaskTopActivityName: String? = taskTopActivities.keys.firstOrNull()

            if (currentTaskTopActivityName.isNullOrEmpty()) {
                Log.d("ActivityViewingHours", "pauseModuleStatistics() currentTaskTopActivityName = null")
                return
            }

            else if (currentModuleName.isNullOrEmpty()) {
                Log.d("ActivityViewingHours", "pauseModuleStatistics() CURRENT_MODULE = null")
                return
            }
            else {
                // The module that was current when this activity was recorded by onActivityCreated
                // or onActivityStarted; it may be null.
                val topClassName = taskTopActivities.get(currentTaskTopActivityName!!)
                // Saves the activity name, its module and the module being paused so
                // tryRenewModuleStatistics2 can match them later; the module is then cleared so no
                // new position carries it.
                eventSender.savePauseTopActivity(currentTaskTopActivityName, topClassName, currentModuleName)
                currentModuleName = null
            }
        }

        //返回 [暂停时栈顶Activity所属的模块, 被暂停的模块]，不需要恢复时返回null
        fun tryRenewModuleStatistics2(activity: Activity): Array<String>? {

            /**第一步：如果有，就不需要再考虑恢复的事情*/
            if (!currentModuleName.isNullOrEmpty()) {
                // A live module wins over any paused one, so the stale pause record is dropped.
                eventSender.clearPauseTopActivity()
                Log.d("ActivityViewingHours", "tryRenewModuleStatistics() 当前正在有正在统计的模块，不需要恢复，这里主要规避上面FIXME中写到的情况")
                return null
            }
            else {

                var currentTaskTopActivityName: String = activity.javaClass.name

                // Trimmed so it compares equal to the class name in the stored record.
                currentTaskTopActivityName = eventSender.trimTrailingUnderscore(currentTaskTopActivityName)

                Log.d("ActivityViewingHours", "tryRenewModuleStatistics() currentTaskTopActivityName = $currentTaskTopActivityName")

                // The record is read as three fields joined by "+++": top activity class name,
                // that activity's module, and the paused module.
                val pauseTopClassNameModuleNameSP = ApplicationHelper.mAppContext.getSharedPreferences("v2statistics", Context.MODE_PRIVATE)
                if (pauseTopClassNameModuleNameSP.contains("pauseTopClassName+++ModuleName")) {
                    val pauseTopClassNameModuleName = pauseTopClassNameModuleNameSP.getString("pauseTopClassName+++ModuleName", null)
                    Log.d("ActivityViewingHours", "tryRenewModuleStatistics() renew TopClassName___ModuleName = $pauseTopClassNameModuleName")
                    val pauseTopClassNameModuleNameArr = pauseTopClassNameModuleName.split("+++")

                    // Only the activity that was on top at pause time can trigger a restore; any
                    // other activity leaves the record in place for a later match.
                    val currentActivityIsTopActivity = currentTaskTopActivityName == pauseTopClassNameModuleNameArr[0]
                    if (currentActivityIsTopActivity) {
                        eventSender.clearPauseTopActivity()

                        val pauseTaskTopActivityModuleName = pauseTopClassNameModuleNameArr[1]

                        val pauseModuleName = pauseTopClassNameModuleNameArr[2]
                        Log.d("ActivityViewingHours", "tryRenewModuleStatistics() renewing 要恢复的 ：pauseTaskTopActivityModuleName = $pauseTaskTopActivityModuleName ， pauseModuleName = $pauseModuleName")

                        // Callers restore the module only when both entries are equal, e.g.
                        // ["exam","exam"] restores "exam", while ["home","exam"] restores nothing.
                        return arrayOf(pauseTaskTopActivityModuleName, pauseModuleName)
                    }
                }
            }

            Log.d("ActivityViewingHours", "tryRenewModuleStatistics() CURRENT_MODULE no renew ")

            return null
        }
    }

    /**
     * Call once, before any tracked activity is created; the first map goes to statisticsSceneKeys
     * (page to intent key) and the second to statisticsIntentKeys (page to scene).
     */
    fun init2(application: Application, neadIntentSceneOfOpenNumberStatistics: HashMap<String, String>?, neadSceneOfOpenNumberStatistics: HashMap<String, String>?) {

        Log.d("ActivityViewingHours","init()")
        // Starts each run without a pause record left over from a previous process.
        eventSender.clearPauseTopActivity()
        setStatisticsNumberOfIntentOpen2(neadIntentSceneOfOpenNumberStatistics)
        setStatisticsNumberOfOpen2(neadSceneOfOpenNumberStatistics)

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            // Restoring here as well covers activities that were not matched in onActivityStarted;
            // a restore in onActivityStarted sets the module, so this call then finds it set and
            // returns null.
            override fun onActivityResumed(activity: Activity) {

                val infos = tryRenewModuleStatistics2(activity)
                if (infos != null) {

                    Log.d("ActivityViewingHours", "onActivityResumed() 这块代码主要是针对推送打开了一个透明的Activity设计的,这个时候死活都不会触发onActivityStarted,所以在onActivityResumed里进行恢复了")

                    val pauseTaskTopActivityModuleName = infos[0]
                    val pauseModuleName = infos[1]
                    val currentActivityBelongToThisModule = pauseTaskTopActivityModuleName == pauseModuleName

                    if (currentActivityBelongToThisModule) {
                        currentModuleName = pauseModuleName
                        Log.d("ActivityViewingHours", "onActivityResumed() 被暂停的模块名称恢复成功 pauseModuleName = $pauseModuleName")
                    } else {
                        Log.d("ActivityViewingHours", "onActivityResumed() 被暂停的模块需要恢复，但该Activity并不属于该模块 currentActivityBelongToThisModule = $currentActivityBelongToThisModule , pauseModuleName = $pauseModuleName")
                    }
                }
            }

            // Sends the start-viewing event; the task-top record is replaced only when a different
            // activity comes up, so the recorded module of a returning activity stays as first
            // stored.
            override fun onActivityStarted(activity: Activity) {

                Log.d("ActivityViewingHours", "onActivityStarted() TASK_TOP_ACTIVITY = $taskTopActivities")

                val currentTaskTopActivityName = activity.javaClass.name
                if (!taskTopActivities.containsKey(currentTaskTopActivityName)) {
                    taskTopActivities.clear()
                    taskTopActivities[currentTaskTopActivityName] = currentModuleName
                    Log.d("ActivityViewingHours", "onActivityStarted() !TASK_TOP_ACTIVITY.containsKey($currentTaskTopActivityName) ,TASK_TOP_ACTIVITY = ${taskTopActivities.toString()}")
                }

                // Discarded launches still update taskTopActivities above but get no module
                // restore and no viewing event.
                if (eventSender.shouldDiscardLaunch(activity)) {
                    return
                }

                val infos = tryRenewModuleStatistics2(activity)
                if (infos != null) {
                    val pauseTaskTopActivityModuleName = infos[0]
                    val pauseModuleName = infos[1]
                    val currentActivityBelongToThisModule = pauseTaskTopActivityModuleName == pauseModuleName

                    if (currentActivityBelongToThisModule) {
                        currentModuleName = pauseModuleName
                        Log.d("ActivityViewingHours", "onActivityStarted() 被暂停的模块名称恢复成功 pauseModuleName = $pauseModuleName")
                    } else {
                        Log.d("ActivityViewingHours", "onActivityStarted() 被暂停的模块需要恢复，但该Activity并不属于该模块 currentActivityBelongToThisModule = $currentActivityBelongToThisModule , pauseModuleName = $pauseModuleName")
                    }
                }

                startViewingActivity2(activity)
            }

            // Ends the viewing started in onActivityStarted, so each visible period becomes one
            // start/end pair of events sharing a serial.
            override fun onActivityStopped(activity: Activity) {

                if (eventSender.shouldDiscardLaunch(activity)) {
                    Log.d("ActivityViewingHours", "按理说这里就肯定有获取deviceId的权限了，这个判断2018.10月份发布的版本肯定进不来这个判断,即便这里不return，viewingActivity()里也会return，因为通过activityUniqueKey获取不到开始浏览的currentPostion，没有开始哪来的结束，对吧")
                    return
                }
                endViewingActivity2(activity)
            }

            // Drops the task-top entry and the stored position; after this no end event can be
            // sent for the key.
            override fun onActivityDestroyed(activity: Activity?) {

                activity?.let {
                    //清除栈底的Activity
                    if (taskTopActivities.containsKey(activity.javaClass.name)) {
                        Log.d("ActivityViewingHours", "onActivityDestroyed() TASK_TOP_ACTIVITY.remove(${activity.javaClass.name}) , 这里主要是移除掉栈底Activity")
                        taskTopActivities.remove(activity.javaClass.name)
                    }

                    val currentClassName = eventSender.trimTrailingUnderscore(activity.javaClass.name)
                    val activityUniqueKey = eventSender.buildViewingKey(activity, currentClassName)
                    viewingStartPositions.remove(activityUniqueKey)
                }

            }

            // Saves the module only when one is active, so a recreated activity can get it back in
            // onActivityCreated.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

                if (currentModuleName.isNullOrEmpty()) {
                    return
                }

                val activitySaveInstanceStateJson = JSONObject()
                val activtyModule = taskTopActivities[activity.javaClass.name]
                Log.d("ActivityViewingHours", "onActivitySaveInstanceState() TASK_TOP_ACTIVITY = $taskTopActivities")
                // Per org.json, putting a null value removes the key, so an activity recorded
                // without a module saves no "activtyModule" and restores as empty.
                activitySaveInstanceStateJson.put("activtyModule", activtyModule)
                activitySaveInstanceStateJson.put("currentModule", currentModuleName)
                val activitySaveInstanceStateJsonStr = activitySaveInstanceStateJson.toString()
                outState?.putString("currentModuleNameSaveInstanceStateKey", activitySaveInstanceStateJsonStr)
                Log.d("ActivityViewingHours", "onActivitySaveInstanceState() activitySaveInstanceStateJsonStr = $activitySaveInstanceStateJsonStr")
            }

            // Order matters: task-top record, discard check, module restore from the pause record
            // or else from the Bundle, then the open count, so the count's position already
            // carries the restored module.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                // Records the module in force before any restore below.
                taskTopActivities.clear()
                taskTopActivities[activity.javaClass.name] = currentModuleName
                Log.d("ActivityViewingHours", "onActivityCreated() TASK_TOP_ACTIVITY = $taskTopActivities")

                if (eventSender.shouldDiscardLaunch(activity)) {
                    return
                }

                val infos = tryRenewModuleStatistics2(activity)
                if (infos != null) {
                    val pauseTaskTopActivityModuleName = infos[0]
                    val pauseModuleName = infos[1]
                    val currentActivityBelongToThisModule = pauseTaskTopActivityModuleName == pauseModuleName

                    if (currentActivityBelongToThisModule) {
                        currentModuleName = pauseModuleName
                        Log.d("ActivityViewingHours", "onActivityCreated() 被暂停的模块名称恢复成功 pauseModuleName = $pauseModuleName")
                    } else {
                        Log.d("ActivityViewingHours", "onActivityCreated() 被暂停的模块需要恢复，但该Activity并不属于该模块 currentActivityBelongToThisModule = $currentActivityBelongToThisModule , pauseModuleName = $pauseModuleName")
                    }
                } else if (savedInstanceState != null && savedInstanceState.containsKey("currentModuleNameSaveInstanceStateKey")) {
                    // The string written by onActivitySaveInstanceState: JSON with "activtyModule"
                    // and "currentModule".
                    var modulePair = (savedInstanceState.get("currentModuleNameSaveInstanceStateKey")) as String?
                    Log.d("ActivityViewingHours", "onActivityCreated() activity = ${activity.javaClass.name} , activitySaveInstanceStateJsonStr = $modulePair")
                    val activitySaveInstanceStateJson = JSONObject(modulePair)

                    //该Activty所属的模块
                    val activtyModule = activitySaveInstanceStateJson.optString("activtyModule")

                    //当前的模块
                    val activitySaveInstanceStateModuleName = activitySaveInstanceStateJson.optString("currentModule")

                    // optString yields "" for a missing key, so an activity saved without a module
                    // leaves currentModuleName unchanged.
                    val activtyModuleIsEmptyVaue = activtyModule.isNullOrEmpty()
                    if (activtyModuleIsEmptyVaue) {
                        Log.d("ActivityViewingHours", "onActivityCreated() 由于在将要恢复的这个Activity不属于这个模块，所以需要在下一次产生统计时再说。这种情况只会发生在某Activity+某页有几个Fragment的情况下，又因startViwingModule()会在这些Fragment的onAttach就会被开启，故不用手动去恢复！")
                    } else {
                        currentModuleName = activitySaveInstanceStateModuleName
                    }
                }

                // Stores this activity's position, which onActivityStarted then reuses for its
                // start event.
                statisticsNumberOfOpen2(activity)
            }
        })

        // Failed track records reported by the sender are only logged here; nothing in this class
        // resends them.
        val allStatisticsViewingHoursTrackMap = eventSender.getViewingHoursFailures()
        Log.d("ActivityViewingHours", "getAllStatisticsViewingHoursTrackMap allStatisticsViewingHoursTrackMap.size = ${allStatisticsViewingHoursTrackMap?.size ?: 0}")
        allStatisticsViewingHoursTrackMap?.forEach {
            Log.d("ActivityViewingHours", "getAllStatisticsViewingHoursTrackMap statisticsViewingHoursTrackKey = ${it.key} , statisticsViewingHoursTrackValue = ${it.value}")
        }

        val allStatisticsNumberOfOpenOrClickTrackMap = eventSender.getOpenOrClickFailures()
        Log.d("ActivityViewingHours", "getAllStatisticsNumberOfOpenOrClickTrackMap allStatisticsNumberOfOpenOrClickTrackMap.size() = ${allStatisticsNumberOfOpenOrClickTrackMap?.size ?: 0}")
        allStatisticsNumberOfOpenOrClickTrackMap?.forEach {
            Log.d("ActivityViewingHours", "getAllStatisticsNumberOfOpenOrClickTrackMap tatisticsNumberOfOpenOrClickTrackKey = ${it.key} , tatisticsNumberOfOpenOrClickTrackValue = ${it.value}")
        }
    }

    /**
     * Fills statisticsSceneKeys: page class name to the name of the intent extra holding that
     * page's scene.
     */
    fun setStatisticsNumberOfIntentOpen2(neadSceneOfOpenNumberStatistics: HashMap<String, String>?) {

        statisticsSceneKeys = neadSceneOfOpenNumberStatistics
        Log.d("ActivityViewingHours", "setStatisticsNumberOfIntentOpen() neadIntentSceneOfOpenNumberStatistics.size = ${neadSceneOfOpenNumberStatistics?.size ?: 0 }")
        statisticsSceneKeys?.let {

            it.forEach{
                val pagname = it.key
                val intentScene = it.value
                Log.d("ActivityViewingHours", "setStatisticsNumberOfIntentOpen() neadIntentSceneOfOpenNumberStatistics pageName = $pagname , intentKey = $intentScene")
            }
        }
    }

    /**
     * Fills statisticsIntentKeys: page class name to a fixed scene.
     */
    fun setStatisticsNumberOfOpen2(neadIntentSceneOfOpenNumberStatistics: HashMap<String, String>?) {

        statisticsIntentKeys = neadIntentSceneOfOpenNumberStatistics
        Log.d("ActivityViewingHours", "setStatisticsNumberOfOpen() neadSceneOfOpenNumberStatistics.size = ${neadIntentSceneOfOpenNumberStatistics?.size ?: 0}")
        statisticsIntentKeys?.let {

            it.forEach{
                val pagname = it.key
                val scene = it.value
                Log.d("ActivityViewingHours", "setStatisticsNumberOfOpen() neadSceneOfOpenNumberStatistics pageName = $pagname , scene = $scene")
            }
        }
    }

    /**
     * Counts one open of a page: builds its position, stores it for later viewing events and sends
     * an "oclick" event whose scene is chosen from the two maps.
     */
    fun statisticsNumberOfOpen2(who: Any) {

        val whoName = eventSender.trimTrailingUnderscore(who.javaClass.name)
        // Same layout as in sendViewingEvent; the module segment uses whatever module is current
        // at this moment.
        var currentPosition = AppTypeHelper.APP_TYPE + "_" + whoName
        var realPosition: String? = null

        when (who) {
            is Activity -> {
                realPosition = eventSender.buildActivityKey(who)
            }

            is Fragment -> {
                realPosition = eventSender.buildFragmentKey(who)
            }
        }

        realPosition?.let {
            currentPosition += "_"
            currentPosition += realPosition
        }

        if (currentModuleName != null) {

            currentPosition += "_"
            currentPosition += currentModuleName
        }
        Log.d("ActivityViewingHours", "statisticsNumberOfOpen() who = $whoName")


        // Pages listed in statisticsSceneKeys take this path even if statisticsIntentKeys lists
        // them too.
        val serialNumberInstance = statisticsSceneKeys
        val sceneStatisticsKey = serialNumberInstance?.contains(whoName)

        if (sceneStatisticsKey != null && sceneStatisticsKey) {
            if (who is Activity) {
                val neadIntentScene = serialNumberInstance?.get(whoName)
                val intent = who.getIntent()
                // A missing intent, missing extras or a missing extra all fall back to scene
                // "other".
                if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey(neadIntentScene)) {
                    val activityUniqueKey = eventSender.buildViewingKey(who, whoName)
                    viewingStartPositions[activityUniqueKey] = currentPosition
                    statisticsNumberOfClick2("other", currentPosition)
                    return
                }

                // getStringExtra gives null for a non-string extra, which becomes "other" just
                // below, as an empty string does.
                val intentScene = intent.getStringExtra(neadIntentScene)

                var intentSceneIsEmptyVaue = intentScene.isNullOrEmpty()
                val renewIntentScene = if (intentSceneIsEmptyVaue) "other" else intentScene

                val activityUniqueKey = eventSender.buildViewingKey(who, whoName)
                viewingStartPositions[activityUniqueKey] = currentPosition
                statisticsNumberOfClick2(renewIntentScene, currentPosition)
                return
            } else {
                val activityUniqueKey = eventSender.buildViewingKey(who, whoName)
                viewingStartPositions[activityUniqueKey] = currentPosition
                statisticsNumberOfClick2("other", currentPosition)
                return
            }
        }

        // Pages in neither map get scene "other".
        val intentKey = statisticsIntentKeys

        var scene: String? = "other"
        //注意这里的判断是判断传进来的who，而不是serialNumberInstance
        if (intentKey == null || !intentKey.containsKey(whoName)) {
        }
        else {
            scene = intentKey[whoName]
        }

        // Each branch stores the position before sending, so a start event sent afterwards reuses
        // it.
        val activityUniqueKey = eventSender.buildViewingKey(who, whoName)
        viewingStartPositions[activityUniqueKey] = currentPosition
        statisticsNumberOfClick2(scene, currentPosition)
    }

    /**
     * Counts an open at a position supplied by the caller, always with scene "other".
     */
    fun statisticsClickInOtherScene(currentPosition: String) {
        statisticsNumberOfClick2("other", currentPosition)
    }

    /**
     * Each call makes a fresh time-seeded serial, so every open gets its own record, unlike the
     * shared start/end serial of viewing events; a null scene is sent as "other".
     */
    fun statisticsNumberOfClick2(scene: String?, currentPosition: String) {

        Log.d("ActivityViewingHours", "statisticsNumberOfClick() scene = $scene , currentPosition = $currentPosition")
        val clickSN = XnTongjiUtils.getSerialNumber(ApplicationHelper.mAppContext, System.currentTimeMillis().toString())
        // If no event comes back, the parameters are skipped and the null result still goes to
        // serialize.
        val numberOfClickTrackEvent = TrackHelper.createTrackDataWithScene("oclick", scene ?: "other", "flexible", clickSN)
        val clickAction = JSONObject()
        clickAction.put("currentPosition", currentPosition)
        clickAction.put("activityType", "-1")
        clickAction.put("activityUid", "-1")

        numberOfClickTrackEvent?.addParams(clickAction)
        Log.d("ActivityViewingHours", "statisticsNumberOfClick() createPublicParmas = $numberOfClickTrackEvent")

        val db = EventSerializer.serialize(numberOfClickTrackEvent)
        eventSender.reportOpenOrClick(db)
    }

    /**
     * Removes the position stored for this fragment, so its next end event is not sent and its
     * next start builds a fresh position.
     */
    fun clearFragmentViewing(fragmentInstance: Fragment) {

        val className = eventSender.trimTrailingUnderscore(fragmentInstance.javaClass.name)
        val activityUniqueKey = eventSender.buildViewingKey(fragmentInstance, className)
        viewingStartPositions.remove(activityUniqueKey)
    }
}
