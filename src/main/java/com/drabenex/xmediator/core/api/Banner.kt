/*
 * Banner is the public handle for one banner placement. It loads ads through an AdProviderService
 * and swaps the displayed BannerAd inside the view owned by its EmbeddableInflater. Every load,
 * fill, failure and destroy first passes through onStateEvent, which checks the BannerState
 * machine, so these steps run only in allowed orders. A load runs as a coroutine that turns the
 * provider's Either into success or failure handling, and request failures or no fill schedule an
 * exponential-backoff retry. A loaded ad is shown at once or held until the autorefresh timer
 * fires; showing it may start new autoload and autorefresh timers that drive the next cycle,
 * paused and resumed with view visibility until destroy tears everything down.
 *
 * Decides whether a loaded banner's impression should be tracked through the ad network's own
 * callback. When the viewability toggle is on, the configuration is fetched from the service by ad
 * type, mediation key and ad network. Otherwise it is read from the load result itself. In both
 * paths, a false or missing flag falls back to a per-network toggle looked up by network name.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.BannerSize
import android.app.Activity
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallAdProvider
import com.drabenex.xmediator.core.domain.banner.BannerSizeProvider
import com.drabenex.xmediator.core.domain.banner.BannerHeightCalculator
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.AutoRefreshTime
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler
import com.drabenex.xmediator.core.domain.banner.BannerContainer
import com.drabenex.xmediator.core.domain.banner.BannerInitializeCollector
import com.drabenex.xmediator.core.domain.banner.EmbeddableInflater
import com.drabenex.xmediator.core.domain.banner.BannerDimensions
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.Timer
import com.drabenex.xmediator.core.domain.banner.BannerController
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerProvider
import com.drabenex.xmediator.core.domain.banner.impressiontracking.WaterfallResultProvider
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerSource
import com.drabenex.xmediator.core.domain.banner.states.BannerEvent
import com.drabenex.xmediator.core.domain.banner.states.BannerState
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.RetryLoadConfiguration
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.RetryDefaults
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.banner.BannerAd
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import kotlinx.coroutines.SupervisorJob

/**
 * The constructor is internal, so instances come from create, which builds every collaborator; the
 * timer factories, stop watch and visibility state have defaults that other callers can replace.
 */
public class Banner internal constructor(
    public val placementId: String,
    internal val uuid: String,
    private val embeddableInflater: EmbeddableInflater,
    autoRefreshTime: AutoRefreshTime,
    private val bannerLifecycleHandler: BannerLifecycleHandler,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val retryLoadConfiguration: RetryLoadConfiguration,
    appVisibilityState: AppVisibilityState = AppVisibilityState(),
    private val adNotifierProvider: AdNotifierProvider,
    private val adTypeLogger: AdTypeLogger,
    private val autoRefreshTimerFactory: RefreshTimerFactory = DefaultRefreshTimerFactory(),
    private val autoLoadTimerFactory: RefreshTimerFactory = DefaultRefreshTimerFactory(),
    private val impressionTrackerFactory: ImpressionTrackerSource = ImpressionTrackerProvider(),
    private val notifierService: NotifierService,
    private val loadPerceivedStopWatch: ElapsedTimer = ElapsedTimer(),
    private val adLifecycleFactory: AdLifecycleFactory,
    private val adProviderService: AdProviderService,
    private val internalLoadResultFactory: InternalLoadResultFactory,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) {
    /**
     * Show callbacks and onNetworkImpression default to no-ops, so an implementer only has to
     * provide the LoadListener callbacks it does not already get defaults for.
     */
    public interface Listener : LoadListener, ShowListener {
        public fun onNetworkImpression(loadResult: LoadResult) = Unit

        override fun onShowed() = Unit

        override fun onDismissed() = Unit

        override fun onFailedToShow(showError: ShowError) = Unit
    }

    /**
     * maxWidth is set only by Adaptive; the fixed sizes always pass null.
     */
    public sealed class Size(
        public val width: Int,
        public val height: Int,
        internal val maxWidth: Int? = null,
    ) {
        public object Phone : Size(width = 320, height = 50, maxWidth = null)

        public object Tablet : Size(width = 728, height = 90, maxWidth = null)

        public object Mrec : Size(width = 300, height = 250, maxWidth = null)

        public class Adaptive private constructor(
            width: Int,
            height: Int,
            maxWidth: Int?,
        ) : Size(width, height, maxWidth) {
            public companion object {
                @JvmStatic
                @JvmOverloads
                public fun create(context: Context, maxWidth: Int? = null): Size {
                    // With the adaptive toggle off, the caller gets Phone rather than an Adaptive,
                    // and no calculator is built.
                    if (!XMediatorToggles.adaptiveBannerEnabled) return Phone
                    val bannerSizeCalculator: BannerSizeProvider =
                        if (XMediatorToggles.isAdaptiveBannerAdmobV2Enabled) {
                            BannerHeightCalculator(context)
                        } else {
                            BannerDimensions(context)
                        }
                    val calculatedMaxWidth = bannerSizeCalculator.calculateWidth(maxWidth)
                    val calculatedMaxHeight = bannerSizeCalculator.calculateHeight(calculatedMaxWidth)
                    return Adaptive(calculatedMaxWidth, calculatedMaxHeight, maxWidth)
                }
            }
        }

        /**
         * Example: Phone prints "Phone 320x50", while an Adaptive prints "Adaptive WxH
         * maxWidth=400", or "maxWidth=null" when no limit was given.
         */
        override fun toString(): String {
            val name = this::class.simpleName
            val sizeStr = "$name ${width}x$height"
            return when (this) {
                is Adaptive -> {
                    "$sizeStr maxWidth=$maxWidth"
                }
                is Phone -> sizeStr
                is Tablet -> sizeStr
                is Mrec -> sizeStr
            }
        }
    }

    public companion object {
        /**
         * @deprecated use [create] without activity param
         */
        @Deprecated("Use create(placementId, size) instead.")
        @JvmStatic
        @JvmOverloads
        @Suppress("UNUSED_PARAMETER")
        public fun create(
            activity: Activity,
            placementId: String,
            size: Size,
            isTestMode: Boolean = false,
            isVerboseLogging: Boolean = false,
        ): Banner = create(placementId, size)

        /**
         * Factory method for [Banner]
         *
         * This method creates a new [Banner] instance that can be used for displaying banner ads.
         * The banner instance needs to be initialized through [load] method before any ad can be
         * be shown in the appropriate banner location.
         *
         * @param placementId The ad placement id
         * @param size [Banner.Size] size in [Size.Phone], [Size.Tablet], [Size.Mrec] or [Size.Adaptive]
         *
         * @return [Banner] a banner instance for displaying ads
         */
        @JvmStatic
        public fun create(
            placementId: String,
            size: Size,
        ): Banner {
            // Every collaborator below comes from DependencyContainer, so creation must follow SDK
            // initialization or this throws IllegalStateException.
            if (!DependencyContainer.isSdkInitialized()) {
                throw IllegalStateException("XMediator has not been initialized yet. Make sure to call XMediator.initialize()")
            }
            // An Adaptive size already held by the caller is also downgraded to Phone when the
            // toggle is off, matching what Size.Adaptive.create would return.
            var lSize = size
            if (lSize is Size.Adaptive && !XMediatorToggles.adaptiveBannerEnabled) {
                lSize = Size.Phone
            }
            // One short id ties this banner's logger, notifier, ad opportunity tracker and timers
            // together.
            val uuid = UUID.randomUUID().short()
            val adTypeLogger = AdTypeLogger(AdType.BANNER, uuid, placementId)
            val notifierService =
                DependencyContainer.provideNotifierService(AdType.BANNER, uuid)
            // With the backoff toggle set, Disabled makes scheduleRetry a no-op, so failed loads
            // are never retried automatically.
            val exponentialBackoffTime =
                if (XMediatorToggles.bannerExponentialBackoffDisabled) {
                    RetryLoadConfiguration.Disabled
                } else {
                    RetryDefaults.exponentialBackoff
                }
            val embeddableInflater = BannerContainer(DependencyContainer.requireApplication(), lSize)
            val bannerLifecycleHandler = BannerLifecycleHandler()
            val coroutineDispatchers = DependencyContainer.coroutineDispatchers
            val adNotifierProvider = AdNotifierProvider(AdType.BANNER, notifierService)
            val adLifecycleFactory = AdLifecycleFactory()
            // The when is exhaustive because Size is sealed; every Adaptive instance maps to the
            // same cache size regardless of its dimensions.
            val bannerSize =
                when (lSize) {
                    Size.Phone -> AdCacheType.BannerSizeKey.PhoneBannerSizeKey
                    Size.Tablet -> AdCacheType.BannerSizeKey.TabletBannerSizeKey
                    Size.Mrec -> AdCacheType.BannerSizeKey.MrecBannerSizeKey
                    is Size.Adaptive -> AdCacheType.BannerSizeKey.AdaptiveBannerSizeKey
                }
            val adCacheType = AdCacheType.BannerCacheType(bannerSize)
            // Placements eligible for the ad repository share a repository keyed by cache type;
            // otherwise each banner gets its own waterfall provider.
            val adProviderService: AdProviderService =
                DependencyContainer.provideAdProviderService(adCacheType, placementId) {
                    WaterfallAdProvider(
                        DependencyContainer.requireApplication(),
                        DependencyContainer.waterfallApi,
                        AdType.BANNER,
                        DependencyContainer.mediationNetworkProvider,
                        coroutineDispatchers,
                        bannerSize = BannerSize.from(lSize),
                    )
                }
            val internalLoadResultFactory = InternalLoadResultFactory()
            val viewabilityConfigurationService = ViewabilityConfigurationService()
            // autoRefreshTime is passed as NotSet; the timers actually follow each load result's
            // bannerConfiguration in scheduleAutoTimers.
            return Banner(
                placementId = placementId,
                uuid = uuid,
                embeddableInflater = embeddableInflater,
                autoRefreshTime = AutoRefreshTime.NotSet,
                bannerLifecycleHandler = bannerLifecycleHandler,
                coroutineDispatchers = coroutineDispatchers,
                retryLoadConfiguration = exponentialBackoffTime,
                adNotifierProvider = adNotifierProvider,
                adTypeLogger = adTypeLogger,
                notifierService = notifierService,
                adLifecycleFactory = adLifecycleFactory,
                adProviderService = adProviderService,
                internalLoadResultFactory = internalLoadResultFactory,
                viewabilityConfigurationService = viewabilityConfigurationService,
            )
        }
    }

    /**
     * May stay null; every callback uses a safe call, so with no listener the failures are only
     * logged.
     */
    public var listener: Listener? = null
    /**
     * Both timers stay null until a fill whose configuration enables autorefresh; they are
     * recreated on each such fill.
     */
    private var autoLoadTimer: RefreshTimer? = null
    private var autoRefreshTimer: RefreshTimer? = null
    /**
     * A one-shot action deferred until the next resume, then cleared.
     */
    private var resumeAction: (() -> Unit)? = null
    /**
     * Starts false, so a forced autorefresh before the first resume is deferred.
     */
    private var isForeground: Boolean = false

    /**
     * Shared by the scope, retry timer and auto timers; an uncaught exception in any of them is
     * logged instead of propagated.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            XMediatorLogger.error(Category.banner) { "Banner exception caught: $throwable" }
        }
    /**
     * notifyLoadErrorAlreadyUsed is handed to BannerState; nothing else in this class calls it.
     */
    private val stateMachine = BannerState(::notifyLoadErrorAlreadyUsed)
    /**
     * Cancelled in destroy, which ends the load job, the visibility collector and the lifecycle
     * observer together.
     */
    private val coroutineScope =
        CoroutineScope(
            SupervisorJob() + coroutineDispatchers.lazyMain.value + coroutineExceptionHandler,
        )
    /**
     * The last properties given to load; retries and autoloads reuse them, without the
     * app_ad_space entry.
     */
    private var customProperties: CustomProperties = CustomProperties()

    /**
     * Built from the scope's context, so cancelling the scope also ends pending retries.
     */
    private val retryTimer =
        Timer(
            SupervisorJob() + coroutineScope.coroutineContext + coroutineExceptionHandler,
            "Retry",
            uuid,
        )

    /**
     * Added to each load request as app_ad_space and set on the notifier used for null-view
     * failures.
     */
    private var adSpace: String? = null
    /**
     * The ad currently displayed; replaced on every fill and set to null on destroy.
     */
    internal var bannerAd: BannerAd? = null
    /**
     * Cancelled by the next internalLoad, so only the latest request's result is handled.
     */
    private var loadJob: Job? = null
    /**
     * Next backoff delay; null means the configured initialDelay. Only non-retry loads reset it.
     */
    private var retryDelayOverride: Int? = null

    internal val currentState: StateMachine.State<BannerEvent>
        get() = stateMachine.machine.currentState

    internal val viewable: BannerController?
        get() = embeddableInflater.getCurrentAd()

    /**
     * The collectors and observer run in coroutineScope, so they stop when destroy cancels it.
     */
    init {
        // The retry timer only runs while the app is in the foreground
        appVisibilityState.visibilityFlow.onEach { visibility ->
            when (visibility) {
                AppVisibility.Foreground -> retryTimer.resume()
                else -> retryTimer.pause()
            }
        }.launchIn(coroutineScope)
        adTypeLogger.log(Level.INFO) { "Banner created for waterfall: $placementId" }
        coroutineScope.launch {
            BannerInitializeCollector(bannerLifecycleHandler, this@Banner)(this)
        }
        notifierService.saveEvent(
            notifierService.sessionUuid,
            null,
            ViewerEvent.Type.Created,
            notifierService.eventPayloadFactory.build(),
        )
    }

    public fun getAdSpace(): String? = adSpace

    /**
     * Updates the displayed ad and the value that later loads add to their properties.
     */
    public fun setAdSpace(adSpace: String?) {
        bannerAd?.adSpace = adSpace
        this.adSpace = adSpace
    }

    /**
     * False when no ad is loaded or after destroy.
     */
    public fun isReady(): Boolean = bannerAd?.isReady == true

    /**
     * Throws IllegalStateException when the inflater has no view.
     */
    public fun getView(): View {
        return checkNotNull(embeddableInflater.getView()) {
            "Failed to get Banner view. Banner is already destroyed."
        }
    }

    @JvmOverloads
    public fun load(customProperties: CustomProperties = CustomProperties()) {
        // Skipped silently: no state transition, no listener callback.
        if (XMediatorToggles.isBannerMinimumDurationEnabled && bannerAd?.waitingToFinish() == true) {
            XMediatorLogger.info(Category.banner) { "Banner is already loaded and waiting to finish. Skipping load." }
            return
        }
        // Forcing autorefresh lets a manual load replace the current ad now, instead of
        // renderAdWhenReady holding the new ad until the running timer fires.
        if (XMediatorToggles.isBannerManualLoadForceAutorefreshEnabled) {
            forceAutorefreshWhenForeground()
        }
        // Marked as not a retry, so the backoff delay restarts from initialDelay.
        internalLoad(isRetry = false, customProperties = customProperties, isExternalLoad = true)
    }

    public fun destroy() {
        adTypeLogger.log(Level.INFO) { "Called Banner#destroy()" }
        // The teardown runs only when Destroy is a valid transition from the current state.
        onStateEvent(BannerEvent.Destroy) {
            // The scope is cancelled first, so an in-flight load cannot deliver a result while the
            // rest is being torn down.
            coroutineScope.cancel()
            embeddableInflater.destroy()
            retryTimer.stop()
            autoRefreshTimer?.stop()
            autoLoadTimer?.stop()
            notifierService.onDestroyed(null)
            bannerAd?.destroy()
            bannerAd = null
        }
    }

    /**
     * The retry timer is untouched here; it follows app visibility through the init collector
     * instead.
     */
    internal fun pause() {
        adTypeLogger.log(Level.INFO) { "Banner view hidden. Pausing banner." }
        isForeground = false
        autoLoadTimer?.pause()
        autoRefreshTimer?.pause()
    }

    /**
     * A pending forced autorefresh runs before the timers resume, and clearing it makes it run
     * only once.
     */
    internal fun resume() {
        adTypeLogger.log(Level.INFO) { "Banner view visible. Resuming banner." }
        isForeground = true
        resumeAction?.invoke()
        resumeAction = null
        autoLoadTimer?.resume()
        autoRefreshTimer?.resume()
    }

    /**
     * Swaps the ad without a state transition or load duration, and passes isNetworkRefresh to the
     * outgoing ad's destroy.
     */
    internal fun refreshBannerByNetwork(
        adapter: BannerAdapter,
        loadResult: InternalLoadResult,
    ) {
        replaceBannerAd(adapter, loadResult, isNetworkRefresh = true, onAdCreated = null)
    }

    // Runs the action only if the state machine accepts the event; unless validation is skipped, it moves to the next state first
    private inline fun onStateEvent(event: BannerEvent, action: () -> Unit) {
        val machine = stateMachine.machine
        if (!machine.skipTransitionValidation) {
            val nextState = machine.currentState.next(event)
            // When the event is not allowed, the machine is told and the action is skipped
            // entirely.
            if (nextState == null) {
                machine.onInvalidTransition(machine.currentState, event)
                return
            }
            // Setting the state before the action means the action, and any load it starts,
            // already sees the new state.
            machine.currentState = nextState
        }
        action()
    }

    // Fires the autorefresh timer now, or on the next resume if the banner is not visible
    private fun forceAutorefreshWhenForeground() {
        // Marks the timer as fired, runs whatever callback it holds (a pending showAd or the stop
        // callback), then stops it; autoRefreshTimer is read when the closure runs, not when it is
        // made.
        val forceAutorefresh: () -> Unit = {
            autoRefreshTimer?.let { timer ->
                timer.finished = true
                timer.onFinished?.invoke()
                timer.stop()
            }
        }
        // Stored first and cleared only if it runs now; in the background it waits for the next
        // resume.
        resumeAction = forceAutorefresh
        if (isForeground) {
            forceAutorefresh()
            resumeAction = null
        }
    }

    private fun internalLoad(
        isRetry: Boolean,
        customProperties: CustomProperties,
        isExternalLoad: Boolean,
    ) {
        // Logged even when the state machine then rejects Load.
        logLoadCall(isExternalLoad, isRetry)
        onStateEvent(BannerEvent.Load) {
            // Starts the perceived-load stopwatch that renderAdWhenReady reads when the result
            // arrives.
            loadPerceivedStopWatch.startTime = loadPerceivedStopWatch.clock.now()
            // Stopping the old job and both pending timers leaves a single active load path.
            loadJob?.cancel()
            retryTimer.stop()
            autoLoadTimer?.stop()
            // Retries keep the grown delay that applyRetryDelay set just before calling here.
            if (!isRetry) {
                retryDelayOverride = null
            }
            // Stored before app_ad_space is merged, so the key is re-added from the current
            // adSpace on every load.
            this.customProperties = customProperties

            // Example: properties {"a" to "1"} with adSpace "menu" produce {"a" to "1",
            // "app_ad_space" to "menu"}; with a null adSpace the properties are used unchanged.
            val finalProperties =
                adSpace?.let { value ->
                    CustomProperties(customProperties.getAll() + Pair("app_ad_space", value))
                } ?: customProperties

            loadJob =
                coroutineScope.launch {
                    notifierService.saveEvent(
                        notifierService.sessionUuid,
                        null,
                        ViewerEvent.Type.Loading,
                        notifierService.eventPayloadFactory.build(),
                    )
                    // Suspends until the provider returns, then handles the result inside this
                    // job, so a later load's cancel discards it.
                    handleLoadResult(resolveAdProvider(finalProperties))
                }
        }
    }

    private suspend fun resolveAdProvider(customProperties: CustomProperties): Either<WaterfallError, LoadResultSource> =
        adProviderService.load(AdRequest(placementId, customProperties))

    /**
     * Reports AlreadyUsed with no load result.
     */
    private fun notifyLoadErrorAlreadyUsed() {
        adTypeLogger.log(Level.WARN) { "Cannot perform load. Banner already used." }
        val error = LoadError.AlreadyUsed
        listener?.onFailedToLoad(error, null)
    }

    /**
     * Only ExponentialBackoff schedules anything; the first attempt waits initialDelay.
     */
    private fun scheduleRetry() {
        val config = retryLoadConfiguration
        if (config is RetryLoadConfiguration.ExponentialBackoff) {
            val timeToNextAttempt: Int = retryDelayOverride ?: config.initialDelay
            retryTimer.schedule(timeToNextAttempt.toLong()) { applyRetryDelay(timeToNextAttempt) }
        }
    }

    /**
     * The cast holds because only scheduleRetry, after its ExponentialBackoff check, schedules
     * this call.
     */
    private fun applyRetryDelay(delayTime: Int) {
        val config = retryLoadConfiguration as RetryLoadConfiguration.ExponentialBackoff
        // Example with initialDelay 1000, multiplier 2 and maxDelay 5000: successive waits are
        // 1000, 2000, 4000, 5000, 5000; toInt truncates fractional products.
        retryDelayOverride = (delayTime * config.multiplier).toInt().coerceAtMost(config.maxDelay)
        internalLoad(isRetry = true, customProperties = customProperties, isExternalLoad = false)
    }

    private fun logLoadCall(
        isExternalLoad: Boolean,
        isRetry: Boolean,
    ) {
        val loadType = if (isExternalLoad) "manually" else "automatically"
        val isRetrying = if (isRetry) " (retry fired)" else ""
        adTypeLogger.log(Level.INFO) { "Called Banner#load() $loadType$isRetrying" }
    }

    private fun scheduleAutoTimers(loadResult: InternalLoadResult) {
        // When network autorefresh configuration is off and the winning network's own SDK
        // autorefresh is on, no timers are created for this fill.
        if (!XMediatorToggles.isNetworkAutorefreshConfigurationEnabled &&
            XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.networkName)
        ) {
            return
        }
        val autoRefreshTime = AutoRefreshTime.from(loadResult.adConfiguration.refreshInterval)
        // For any other configuration the existing timers are left as they are.
        if (autoRefreshTime is AutoRefreshTime.Enabled) {
            val autoLoadMillis = autoRefreshTime.autoLoadMillis
            // viewable must be non-null here, or the !! throws inside the show step.
            autoLoadTimer =
                autoLoadTimerFactory.create(
                    SupervisorJob() + coroutineDispatchers.lazyMain.value + coroutineExceptionHandler,
                    "NewAutoload",
                    uuid,
                    viewable!!.beingShownFlow,
                )
            autoLoadTimer?.let { timer ->
                val autoLoadCallback: () -> Unit = {
                    internalLoad(isRetry = false, customProperties = customProperties, isExternalLoad = false)
                }
                // A timer that already fired runs its callback right away
                if (timer.finished) {
                    autoLoadCallback()
                }
                timer.onFinished = autoLoadCallback
            }
            autoLoadTimer?.schedule(autoLoadMillis)
            // The old autorefresh timer is stopped before it is replaced.
            autoRefreshTimer?.stop()
            autoRefreshTimer =
                autoRefreshTimerFactory.create(
                    SupervisorJob() + coroutineDispatchers.lazyMain.value + coroutineExceptionHandler,
                    "NewAutorefresh",
                    uuid,
                    viewable!!.beingShownFlow,
                )
            autoRefreshTimer?.let { timer ->
                val autoRefreshCallback: () -> Unit = { autoRefreshTimer?.stop() }
                if (timer.finished) {
                    autoRefreshCallback()
                }
                timer.onFinished = autoRefreshCallback
            }
            autoRefreshTimer?.schedule(autoRefreshTime.timeIntervalMillis)
        }
    }

    private fun handleLoadResult(result: Either<WaterfallError, LoadResultSource>) {
        when (result) {
            is Either.Success -> handleLoadSuccess(result.value)
            is Either.Error -> handleLoadFailure(result.error)
        }
    }

    private fun handleLoadFailure(error: WaterfallError) {
        // Disabled app or placement is reported without retry; request failures and no fill are
        // reported and then retried.
        when (error) {
            is WaterfallError.AppDisabled -> notifyLoadFailed(LoadError.AppDisabled)
            is WaterfallError.PlacementDisabled -> notifyLoadFailed(LoadError.PlacementDisabled)
            is WaterfallError.RequestFailed -> {
                handleRequestFailed(error)
                scheduleRetry()
            }
            is WaterfallError.NoFill -> {
                handleNoFill(error)
                scheduleRetry()
            }
        }
    }

    private fun handleLoadSuccess(internalLoadResult: LoadResultSource) {
        // The cast throws if the loadable is not a BannerAdapter; since this runs in the load
        // coroutine, the exception handler logs it.
        val adapter = consumeAdapter(internalLoadResult)
        val view = adapter.view
        if (view != null) {
            handleAdLoaded(internalLoadResult.loadResult, adapter, view)
        } else if (XMediatorToggles.adRepositoryBannerEmptyCache) {
            adTypeLogger.log(Level.INFO) { "Adapter: $adapter  is not a BannerAdapter, or its bannerView is null" }
            onStateEvent(BannerEvent.NoFill) {
                val adNotifier =
                    adNotifierProvider.create(WaterfallResultProvider(internalLoadResult.loadResult), null)
                adNotifier.trackAdSpace(adSpace)
                adNotifier.trackFail(ShowError.ShowFailed(errorName = "null_view"))
                scheduleRetry()
            }
        } else {
            // Without the toggle the null view is reported to the listener as a request failure
            // with "null_view", then retried.
            adTypeLogger.log(Level.ERROR) { "Adapter: $adapter  is not a BannerAdapter, or its bannerView is null" }
            handleRequestFailed(WaterfallError.RequestFailed(HttpError.Unexpected("null_view")))
            scheduleRetry()
        }
    }

    private fun consumeAdapter(internalLoadResult: LoadResultSource): BannerAdapter {
        adTypeLogger.log(Level.DEBUG) { "Consuming BannerAdapter" }
        val loadable = internalLoadResult.loadable
        return loadable as BannerAdapter
    }

    private fun handleAdLoaded(loadResult: InternalLoadResult, adapter: BannerAdapter, view: View) {
        adTypeLogger.log(Level.INFO) { "(lid:${loadResult.adLifecycle.id}) Banner Loaded - ${loadResult.describeNetwork()}" }
        adTypeLogger.log(Level.DEBUG) { "Banner Loaded - Result: $loadResult" }
        renderAdWhenReady(loadResult, adapter, view)
    }

    // Shows the new ad right away, or when the running autorefresh timer fires
    private fun renderAdWhenReady(
        loadResult: InternalLoadResult,
        adapter: BannerAdapter,
        view: View,
    ) {
        // Measured when the result arrives, so time spent waiting for the refresh timer is not
        // counted.
        val loadDurationMillis = loadPerceivedStopWatch.consumeElapsed()
        // showAd moves the state to Fill, swaps the view and starts the timers for the new ad.
        val showAd: () -> Unit = {
            onStateEvent(BannerEvent.Fill) {
                adTypeLogger.log(Level.INFO) { "(lid:${loadResult.adLifecycle.id}) Refresh banner view" }
                refreshBannerView(loadResult, adapter, view, loadDurationMillis)
                scheduleAutoTimers(loadResult)
            }
        }
        val timer = autoRefreshTimer
        // With no timer, as on the first fill or when the network refreshes itself, the ad is
        // shown immediately.
        if (timer == null) {
            showAd()
        } else {
            // A timer that already fired shows the ad now; replacing the callback makes the next
            // fire show this ad too.
            if (timer.finished) {
                showAd()
            }
            timer.onFinished = showAd
        }
    }

    private fun refreshBannerView(
        loadResult: InternalLoadResult,
        adapter: BannerAdapter,
        view: View,
        loadDurationMillis: Long,
    ) {
        // Loaded is notified before the swap; the new view is inflated after BannerAd exists but
        // before it starts.
        notifierService.notifyLoaded(uuid, loadResult)
        replaceBannerAd(
            adapter,
            loadResult,
            loadDurationMillis,
            onAdCreated = {
                embeddableInflater.attachView(view)
                if (!getView().isShown) {
                    adTypeLogger.log(Level.DEBUG) { "Banner loaded but view is not shown." }
                }
            },
        )
    }

    private fun replaceBannerAd(
        adapter: BannerAdapter,
        loadResult: InternalLoadResult,
        startMillis: Long? = null,
        isNetworkRefresh: Boolean = false,
        onAdCreated: (() -> Unit)?,
    ) {
        // The old ad is destroyed before the new one is built, so at most one BannerAd is live.
        bannerAd?.destroy(isNetworkRefresh)
        bannerAd =
            BannerAd(
                this,
                adapter,
                viewable,
                loadResult,
                adTypeLogger,
                adNotifierProvider,
                notifierService,
                impressionTrackerFactory,
                viewabilityConfigurationService,
                adLifecycleFactory = adLifecycleFactory,
                internalLoadResultFactory = internalLoadResultFactory,
            )
        // Runs before start, so the new view is already inflated when the ad starts; startMillis
        // is null for network refreshes.
        onAdCreated?.invoke()
        bannerAd?.start(startMillis)
    }

    /**
     * The listener gets the public model of the waterfall result alongside NoFill.
     */
    private fun handleNoFill(error: WaterfallError.NoFill) {
        adTypeLogger.log(Level.INFO) { "Banner No Fill" }
        adTypeLogger.log(Level.DEBUG) { "Banner No Fill - Result: ${error.loadResult}" }
        onStateEvent(BannerEvent.NoFill) {
            listener?.onFailedToLoad(LoadError.NoFill, error.loadResult.toLoadResult())
        }
    }

    /**
     * The listener gets the HTTP error but no load result.
     */
    private fun handleRequestFailed(error: WaterfallError.RequestFailed) {
        adTypeLogger.log(Level.INFO) { "Banner Request Failed - Http error: ${error.httpError.message}" }
        onStateEvent(BannerEvent.RequestFailed) {
            listener?.onFailedToLoad(LoadError.RequestFailed(error.httpError), null)
        }
    }

    /**
     * App and placement disabled use the RequestFailed transition but are never retried.
     */
    private fun notifyLoadFailed(error: LoadError) {
        adTypeLogger.log(Level.INFO) { "Banner Load Failed - Error: ${error.message}" }
        onStateEvent(BannerEvent.RequestFailed) {
            listener?.onFailedToLoad(error, null)
        }
    }
}

internal fun InternalLoadResult.useNetworkCallback(viewabilityConfigurationService: ViewabilityConfigurationService): Boolean {
    if (XMediatorToggles.isBannerViewabilityConfigurationEnabled) {
        viewabilityConfigurationService.getViewabilityConfiguration(
            adType = adType,
            mediationKey = mediationKey,
            placement = adNetwork,
        ).also { XMediatorLogger.debug(Category.banner) { viewabilityFromService(it) } }
            .run {
                // Inside run the fetched configuration is the receiver, so useNetworkCallback is
                // its field, and return exits the whole function.
                return if (useNetworkCallback) true else XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(
                    networkName
                )
            }
    } else {
        XMediatorLogger.debug(Category.banner) { viewabilityFromLoadResult() }
        // A null viewabilityConfiguration compares unequal to true, so in that case the
        // network-name toggle alone decides.
        return if (viewabilityConfiguration?.useNetworkCallback == true) true else XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(
            networkName
        )
    }
}

private fun viewabilityFromService(config: ViewabilityConfiguration) =
    "ViewabilityConfiguration from service $config"

private fun InternalLoadResult.viewabilityFromLoadResult() =
    "ViewabilityConfiguration from LoadResult $viewabilityConfiguration"

/**
 * Maps the public Banner.Size onto the size the network adapters receive.
 */
internal fun BannerSize.Companion.from(bannerSize: Banner.Size) =
    when (bannerSize) {
        Banner.Size.Phone -> BannerSize.Phone
        Banner.Size.Tablet -> BannerSize.Tablet
        Banner.Size.Mrec -> BannerSize.Mrec
        is Banner.Size.Adaptive -> BannerSize.Adaptive(bannerSize.width, bannerSize.height, bannerSize.maxWidth)
    }
