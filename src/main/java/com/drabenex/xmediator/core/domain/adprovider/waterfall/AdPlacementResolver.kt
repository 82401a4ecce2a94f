/*
 * Turns an AdCacheRequest into a loaded ad or a failure. It first runs quick gate checks: app
 * disabled, placement rejected by settings, native ads switched off. Then, on the default
 * dispatcher, it assembles a prebid action, an ad opportunity event and a waterfall, all sharing
 * one freshly generated resolver id. Bids are collected before the waterfall is built, and the
 * waterfall's load receives them together with the lifecycle entity and the request's custom
 * properties. Gate failures come back as the error side of Either holding a WaterfallResult.
 * Otherwise the waterfall's own result is returned unchanged.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.app.Application
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.AdProviderLogger
import com.drabenex.xmediator.core.domain.adprovider.PlacementValidator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.buffer.NotifyServiceFactory
import com.drabenex.xmediator.core.domain.buffer.utils.BidsFactory
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.infrastructure.prebid.BannerServerBidderAdapter
import com.drabenex.xmediator.core.infrastructure.prebid.BannerServerBidderAdapterFactory
import com.drabenex.xmediator.core.infrastructure.prebid.FullscreenServerBidderAdapter
import com.drabenex.xmediator.core.infrastructure.prebid.FullscreenServerBidderAdapterFactory
import com.drabenex.xmediator.core.infrastructure.prebid.InterstitialServerBidderAdapter
import com.drabenex.xmediator.core.infrastructure.prebid.InterstitialServerBidderAdapterFactory
import com.drabenex.xmediator.core.infrastructure.prebid.NativeServerBidderAdapter
import com.drabenex.xmediator.core.infrastructure.prebid.NativeServerBidderAdapterFactory
import com.drabenex.xmediator.core.infrastructure.prebid.RewardedServerBidderAdapter
import com.drabenex.xmediator.core.infrastructure.prebid.RewardedServerBidderAdapterFactory
import com.drabenex.xmediator.core.infrastructure.providers.DefaultUuidGenerator
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.withContext

/**
 * Launches the waterfall machinery (plus prebid) for a processed
 * [AdCacheRequest].
 */
internal class AdPlacementResolver(
    private val application: Application,
    private val resolveWaterfallFactory: WaterfallFactory,
    private val adCacheType: AdCacheType,
    private val adLifecycleFactory: AdLifecycleFactory,
    private val dispatchers: CoroutineDispatchers,
) {
    /**
     * Message builders are kept as functions so each log call passes a lambda instead of a
     * prebuilt string. toResolveMessage is internal so other classes in the module can produce the
     * same text.
     */
    companion object {
        private fun appDisabledMessage(placementId: String): String {
            return "App disabled, placement_id = $placementId skipping load"
        }

        private fun placementDisabledMessage(placementId: String): String {
            return "Placement disabled, placement_id = $placementId is not valid skipping load"
        }

        internal fun toResolveMessage(request: AdCacheRequest): String {
            return "to resolve $request"
        }
    }

    private val bidsFactory = BidsFactory
    private val notifyServiceFactory = NotifyServiceFactory
    private val uuidGenerator: UuidGenerator = DefaultUuidGenerator()
    /**
     * Resolved from the container when the resolver is constructed. The cast throws
     * ClassCastException if the held value does not implement PlacementValidator, so construction
     * fails in that case.
     */
    private val placementValidator: PlacementValidator =
        DependencyContainer.waterfallRepositoryHolder.value as PlacementValidator

    /**
     * Gates are checked in a fixed order before any dispatcher switch, and the first failing one
     * wins. For example, with the app disabled, a placement the validator would reject still
     * yields AppDisabled, not PlacementDisabled.
     */
    suspend fun resolve(
        request: AdCacheRequest,
    ): Either<WaterfallResult, LoadResultSource> {
        val placementId = request.placementId
        val customProperties = request.customProperties

        if (XMediatorToggles.isAppDisabled) {
            AdProviderLogger.log(adCacheType.toString()) { appDisabledMessage(placementId) }
            return error(WaterfallResult.AppDisabled)
        }

        // Placement validation runs only when the settings-placements toggle is on. With it off,
        // every placement id passes this gate.
        if (XMediatorToggles.isUseSettingsPlacementsEnabled &&
            !placementValidator.isValid(request.placementId)
        ) {
            AdProviderLogger.log(adCacheType.toString()) { placementDisabledMessage(placementId) }
            return error(WaterfallResult.PlacementDisabled)
        }

        // Native requests are refused before any prebid or waterfall work when native ads are
        // toggled off. The refusal is reported as a RequestError wrapping an Unexpected HTTP error
        // rather than as a dedicated result.
        if (adCacheType.toAdType() == AdType.NATIVE && !XMediatorToggles.isNativeAdsEnabled) {
            return error(
                WaterfallResult.RequestError(HttpError.Unexpected("ad type not enabled"))
            )
        }

        // Everything past the gates runs on the default dispatcher. resolve suspends until
        // waterfall.load returns and then yields its result.
        return withContext(dispatchers.defaultDispatcher) {
            AdProviderLogger.log(adCacheType.toString()) { toResolveMessage(request) }

            // One id per resolve call, passed to the prebid action, the ad opportunity event and
            // the waterfall so all three carry the same value.
            val resolverId = uuidGenerator.generate()

            // Created per request from the placement id and handed to waterfall.load at the end.
            val waterfallEntity = adLifecycleFactory.create(request.placementId)

            // The when covers every cache type variant, each choosing a matching adapter factory
            // and adapter pair. Banners also derive their size from the size key and the
            // application.
            val getBids = when (adCacheType) {
                is AdCacheType.BannerCacheType -> DependencyContainer.createPrebidAction(
                    request.placementId,
                    BannerServerBidderAdapterFactory(adCacheType.sizeKey.toBannerSize(application)),
                    BannerServerBidderAdapter(),
                    application,
                    resolverId,
                )

                is AdCacheType.FullscreenCacheType -> {
                    val adType = adCacheType.toAdType()
                    // Fullscreen types other than interstitial and rewarded fall back to the
                    // generic fullscreen factory and adapter. Both whens switch on the same
                    // adType, so the factory and adapter always belong to the same format.
                    val serverBidderAdapterFactory: ServerBidderAdapterFactory = when (adType) {
                        AdType.INTERSTITIAL -> InterstitialServerBidderAdapterFactory()
                        AdType.REWARDED -> RewardedServerBidderAdapterFactory()
                        else -> FullscreenServerBidderAdapterFactory()
                    }
                    val serverBidderAdapter: ServerBidderAdapter = when (adType) {
                        AdType.INTERSTITIAL -> InterstitialServerBidderAdapter()
                        AdType.REWARDED -> RewardedServerBidderAdapter()
                        else -> FullscreenServerBidderAdapter()
                    }
                    DependencyContainer.createPrebidAction(
                        request.placementId,
                        serverBidderAdapterFactory,
                        serverBidderAdapter,
                        application,
                        resolverId,
                    )
                }

                is AdCacheType.NativeCacheType -> DependencyContainer.createPrebidAction(
                    request.placementId,
                    NativeServerBidderAdapterFactory(),
                    NativeServerBidderAdapter(),
                    application,
                    resolverId,
                )
            }
            // Bids are obtained before the waterfall is created, so the waterfall always starts
            // with the prebid outcome in hand.
            val bids = getBids.invoke()

            val adOpportunityEvent = DependencyContainer.createAdOpportunityEvent(
                request.placementId,
                adCacheType.toAdType(),
                resolverId,
            )

            // Only banner cache types supply a size. For fullscreen and native, the as? cast
            // yields null and the waterfall gets no size.
            val waterfall = resolveWaterfallFactory.create(
                request.placementId,
                resolverId,
                adOpportunityEvent,
                (adCacheType as? AdCacheType.BannerCacheType)?.sizeKey?.toBannerSize(application),
                adCacheType,
            )

            // The load result is returned as is, so both the success and error outcomes past the
            // gates come from the waterfall itself.
            waterfall.load(
                waterfallEntity,
                bids,
                customProperties
            )
        }
    }
}
