/*
 * Builds StatisticsEvent objects filled with app-wide public fields such as SKU, app type,
 * channel, device and user ids, version and debug flag, and flattens an event into a key-sorted
 * map of strings for the server. createTrackData fixes the scene to "other" and the position to
 * "flexible". Any exception while filling gives null instead of a partly filled event.
 */
package com.evdanix.v2tongji.tracking

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.ChannelHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.xntongji.XnTongjiUtils
import java.util.Comparator
import java.util.TreeMap

class TrackHelper {
    companion object {
        fun createTrackData(action: String, serialNumber: String?): StatisticsEvent? {
            return createTrackDataWithScene(action, "other", "flexible", serialNumber)
        }

        fun createTrackDataWithScene(action: String, aiServerPublicParmasScene: String, aiServerPublicParmasPosition: String,
                                     serialNumber: String?): StatisticsEvent? {
            // Stays null if any getter below throws, so callers must handle a null event.
            var aiServerParamsJson: StatisticsEvent? = null
            try {
                aiServerParamsJson = StatisticsEvent()
                aiServerParamsJson.skuCode = SkuHelper.SKU_ID_CURRENT
                aiServerParamsJson.appType = AppTypeHelper.APP_TYPE
                aiServerParamsJson.channel = ChannelHelper().getChannel(ApplicationHelper.mAppContext)
                aiServerParamsJson.scene = aiServerPublicParmasScene
                aiServerParamsJson.position = aiServerPublicParmasPosition

                aiServerParamsJson.action = action

                aiServerParamsJson.deviceId = XnTongjiUtils.getDeciceId(ApplicationHelper.mAppContext)
                aiServerParamsJson.serialNumber = serialNumber
                // user字段
                aiServerParamsJson.userId = UserHelper.getCRMUserId()
                aiServerParamsJson.idfaOrImei = XnTongjiUtils.getIMEI(ApplicationHelper.mAppContext)
                aiServerParamsJson.version = getAppVersionName(ApplicationHelper.mAppContext)
                // Every APK level other than release is marked as debug.
                aiServerParamsJson.debug = if (ApkLevelHelper.APK_LEVEL == ApkLevelHelper.APK_LEVEL_RELEASE) false else true
                aiServerParamsJson.extras = null
            } catch (e: Exception) {
                e.printStackTrace()
                aiServerParamsJson = null
            }
            return aiServerParamsJson
        }

        /**
         * 获取服务端需要的参数格式
         *
         * @return
         */
        fun toParamMap(event: StatisticsEvent?): Map<String, String> {
            //取map的时候用，自动保持key的顺序
            val map: MutableMap<String, String> = TreeMap<String, String>(Comparator<String> { o1, o2 -> o1.compareTo(o2) })
            // A null event yields an empty map.
            if (event==null) return map
            // These three fields have no fallback, so a null value becomes the text "null", while
            // the fields below fall back to an empty string.
            map["skuCode"] = "${event?.skuCode}"
            map["appType"] = "${event?.appType}"
            map["platform"] = "${event?.platform}"
            map["channel"] = "${event?.channel ?: ""}"
            map["scene"] = "${event?.scene ?: ""}"
            map["position"] = "${event?.position ?: ""}"
            map["action"] = "${event?.action ?: ""}"
            map["deviceId"] = "${event?.deviceId ?: ""}"
            map["serialNumber"] = "${event?.serialNumber ?: ""}"
            map["userId"] = "${event?.userId ?: ""}"
            map["idfaOrImei"] = "${event?.idfaOrImei ?: ""}"
            map["version"] = "${event?.version ?: ""}"
            map["debug"] = "${event?.debug ?: ""}"
            return map
        }


        /**
         * Reads this app's own versionName; when the package lookup throws NameNotFoundException,
         * "1.0.0" is returned.
         */
        fun getAppVersionName(context: Context): String {
            var info: PackageInfo? = null
            try {
                info = context.packageManager.getPackageInfo(context.packageName, 0)
                return info.versionName

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return "1.0.0"
        }
    }
}
