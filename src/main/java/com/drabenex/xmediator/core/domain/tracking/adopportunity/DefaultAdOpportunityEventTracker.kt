/*
 * Turns an ad opportunity event into an AdAddedInfo batch event and hands it to the batch
 * notifier. Once the tracking config filter for the event's ad type lets it through, it gathers the networks of the ads in the ad
 * caches for that type and puts placement IDs of loaded ad objects outside the ad repository
 * config in front of them. It then asks the capping engine which rules block the ad type in the
 * event's ad space. Config comes from the InitializationRepository object, and loaded objects come
 * from the shared LoadedAdObjectsRegistry.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheTypeProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultAdOpportunityEventTracker(
    val batchEventFactory: BatchEventFactory,
    val batchNotifierService: BatchNotifierService,
    val decisionEngine: CappingEngine,
    val adCacheServiceFactory: AdCacheRegistry,
    val loadedAdObjectsRegistry: LoadedAdObjectsRegistry,
    val interchangeableConfigService: AdCacheTypeProvider,
) : AdOpportunityEventSink {

    /**
     * Same object as the InitializationRepository read directly in the placement check below.
     */
    private val eventFilterRepository = InitializationRepository

    override suspend fun track(event: AdOpportunityEvent) {
        XMediatorLogger.info(Category.adOpportunity) { trackingMessage(event) }

        // A false result means ad opportunity tracking is off for this ad type, so the method
        // returns without building or sending anything.
        val filterEvent = eventFilterRepository.getTrackingConfig(event.adType).filter(TrackingEvent2.AdOpportunity)
        if (!filterEvent) {
            XMediatorLogger.info(Category.adOpportunity) { filteredOutMessage() }
            return
        }

        // Loaded ad objects whose placement is not part of the ad repository config are reported
        // as separate entries in front of the ad-opportunity waterfall.

        val adOpportunityPlacementToAdType =
            toAdEntity(event.adType)

        // The legacy toggle limits the lookup to the single default cache type for the ad type;
        // otherwise the list comes from the provider, which receives that default type as input.
        val adCachesForAdType = if (XMediatorToggles.useLegacyAdOpportunityTracking) {
            listOf(adOpportunityPlacementToAdType)
        } else {
            interchangeableConfigService.expandCacheTypes(adOpportunityPlacementToAdType)
        }

        // Network entries are concatenated in cache-list order with no deduplication, so a network
        // present in two caches appears twice.
        val adOpportunityNetworks = adCachesForAdType.flatMap { placementAdType ->
            val cacheService = adCacheServiceFactory.getOrCreateCache(placementAdType)
            cacheService.getAllAds().mapNotNull { it.source.firstSuccess?.networkName }
        }

        // Registry values are (ad type, placement ID) pairs; only placement IDs of the event's ad
        // type are kept, in registration order.
        val loadedAdObjects = loadedAdObjectsRegistry.loadedAdObjects.values
            .filter { it.first == event.adType }
            .map { it.second }

        // For example, with configured placements A and B and loaded placements A and C, only C
        // remains.
        val soldAsNetworks =
            loadedAdObjects
                .filterNot { placementId ->
                    InitializationRepository.adRepositoryConfig.adTypeConfigs
                        .flatMap { entry -> (entry.lazyPlacements + entry.eagerPlacements).map { it.id } }
                        .contains(placementId)
                }

        // With soldAs [C] and networks [n1, n2], the waterfall is [C, n1, n2]; fill is reported
        // available only when this list is non-empty.
        val waterfall = soldAsNetworks.toList() + adOpportunityNetworks
        val decision = decisionEngine.evaluate(event.adType, event.adSpace)
        val payload = BatchPayload.AdAddedInfo(
            adType = event.adType,
            adSpace = event.adSpace,
            fillAvailable = waterfall.isNotEmpty(),
            cappingApplied = decision.capped.isNotEmpty(),
            waterfall = waterfall.toList(),
            filteredOutNetworks = decision.capped.toList()
        )

        val batchEvent = batchEventFactory.create(null, TrackingEvent2.AdOpportunity, payload)
        XMediatorLogger.info(Category.adOpportunity) { batchEventMessage(batchEvent) }
        batchNotifierService.appendEvent(batchEvent)
    }

    companion object {

        private fun trackingMessage(event: AdOpportunityEvent) =
            "Tracking ad opportunity event: $event"

        private fun filteredOutMessage() =
            "Event was filtered out: ${TrackingEvent2.AdOpportunity}"

        private fun batchEventMessage(result: BatchResult) =
            "Adding batch event with payload ${result.payload}"

        /**
         * Maps each ad type to its default cache key: banners to the phone size and natives to the
         * standard size. The when has no else branch, so a new AdType value will not compile until
         * it is mapped here.
         */
        private fun toAdEntity(type: AdType): AdCacheType {
            return when (type) {
                AdType.BANNER -> AdCacheType.BannerCacheType(AdCacheType.BannerSizeKey.PhoneBannerSizeKey)
                AdType.INTERSTITIAL -> AdCacheType.FullscreenCacheType(AdCacheType.FullscreenSubtype.InterstitialSubtype)
                AdType.REWARDED -> AdCacheType.FullscreenCacheType(AdCacheType.FullscreenSubtype.RewardedSubtype)
                AdType.APP_OPEN -> AdCacheType.FullscreenCacheType(AdCacheType.FullscreenSubtype.AppOpenSubtype)
                AdType.NATIVE -> AdCacheType.NativeCacheType(Native.Size.STANDARD)
            }
        }
    }
}
