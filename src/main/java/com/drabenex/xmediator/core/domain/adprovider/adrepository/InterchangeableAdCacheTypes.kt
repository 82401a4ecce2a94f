/*
 * Decides whether rewarded and interstitial cache types are pooled as one interchangeable
 * fullscreen source, and turns a requested cache type into the list of cache types that may serve
 * it. expandCacheTypes depends on isInterchangeableForced, which reads the session config held by
 * InitializationRepository and then falls back to XMediatorToggles.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.initialization.InitContext
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class InterchangeableAdCacheTypes : AdCacheTypeProvider {

    private val sessionParamsRepository: InitContext = InitializationRepository

    /**
     * A true swap flag in the session config forces swapping. A null config or a false flag falls
     * through to the local toggle, so either source can enable it. Every ad type other than
     * rewarded or interstitial returns false.
     */
    override fun isInterchangeableForced(adCacheType: AdCacheType): Boolean {
        val adType = adCacheType.toAdType()

        return when {
            adType == AdType.REWARDED && sessionParamsRepository.adRepository.config?.swapRewarded == true -> true
            adType == AdType.INTERSTITIAL && sessionParamsRepository.adRepository.config?.swapInterstitial == true -> true
            else -> when (adType) {
                AdType.REWARDED -> XMediatorToggles.interchangeableRewardedForcedEnabled
                AdType.INTERSTITIAL -> XMediatorToggles.interchangeableInterstitialForcedEnabled
                else -> false
            }
        }
    }

    override fun expandCacheTypes(adCacheType: AdCacheType): List<AdCacheType> {
        // Example: an interstitial type with swapping forced yields a rewarded cache type followed
        // by an interstitial cache type, whatever the input was. An unforced type comes back alone
        // in a one-element list.
        if (!isInterchangeableForced(adCacheType)) return listOf(adCacheType)

        val adType = adCacheType.toAdType()

        return when (adType) {
            AdType.REWARDED,
            AdType.INTERSTITIAL -> listOf(
                AdCacheType.FullscreenCacheType(
                    AdCacheType.FullscreenSubtype.RewardedSubtype
                ),
                AdCacheType.FullscreenCacheType(
                    AdCacheType.FullscreenSubtype.InterstitialSubtype
                )
            )
            else -> listOf(adCacheType)
        }
    }
}
