/*
 * Wraps one loaded banner result and runs its life after loading. The constructor may attach a
 * load listener to the adapter, `start()` reports the load and starts the ad notifier's lifecycle,
 * and `destroy()` detaches everything and may keep the adapter for reuse. Impressions come from
 * one of two paths, chosen by a toggle in `start()`: an `ImpressionNotifier` that reports through
 * `impressionNotifierListener`, or an `ImpressionTracker` whose results arrive at
 * `onImpressionResult`. `cancelTracking` resets both paths, and it runs before every new tracking
 * start and again on destroy.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerController
import com.drabenex.xmediator.core.domain.banner.BannerLoadableListener
import com.drabenex.xmediator.core.domain.banner.BannerShowListener
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerImpressionNotifier
import com.drabenex.xmediator.core.domain.banner.impressiontracking.BannerImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifierFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifierListener
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker3
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerSource
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerProvider
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The default `impressionNotifierFactory` is built from the `adTypeLogger` and
 * `viewabilityConfigurationService` passed earlier in this same constructor.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class BannerAd(
    internal val banner: Banner,
    internal var adapter: BannerAdapter,
    private val viewable: BannerController?,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    adNotifierProvider: AdNotifierProvider,
    notifierService: NotifierService,
    impressionTrackerFactory: ImpressionTrackerSource = ImpressionTrackerProvider(),
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val impressionNotifierFactory: ImpressionNotifierFactory = BannerImpressionTrackerFactory(adTypeLogger, viewabilityConfigurationService),
    adLifecycleFactory: AdLifecycleFactory,
    internalLoadResultFactory: InternalLoadResultFactory
) {
    /**
     * Only `startImpressionTracking` assigns this, and `cancelTracking` clears it to null;
     * `waitingToFinish` and the `adSpace` setter read it.
     */
    internal var impressionNotifier: BannerImpressionNotifier? = null
    /**
     * Stored on `banner` and not here, so the banner and this wrapper always share one listener,
     * and setting it here replaces the banner's listener.
     */
    var listener: Banner.Listener?
        get() = banner.listener
        set(value) {
            banner.listener = value
        }

    /**
     * The setter copies the value to the current notifier's `placementKey` before storing it; with
     * no notifier, only the field changes.
     */
    var adSpace: String? = null
        set(value) {
            impressionNotifier?.placementKey = value
            field = value
        }
    /**
     * Created once for this banner's uuid; when null, the viewability path starts no tracking and
     * `cancelTracking` skips it.
     */
    private val impressionTracker: ImpressionTracker3? = impressionTrackerFactory.create(banner.uuid)
    /**
     * Serves as lifecycle holder, impression-id source and show-error reporter, and `start()` also
     * passes it as the tracker for the notifier path.
     */
    internal val adNotifier =
        adNotifierProvider.create(
            WaterfallResultProvider(loadResult),
            null
        )

    /**
     * Reads `listener` at call time, so a listener set after `start()` still gets these
     * impressions.
     */
    private val impressionNotifierListener =
        object : ImpressionNotifierListener {
            override fun notifyImpression(data: ImpressionData) {
                listener?.onImpression(data)
            }
        }

    /**
     * Only `start()` sets this to true, and nothing in this class sets it back to false, not even
     * `destroy()`.
     */
    var isReady: Boolean = false
        private set

    init {

        // Both branches install the same `BannerLoadableListener`. The only difference is the
        // condition: with the configuration toggle on, the ad config must say `NoRefresh`; with it
        // off, autorefresh must be enabled for this network's name. `destroy()` checks the same
        // pair of conditions to decide whether the adapter may survive.
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            if (loadResult.adConfiguration.refreshInterval == null) {
                val loadableListener =
                    BannerLoadableListener(
                        banner,
                        adapter,
                        loadResult,
                        adTypeLogger,
                        notifierService,
                        adLifecycleFactory,
                        internalLoadResultFactory
                    )

                adapter.loadListener = loadableListener
            }
        } else {
            if (XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName)) {
                val loadableListener =
                    BannerLoadableListener(
                        banner,
                        adapter,
                        loadResult,
                        adTypeLogger,
                        notifierService,
                        adLifecycleFactory,
                        internalLoadResultFactory
                    )

                adapter.loadListener = loadableListener
            }
        }
    }

    /**
     * Cancels any earlier tracking first, so repeated calls never leave two trackings running. It
     * then picks a config and starts the tracker on `viewable`, and each result goes to
     * `onImpressionResult`.
     */
    private fun checkViewability() {
        XMediatorLogger.debug(Category.banner) { getViewabilityEnabledMessage() }
        cancelTracking()

        val viewabilityConfig =
            if (XMediatorToggles.isBannerViewabilityConfigurationEnabled) {
                viewabilityConfigurationService.getViewabilityConfiguration(
                    loadResult.adType,
                    loadResult.mediationKey,
                    loadResult.adNetwork
                )
            } else {
                loadResult.viewabilityConfiguration
            } ?: ViewabilityConfiguration.DEFAULT.also {
                XMediatorLogger.warning(Category.banner) { getViewabilityConfigNullMessage() }
            }

        // With no viewable it returns after the warning, and because tracking was already
        // cancelled above, no tracking is left active.
        this.viewable ?: return XMediatorLogger.warning(Category.banner) { getViewableNullLogMessage() }

        impressionTracker?.startTracking(viewable, viewabilityConfig) { impressionResult ->
            onImpressionResult(impressionResult)
        }
    }

    /**
     * `perceivedLoad` may be null and is stored unchanged. The notifier's `perceivedLoad` and
     * `startTime` are set before its lifecycle starts, and all of this happens before any
     * impression tracking begins.
     */
    fun start(perceivedLoad: Long?) {
        isReady = true
        listener?.onLoaded(loadResult.toLoadResult())
        adapter.showListener = (
            BannerShowListener(
                banner,
                this,
                loadResult,
                adTypeLogger,
                viewabilityConfigurationService
            )
        )

        with(adNotifier) {
            loadPerceivedTime = perceivedLoad
            loadedAt = clock.now()
            impressionTimer.start()
        }

        // When both `useNetworkCallback` and `getNetworkImpressionAware()` are true, the network
        // reports impressions itself and no tracking starts here. For example, callback true and
        // aware false leads to `checkViewability()`. Copying `banner.getAdSpace()` through the setter
        // also updates any notifier's placement key.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            adSpace = banner.getAdSpace()
            startImpressionTracking(adNotifier)
        } else {
            adSpace = banner.getAdSpace()
            if (!loadResult.useNetworkCallback(viewabilityConfigurationService) ||
                !adapter.networkImpressionAware
            ) {
                checkViewability()
            }
        }
    }

    /**
     * On success the impression is sent to `onImpression` first and then to `onNetworkImpression`.
     * The `CANCELLED` error sent by `cancelTracking` also arrives here, so when the toggle is on,
     * a cancelled tracking is reported as `ShowFailed` with that code.
     */
    private fun onImpressionResult(impressionResult: ImpressionResult) {
        when (impressionResult) {
            ImpressionResult.Success -> {
                adTypeLogger.log(Level.INFO) { getImpressionSuccessMessage() }
                notifyImpression(loadResult)
                listener?.onNetworkImpression(loadResult.toLoadResult())
            }

            is ImpressionResult.Failure -> {
                adTypeLogger.log(Level.WARN) { getImpressionErrorMessage(impressionResult) }
                if (XMediatorToggles.bannerImpressionErrorEnabled) {
                    adNotifier.trackAdSpace(adSpace)
                    adNotifier.trackFail(
                        ShowError.ShowFailed(impressionResult.code)
                    )
                }
            }
        }
    }

    /**
     * Listeners are detached before the adapter may be destroyed. For example, with the toggle on,
     * `NoRefresh` and `reuseAdapter` true, the adapter is kept. Any other refresh interval
     * destroys it even when `reuseAdapter` is true.
     */
    fun destroy(reuseAdapter: Boolean = false) {
        adapter.showListener = null
        adapter.loadListener = null
        adNotifier.impressionTimer.stop()
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            if (loadResult.adConfiguration.refreshInterval != null || !reuseAdapter) {
                adapter.destroy()
            }
        } else {
            if (XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName).not() || !reuseAdapter) {
                adapter.destroy()
            }
        }
        // Runs after the lifecycle stops, so an undelivered tracking may still send `CANCELLED` to
        // `onImpressionResult` at this point.
        cancelTracking()
    }

    /**
     * Returns false when there is no notifier or the notifier has no tracker.
     */
    fun waitingToFinish(): Boolean = impressionNotifier?.tracker?.isTracking() ?: false

    /**
     * The notifier is created before the viewable check, so with a null viewable it stays assigned
     * but never starts; `waitingToFinish` and `cancelTracking` still see it.
     */
    private fun startImpressionTracking(tracker: AdTracker) {
        cancelTracking()
        impressionNotifier =
            impressionNotifierFactory.create(
                uuid = banner.uuid,
                adLoadResult = loadResult,
                tracker = tracker
            )

        val viewable =
            viewable ?: return XMediatorLogger.warning(Category.banner) { getViewableNullWarning() }

        // `placementKey` comes from `banner.getAdSpace()`, while the `adSpace` argument below is this
        // wrapper's own field, which `start()` assigns before calling this.
        impressionNotifier?.placementKey = banner.getAdSpace()
        impressionNotifier?.startTracking(
            viewable = viewable,
            delegate = impressionNotifierListener,
            placementKey = adSpace,
            networkCallbackEnabled = adapter.networkImpressionAware
        )
    }

    /**
     * The ad space is set on the notifier before the impression id is fetched. If
     * `ImpressionData.from` returns null, no listener is called.
     */
    private fun notifyImpression(loadResult: InternalLoadResult) {
        adTypeLogger.log(Level.INFO) { getImpressionLogMessage(loadResult) }
        adNotifier.trackAdSpace(adSpace)

        val impressionId = adNotifier.trackImpression(null)
        ImpressionData.from(impressionId, loadResult.toLoadResult(), loadResult.placementId, adSpace)
            ?.let { impressionData ->
                listener?.onImpression(
                    impressionData = impressionData
                )
            }
    }

    /**
     * Resets the tracker in place (visible time zero, both jobs cancelled and nulled) instead of
     * replacing it, so the same tracker can start again. The notifier is detached and dropped.
     */
    private fun cancelTracking() {
        impressionTracker?.let { tracker ->
            // A tracking still in progress is reported as cancelled
            if (tracker.pollJob != null) {
                // This runs before the jobs are cancelled, so the callback registered in
                // `checkViewability` still receives the error.
                tracker.callback?.invoke(ImpressionResult.Cancelled)
            }
            tracker.timer?.elapsed = 0L
            tracker.pollJob?.cancel()
            tracker.pollJob = null
            tracker.stateJob?.cancel()
            tracker.stateJob = null
        }
        impressionNotifier?.let { notifier ->
            notifier.delegate = null
            notifier.tracker?.stopTracking()
            notifier.tracker = null
        }
        impressionNotifier = null
    }

    /**
     * These run only inside logger lambdas, so a message is built only when it is logged; the
     * `BannerAd` receivers give access to `adSpace` and `loadResult`.
     */
    companion object {
        private fun BannerAd.getImpressionLogMessage(loadResult: InternalLoadResult) =
            "(lid:${loadResult.adLifecycle.id}) Banner Impression - ${loadResult.describeNetwork()} - AdSpace: $adSpace"

        private fun getImpressionSuccessMessage() = "Impression result success."

        private fun BannerAd.getImpressionErrorMessage(it: ImpressionResult.Failure) = "(lid:${loadResult.adLifecycle.id}) Impression result error: code=${it.code}, message=${it.message}"

        private fun getViewabilityEnabledMessage() = "Banner viewability enabled"

        private fun getViewabilityConfigNullMessage() = "Banner viewability config is null, using default."

        private fun getViewableNullLogMessage() = "Viewable is null"

        private fun getViewableNullWarning() = "Viewable is null"
    }
}
