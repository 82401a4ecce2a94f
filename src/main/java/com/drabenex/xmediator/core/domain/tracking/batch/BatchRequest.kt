/*
 * Immutable snapshot built per send: the drained events, the send time, app details, an optional
 * session stats report and the init test and verbose flags.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralStatsReport

internal data class BatchRequest(
    val events: List<BatchResult>,
    val timestamp: Long,
    val appDetails: AppDetails,
    val behavioralStatsReportTimeSeries: BehavioralStatsReport?,
    val test: Boolean,
    val verbose: Boolean
)
