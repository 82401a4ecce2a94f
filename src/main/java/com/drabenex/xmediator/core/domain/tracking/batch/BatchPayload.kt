/*
 * The body of one tracking event sent to the backend (a waterfall's outcome or an ad opportunity
 * the app reported), and the event with its type and time.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.TrackingDetails
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.Device
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance

internal sealed class BatchPayload {
    data class Waterfall(
        val placementId: String,
        val adType: AdType,
        val result: InternalLoadResult,
        val statsReport: Map<String, Any?>,
        val showDetails: ShowDetails?,
        val trackingDetails: TrackingDetails?,
        val previousPerformance: List<BatchResult>?,
        val won: String?,
        val failedInstanceResult: WaterfallInstanceResult.Success?,
        val winner: WaterfallInstanceResult.Success?,
        val discardedCachedInstances: List<DiscardedCachedInstance>?,
        val readinessReport: AdReadinessReport? = null,
    ) : BatchPayload()

    /**
     * An ad opportunity: whether an ad of the type could have been shown in the ad space (the
     * placements and networks that had one), and the capping rules that blocked it.
     */
    data class AdAddedInfo(
        val adType: AdType,
        val adSpace: String?,
        val fillAvailable: Boolean,
        val cappingApplied: Boolean,
        val waterfall: List<String>,
        val filteredOutNetworks: List<String>,
    ) : BatchPayload()
}

/**
 * When an ad was marked ready and how its waterfall stood then; no part of this build marks
 * readiness, so a waterfall payload carries none.
 */
internal data class AdReadinessReport(
    val readinessMarkTime: Long,
    val waterfallStatus: String,
    val waterfallPlacement: String,
    val firstLoadTime: kotlin.time.Duration?,
    val lastLoadTime: kotlin.time.Duration?,
)

/**
 * Ordered by time, so a batch lists its events in the order they happened; events of the same
 * millisecond are told apart by id and then by identity, so none is dropped from a sorted set.
 * Each event carries the header it is sent with, read when it happened: the run's session, the
 * user's properties, the device, consent, the lifetime stats and the notification settings.
 */
internal data class BatchResult(
    val id: String?,
    val event: TrackingEvent2,
    val payload: BatchPayload,
    val timestamp: Long,
    val sessionId: String,
    val userProperties: UserProperties,
    val device: Device,
    val consent: ConsentInformation,
    val lts: GlobalStatsReport,
    val sns: Map<String, Int>?,
) : Comparable<BatchResult> {
    override fun compareTo(other: BatchResult): Int =
        compareValuesBy(this, other, { it.timestamp }, { it.id }, { System.identityHashCode(it) })
}

/** What an event is sent with besides its payload, read when the event happens. */
internal interface BatchEventHeaderSource {
    val sessionId: String
    val userProperties: UserProperties
    val device: Device
    val consent: ConsentInformation
    suspend fun lts(): GlobalStatsReport
    /** The notification settings; null while no notification config is held. */
    val sns: Map<String, Int>?
}

internal class BatchEventFactory(
    private val timeProvider: com.drabenex.xmediator.core.domain.core.TimeProvider =
        com.drabenex.xmediator.core.domain.core.SystemTimeProvider(),
    private val header: BatchEventHeaderSource,
) {
    suspend fun create(uuid: String?, trackingEvent: TrackingEvent2, payload: BatchPayload) =
        BatchResult(
            uuid, trackingEvent, payload, timeProvider.now(),
            header.sessionId, header.userProperties, header.device, header.consent, header.lts(), header.sns,
        )
}

internal fun interface BatchNotifierService {
    fun appendEvent(result: BatchResult)
}
