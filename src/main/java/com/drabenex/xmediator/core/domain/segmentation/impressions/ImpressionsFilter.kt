/*
 * One restriction on the impressions an impressions metric counts: by ad type, by ad space, to one
 * session, or to a time range (start and end in epoch milliseconds, both included).
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

sealed class ImpressionsFilter {
    data class AdTypeFilter(val adTypes: Set<AdType>) : ImpressionsFilter()

    data class AdSpaceFilter(val adSpaceIds: Set<String>) : ImpressionsFilter()

    data class SessionFilter(val sessionId: String) : ImpressionsFilter()

    data class TimeRangeFilter(val start: Long, val end: Long) : ImpressionsFilter()
}
