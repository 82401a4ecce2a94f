/*
 * Immutable snapshot built per send: the drained events, the send time, app details, an optional
 * session stats report and the init test and verbose flags.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationStats

internal data class BatchRequest(
    val events: List<BatchResult>,
    val timestamp: Long,
    val appDetails: AppDetails,
    val behavioralStatsReportTimeSeries: SegmentationStats?,
    val test: Boolean,
    val verbose: Boolean
)

/** Reads, at each send, the app details a batch request carries. */
internal class BatchRequestFactory(
    private val appDetailsProvider: () -> AppDetails,
) {
    val appDetails: AppDetails get() = appDetailsProvider()
}
