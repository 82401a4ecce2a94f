/*
 * Makes the tracker of each filled ad: the tracker reports that ad's show-time events through
 * the ad object's notifier service.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultProvider

internal class AdNotifierProvider(
    val adType: AdType,
    private val notifierService: NotifierService,
    private val clock: TimeProvider = SystemTimeProvider(),
) {
    fun create(waterfallLoaded: LoadResultProvider, loadTimer: LoadTimer?): AdTracker =
        AdTracker(waterfallLoaded, notifierService, loadTimer, clock)
}
