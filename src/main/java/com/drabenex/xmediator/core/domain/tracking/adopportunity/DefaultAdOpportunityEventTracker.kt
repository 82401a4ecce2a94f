/*
 * Turns an ad opportunity event into an AdAddedInfo batch event and hands it to the batch
 * notifier. Once the event filter lets it through, it takes the placement IDs of the loaded ad
 * objects of the event's ad type from the shared LoadedAdObjectsRegistry, then asks the capping
 * engine which rules block the ad type in the event's ad space. The ad repository (its caches of
 * loaded networks and its config of placements, which the waterfall also drew on) is out of this
 * build.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.tracking.EventFilter
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultAdOpportunityEventTracker(
    val batchEventFactory: BatchEventFactory,
    val batchNotifierService: BatchNotifierService,
    val decisionEngine: CappingEngine,
    val loadedAdObjectsRegistry: LoadedAdObjectsRegistry,
    private val eventFilter: EventFilter,
) : AdOpportunityEventSink {

    override suspend fun track(event: AdOpportunityEvent) {
        XMediatorLogger.info(Category.adOpportunity) { trackingMessage(event) }

        // A false result means ad opportunity tracking is off, so the method returns without
        // building or sending anything.
        val filterEvent = eventFilter.filter(TrackingEvent2.AdOpportunity)
        if (!filterEvent) {
            XMediatorLogger.info(Category.adOpportunity) { filteredOutMessage() }
            return
        }

        // Registry values are (ad type, placement ID) pairs; only placement IDs of the event's ad
        // type are kept, in registration order.
        val loadedAdObjects = loadedAdObjectsRegistry.loadedAdObjects.values
            .filter { it.first == event.adType }
            .map { it.second }

        // Fill is reported available only when this list is non-empty.
        val waterfall = loadedAdObjects.toList()
        val decision = decisionEngine.evaluate(event.adType, event.adSpace)
        val payload = BatchPayload.AdAddedInfo(
            adType = event.adType,
            adSpace = event.adSpace,
            fillAvailable = waterfall.isNotEmpty(),
            cappingApplied = decision.capped.isNotEmpty(),
            waterfall = waterfall.toList(),
            filteredOutNetworks = decision.capped.toList()
        )

        val batchEvent = batchEventFactory.create(null, TrackingEvent2.AdOpportunity, payload)
        XMediatorLogger.info(Category.adOpportunity) { batchEventMessage(batchEvent) }
        batchNotifierService.appendEvent(batchEvent)
    }

    companion object {

        private fun trackingMessage(event: AdOpportunityEvent) =
            "Tracking ad opportunity event: $event"

        private fun filteredOutMessage() =
            "Event was filtered out: ${TrackingEvent2.AdOpportunity}"

        private fun batchEventMessage(result: BatchResult) =
            "Adding batch event with payload ${result.payload}"
    }
}
