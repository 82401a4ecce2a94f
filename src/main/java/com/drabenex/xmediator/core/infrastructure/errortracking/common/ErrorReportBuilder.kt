/*
 * Turns an ErrorEvent into a JSON string, adding the current toggles and a device block read from
 * AppStatusProvider at call time. toJson suspends only for that device lookup, and buildDeviceJson
 * shapes the nested object. Optional fields go through putOpt, so a null value leaves its key out
 * instead of writing null.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common

import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportConverter
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.json.JSONObject

class ErrorReportBuilder(
    private val deviceProvider: AppStatusProvider,
) {
    suspend fun toJson(event: ErrorEvent): String {
        // A null tracking event drops the whole device key rather than sending an empty object.
        val trackingEvent = deviceProvider.trackingEvent()
        return JSONObject()
            .apply {
                put("id", event.id)
                put("type", event.type)
                put("timestamp", event.timestamp)
                putOpt("component", event.component)
                putOpt("message", event.message)
                putOpt("threads_count", event.threadsCount)
                put("toggles", XMediatorToggles.getAll())
                putOpt("stacktrace", event.stacktrace)
                trackingEvent?.let { putOpt("device", buildDeviceJson(it)) }
                // ab_tests is written only when the event carries tests, and CrashReportConverter
                // handles their conversion.
                event.abTests?.let { putOpt("ab_tests", CrashReportConverter.convertAbTests(it)) }
            }
            .toString()
    }

    /**
     * Every field is optional. With only make and model set, the result is {"make":…,"model":…}.
     * With none set, it is an empty object that is still added under device.
     */
    private fun buildDeviceJson(trackingEvent: TrackingEvent) =
        JSONObject()
            .apply {
                putOpt("make", trackingEvent.make)
                putOpt("model", trackingEvent.model)
                putOpt("os", trackingEvent.os)
                putOpt("osv", trackingEvent.osv)
                putOpt("osvr", trackingEvent.osvr)
                putOpt("memory_free", trackingEvent.memoryFree)
                putOpt("memory_threshold", trackingEvent.memoryThreshold)
                putOpt("memory_total", trackingEvent.memoryTotal)
                putOpt("web_view_package", trackingEvent.webViewPackage)
                putOpt("web_view_version", trackingEvent.webViewVersion)
            }
}
