/*
 * Holds one tracking record: fixed shared fields plus an extras JSON object that addParams fills,
 * rendered by EventSerializer in toString.
 */
package com.evdanix.v2tongji.tracking

import org.json.JSONObject

/**
 * One statistics record: the public parameters of TrackHelper plus the event's own params.
 */
class StatisticsEvent {
    var skuCode: Int = 0
    var appType: String? = null
    var platform: Int = 1
    var channel: String? = null
    var scene: String? = null
    var position: String? = null
    var action: String? = null
    var deviceId: String? = null
    var serialNumber: String? = null
    var userId: Int = 0
    var idfaOrImei: String? = null
    var version: String? = null
    var debug: Boolean = false
    var extras: JSONObject? = null

    fun addParams(params: JSONObject) {
        // Created on the first call, then reused by later calls.
        val target = extras ?: JSONObject().also { extras = it }
        val keys = params.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Repeated keys overwrite: merging {a:1} then {a:2} leaves a=2.
            target.put(key, params.get(key))
        }
    }

    /**
     * A null serializer result gives an empty string.
     */
    override fun toString(): String = EventSerializer.serialize(this) ?: ""
}
