/*
 * What the event viewer's detail screen shares: each event with its placement, waterfall and the
 * result of every waterfall instance, written out as JSON.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString

internal data class EventDetailsShareInfo(val events: List<SharedEvent>) {

    data class SharedEvent(
        val type: String,
        val timestamp: Long,
        val uuid: String?,
        val adLifecycleId: String?,
        val placementId: String?,
        val waterfallId: String?,
        val instances: List<SharedInstance>,
    )

    /**
     * result holds the simple class name of the instance's result type, such as "Success", or ""
     * when the class has none; ecpm takes the Success result's ecpm and falls back to the instance
     * information's ecpm when that is null or the result is not a Success.
     */
    data class SharedInstance(
        val network: String,
        val name: String,
        val result: String,
        val ecpm: Float?,
    )

    /**
     * String conversion goes through toJsonString, so logging or string templates give the JSON
     * form instead of the data class's default text.
     */
    override fun toString(): String = toJsonString()

    companion object {
        /**
         * Keeps the events in their given order, one SharedEvent each; an event whose payload has
         * no loadResult gets null placementId and waterfallId and an empty instance list.
         */
        fun from(events: List<ViewerEvent>) = EventDetailsShareInfo(
            events.map { event ->
                val loadResult = event.payload.loadResult
                SharedEvent(
                    type = event.type.name,
                    timestamp = event.timestamp,
                    uuid = event.uuid,
                    adLifecycleId = event.adLifecycleId,
                    placementId = loadResult?.placementId,
                    waterfallId = loadResult?.waterfallId,
                    instances = loadResult?.instances.orEmpty().map { instance ->
                        SharedInstance(
                            network = instance.information.adNetwork,
                            name = instance.information.name,
                            result = instance::class.simpleName.orEmpty(),
                            ecpm = (instance as? WaterfallInstanceResult.Success)?.ecpm ?: instance.information.ecpm,
                        )
                    },
                )
            }
        )
    }
}
