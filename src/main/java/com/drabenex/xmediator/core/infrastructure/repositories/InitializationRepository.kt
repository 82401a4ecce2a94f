/*
 * A process-wide singleton that holds the configuration applied during SDK initialization. Every
 * field starts with a default, so readers get usable values before any configuration is assigned.
 * Initialization code overwrites the mutable vars, and the InitContext overrides expose some of
 * them directly. getTrackingConfig turns the per-ad-type event lists of trackingEvents (the init
 * answer's tracking events block) into an EventFilter for one ad type.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.cache.InstanceCachingConfig
import com.drabenex.xmediator.core.domain.core.RetryPolicy
import com.drabenex.xmediator.core.domain.initialization.InitContext
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams
import com.drabenex.xmediator.core.domain.initialization.entities.StatsParams
import com.drabenex.xmediator.core.domain.tracking.DisabledEventFilter
import com.drabenex.xmediator.core.domain.tracking.EmptyEventFilter
import com.drabenex.xmediator.core.domain.tracking.EventFilter
import com.drabenex.xmediator.core.domain.tracking.Events
import com.drabenex.xmediator.core.domain.tracking.ListEventFilter
import com.drabenex.xmediator.core.domain.tracking.TrackingConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal object InitializationRepository : InitContext {
    var trackingConfig: TrackingConfig = TrackingConfig(emptyList(), 1, 5000L, false)
    /**
     * The default has no events block, so getTrackingConfig returns EmptyEventFilter for every ad
     * type until the container assigns the init answer's events block.
     */
    var trackingEvents: Events? = null
    var sdkName: String = ""
    var initializationTimeouts: InitParams = InitParams(5000L, 5000L, 10000L)
    var initializationRetryPolicy: StatsParams = StatsParams(24, 168)
    var initializationNetworks: List<BidInstance> = emptyList()
    var bannerRefreshPolicy: RetryPolicy.Enabled = RetryPolicy.Enabled(5000, 2.0f, 120000)
    var interstitialRefreshPolicy: RetryPolicy.Enabled = RetryPolicy.Enabled(2000, 2.0f, 120000)
    var initSettings: InitSettings = InitSettings()
    var adRepositoryConfig: AdRepositoryConfig = AdRepositoryConfig(emptyList(), null, null, null)
    var initialization: SessionManager2? = null
    var trackingEventBuffer: ArrayList<Any>? = null
    var cacheEntry: InstanceCachingConfig? = null
    override fun getSettings(): InitSettings = initSettings

    override fun getAdRepository(): AdRepositoryConfig = adRepositoryConfig

    /**
     * Uses the current SessionManager2's placement. It falls back to sdkName when there is no
     * session or its placement is null, and sdkName is the empty string until it is set.
     */
    override fun getPlacementId(): String = initialization?.placement?.value ?: sdkName

    override fun getInitConfig(): InitParams = initializationTimeouts

    fun getTrackingConfig(adType: AdType): EventFilter {
        // The toggle shuts off native tracking completely, before any configured event list is
        // consulted.
        if (adType == AdType.NATIVE && !XMediatorToggles.isNativeAdsEnabled) {
            return DisabledEventFilter()
        }

        // A null events block, or a null list for this ad type, yields EmptyEventFilter. Any
        // non-null list, even an empty one, is wrapped in ListEventFilter.
        return trackingEvents?.filterFor(adType)
            ?.let { filter ->
                ListEventFilter(filter)
            }
            ?: EmptyEventFilter()
    }

    /**
     * The when is used as an expression, so it must be exhaustive. A new AdType value will not
     * compile until it gets a branch here.
     */
    private fun Events.filterFor(adType: AdType): List<String>? =
        when (adType) {
            AdType.APP_OPEN -> appOpen
            AdType.BANNER -> banner
            AdType.INTERSTITIAL -> interstitial
            AdType.REWARDED -> rewarded
            AdType.NATIVE -> native
        }
}
