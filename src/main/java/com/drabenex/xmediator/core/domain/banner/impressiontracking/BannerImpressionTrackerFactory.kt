/*
 * Builds a BannerImpressionNotifier on each create call. Every notifier gets its own
 * CoroutineDispatchers, a new CoroutineScope on their IO dispatcher, and the load result wrapped
 * in a WaterfallResultProvider, along with the shared logger and viewability configuration
 * service.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import kotlinx.coroutines.CoroutineScope

internal class BannerImpressionTrackerFactory(
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService
) : ImpressionNotifierFactory {

    override fun create(
        uuid: String,
        adLoadResult: InternalLoadResult,
        tracker: AdTracker
    ): BannerImpressionNotifier {
        val coroutineDispatchers = CoroutineDispatchers()
        // appVisibilityState is left to its default, so each notifier also gets a fresh
        // AppVisibilityFlow.
        return BannerImpressionNotifier(
            coroutineDispatchers = coroutineDispatchers,
            coroutineScope = CoroutineScope(coroutineDispatchers.io),
            waterfallResultProvider = WaterfallResultProvider(adLoadResult),
            adNotifier = tracker,
            uuid = uuid,
            adTypeLogger = adTypeLogger,
            viewabilityConfigurationService = viewabilityConfigurationService
        )
    }
}
