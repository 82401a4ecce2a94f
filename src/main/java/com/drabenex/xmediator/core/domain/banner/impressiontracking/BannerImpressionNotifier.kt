/*
 * Chooses how a banner impression is judged, starts that tracker, and turns its result into
 * outgoing notifications. startTracking records the delegate, placement key and flag, then builds
 * either a network-callback tracker or a viewability tracker, passing onViewabilityResult as its
 * callback. A Success result notifies the placement and forwards ImpressionData to the delegate. A
 * Failure is logged as a warning and reported as a show error only when the toggle allows it.
 * onImpressionRecorded stores the adapter's impression info, later used for the impression id, and
 * cancels the current tracker.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerController
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineScope

/**
 * Tracker of banner ad impressions.
 *
 * The tracking mechanism is selected depending on:
 *
 * - The [useNetworkCallback] function together with the `networkCallbackEnabled` flag
 *    - if both allow it, the ad is tracked via network callbacks.
 *    - if otherwise, we use our viewability algorithm.
 *
 * @param coroutineDispatchers the dispatchers used by the viewability tracker
 * @param coroutineScope as per it's namesake, the coroutine scope to where tracker coroutines will be launched
 * @param waterfallResultProvider an object providing information about the winning waterfall node
 * @param adNotifier an object capable of notifying when an impression took place for a placement.
 * @param appVisibilityState the flow of the application's visibility, used to pause and resume viewability tracking
 */
internal class BannerImpressionNotifier(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val coroutineScope: CoroutineScope,
    private val waterfallResultProvider: WaterfallResultProvider,
    private val adNotifier: AdTracker,
    private val uuid: String,
    private val adTypeLogger: AdTypeLogger,
    private val appVisibilityState: AppVisibilityState = AppVisibilityState(),
    private val viewabilityConfigurationService: ViewabilityConfigurationService
) {

    /**
     * Signals if we are listening for network callbacks audited by external networks within the adapter
     */
    private var networkCallbackEnabled: Boolean = false

    /**
     * The placement key for the request that originated the Banner which tracking impressions.
     */
    var placementKey: String? = null

    /**
     * Set only by onImpressionRecorded; if no network record arrives before a Success, it stays
     * null and null is passed to impressionId.
     */
    private var impressionInfo: AdapterImpressionInfo? = null

    /**
     * Receives the impression data once an impression is recorded.
     */
    var delegate: ImpressionNotifierListener? = null

    /**
     * Null until startTracking runs, so an onImpressionRecorded call before that cancels nothing.
     */
    var tracker: ImpressionTracker? = null

    fun startTracking(
        viewable: BannerController,
        delegate: ImpressionNotifierListener,
        placementKey: String?,
        networkCallbackEnabled: Boolean
    ) {
        this.delegate = delegate
        this.placementKey = placementKey
        this.networkCallbackEnabled = networkCallbackEnabled
        // Network callbacks are used only when both useNetworkCallback and the caller's flag allow
        // it; every other case builds the viewability tracker.
        tracker = when {
            waterfallResultProvider.loadResult.useNetworkCallback(viewabilityConfigurationService) && networkCallbackEnabled ->
                BannerNetworkBasedImpressionTracker(
                    coroutineScope = coroutineScope,
                    viewable = viewable,
                    uuid = uuid
                )
            else -> BannerViewabilityImpressionTracker(
                coroutineDispatchers = coroutineDispatchers,
                coroutineScope = coroutineScope,
                viewable = viewable,
                config = if (XMediatorToggles.isBannerViewabilityConfigurationEnabled) {
                    // With the configuration toggle on, the service supplies a configuration keyed
                    // by ad type, mediation key and ad network.
                    viewabilityConfigurationService.getViewabilityConfiguration(
                        adType = waterfallResultProvider.loadResult.adType,
                        mediationKey = waterfallResultProvider.loadResult.mediationKey,
                        placement = waterfallResultProvider.loadResult.adNetwork
                    )
                } else {
                    // With the toggle off, the load result's own configuration is used, falling
                    // back to DEFAULT when it has none.
                    waterfallResultProvider.loadResult.viewabilityConfiguration
                        ?: ViewabilityConfiguration.DEFAULT
                },
                uuid = uuid,
                appVisibilityState = appVisibilityState
            )

        }

        // A bound reference, so results run on whatever thread the tracker invokes it from; for
        // the viewability tracker, that is its IO-dispatcher loop.
        tracker?.startTracking(::onViewabilityResult)
    }

    private fun onViewabilityResult(impressionResult: ImpressionResult) {
        when (impressionResult) {
            is ImpressionResult.Success -> {
                notifyImpression()
            }

            is ImpressionResult.Failure -> {
                logImpressionError(impressionResult)
                // With the toggle off, a failure is only logged; with it on, the placement is
                // notified first, then a ShowFailed error carrying the failure's code.
                if (XMediatorToggles.bannerImpressionErrorEnabled) {
                    adNotifier.trackAdSpace(placementKey)
                    adNotifier.trackFail(ShowError.ShowFailed(impressionResult.code))
                }
            }
        }
    }

    fun onImpressionRecorded(impressionInfo: AdapterImpressionInfo?) {
        this.impressionInfo = impressionInfo
        log(Level.INFO) { "Network recorded impression. ${waterfallResultProvider.loadResult.describeNetwork()}" }
        // The stored info is read later by notifyImpression, so it only affects the impression id
        // if this call arrives before a Success.
        tracker?.complete()
    }

    private fun notifyImpression() {
        // The placement is notified before the impression id is requested from the same tracker.
        adNotifier.trackAdSpace(placementKey)
        // The capping metrics count the impressions of this ad type and ad space.
        DependencyContainer.impressionEventService.recordAdImpression(waterfallResultProvider.loadResult.adType, placementKey)
        val impressionId = adNotifier.trackImpression(impressionInfo)
        val impressionData = ImpressionData.from(
            impressionId,
            waterfallResultProvider.loadResult.toLoadResult(),
            waterfallResultProvider.loadResult.placementId,
            placementKey
        )
        log(Level.INFO) { "Impression result success. ${waterfallResultProvider.loadResult.describeNetwork()}" }
        // When ImpressionData.from yields null, the delegate is not told, and only the success log
        // above remains.
        if (impressionData != null) {
            delegate?.notifyImpression(impressionData)
        }
    }

    private fun logImpressionError(it: ImpressionResult.Failure) {
        log(Level.WARN) {
            "(lid:${waterfallResultProvider.loadResult.adLifecycle.id}) Impression result error: " +
                "${waterfallResultProvider.loadResult.describeNetwork()} code=${it.code}, message=${it.message}"
        }
    }

    private fun log(level: Level, messageFactory: () -> String) {
        adTypeLogger.log(level) { formatLogMessage(messageFactory) }
    }

    /**
     * Prefixes every message with the uuid and the ImpressionNotifier tag.
     */
    private fun formatLogMessage(messageFactory: () -> String) = "($uuid) ImpressionNotifier: ${messageFactory()}"

}
