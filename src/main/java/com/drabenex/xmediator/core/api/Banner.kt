/*
 * Decides whether a loaded banner's impression should be tracked through the ad network's own
 * callback. When the viewability toggle is on, the configuration is fetched from the service by ad
 * type, mediation key and ad network. Otherwise it is read from the load result itself. In both
 * paths, a false or missing flag falls back to a per-network toggle looked up by network name.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getAdNetwork
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal fun InternalLoadResult.useNetworkCallback(viewabilityConfigurationService: ViewabilityConfigurationService): Boolean {
    if (XMediatorToggles.isBannerViewabilityConfigurationEnabled()) {
        viewabilityConfigurationService.getViewabilityConfiguration(
            adType = adType,
            mediationKey = getMediationKey(),
            adNetwork = getAdNetwork(),
        ).also { XMediatorLogger.debug(Category.banner) { viewabilityFromService(it) } }
            .run {
                // Inside run the fetched configuration is the receiver, so useNetworkCallback is
                // its field, and return exits the whole function.
                return if (useNetworkCallback) true else XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(
                    getNetworkName()
                )
            }
    } else {
        XMediatorLogger.debug(Category.banner) { viewabilityFromLoadResult() }
        // A null viewabilityConfiguration compares unequal to true, so in that case the
        // network-name toggle alone decides.
        return if (viewabilityConfiguration?.useNetworkCallback == true) true else XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(
            getNetworkName()
        )
    }
}

private fun viewabilityFromService(config: ViewabilityConfiguration) =
    "ViewabilityConfiguration from service $config"

private fun InternalLoadResult.viewabilityFromLoadResult() =
    "ViewabilityConfiguration from LoadResult $viewabilityConfiguration"
