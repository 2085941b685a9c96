package com.evdanix.v2tongji.tracking

import android.app.Activity
import android.support.v4.app.Fragment

/**
 * What the viewing tracker needs from its statistics backend: page keys, the pause record and
 * the uploads (with the failed ones kept for a later retry).
 */
interface EventSender {

    fun trimTrailingUnderscore(s: String?): String

    fun buildViewingKey(who: Any, viewingClassName: String): String

    fun buildActivityKey(activity: Activity): String?

    fun buildFragmentKey(fragment: Fragment): String?

    fun shouldDiscardLaunch(activity: Activity): Boolean

    fun savePauseTopActivity(currentTaskTopActivityName: String, topActivityKey: String?, currentModule: String?)

    fun clearPauseTopActivity()

    fun reportViewingHours(json: String?, isSyncAfterFailure: Boolean = false, callback: (() -> Unit)? = null)

    fun reportOpenOrClick(json: String?, isSyncAfterFailure: Boolean = false, callback: (() -> Unit)? = null)

    fun getViewingHoursFailures(): Map<String, String>?

    fun getOpenOrClickFailures(): Map<String, String>?
}
