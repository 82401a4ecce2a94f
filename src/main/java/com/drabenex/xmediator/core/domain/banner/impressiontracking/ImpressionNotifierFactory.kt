/*
 * Makes the impression notifier of one shown banner ad from its uuid, load result and tracker.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal interface ImpressionNotifierFactory {
    fun create(uuid: String, adLoadResult: InternalLoadResult, tracker: AdTracker): BannerImpressionNotifier
}
