/*
 * Loads an ad for one placement in up to two phases. load fetches a waterfall on the IO dispatcher
 * and hands a successful one to processWaterfall on the default dispatcher. processWaterfall runs
 * it through execute and either returns that result or, when the waterfall names a next phase,
 * passes control to resolvePostbid, which fetches and runs a postbid waterfall and picks the final
 * outcome. execute builds a new executor for each waterfall and saves the winner's load stats.
 * customProperties is shared state that load sets first and every later request and execution
 * reads.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidResult
import com.drabenex.xmediator.core.domain.stats.InstanceLoadStats
import com.drabenex.xmediator.core.domain.stats.StatsDataSource
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRepository
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallExecution
import com.drabenex.xmediator.core.domain.waterfall.actions.waterfallActions
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallContext
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallExecutionParams
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.CacheService
import com.drabenex.xmediator.core.domain.waterfall.logging.waterfallLog
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.withContext

/**
 * Serves a single placementId and adType; uuid only appears in the log lines built below.
 */
internal class WaterfallLoader(
    private val placementId: String,
    val waterfallRequestFactory: WaterfallRequestFactory,
    private val repository: WaterfallRepository,
    private val dispatchers: CoroutineDispatchers,
    private val timeProvider: TimeProvider,
    private val statsRepository: StatsDataSource,
    val uuid: String,
    private val loadResultNotifier: NotifierService,
    private val adType: AdType,
    private val instanceResolverFactory: InstanceResolverFactory,
    private val internalLoadResultFactory: InternalLoadResultFactory
) {
    /**
     * Starts empty and is replaced on every load call; processWaterfall, resolvePostbid and
     * execute read this field rather than a parameter, so calling them without load uses the last
     * value set.
     */
    internal var customProperties = CustomProperties()

    /**
     * Passing null fails the == true check below, so this construction-time call always takes the
     * no-op cache branch and its executor is not kept.
     */
    init {
        createWaterfallContext(isCachingRequested = null)
    }

    suspend fun load(
        context: WaterfallContext,
        prebidResult: PrebidResult,
        customProperties: CustomProperties
    ): Either<LoadError, LoadableResult> {
        this.customProperties = customProperties
        // Called on every load before getAdStats, so the stats sent with the request are read only
        // after the placement is initialised.
        statsRepository.initPlacement(placementId)
        val statsMap = statsRepository.getAdStats(placementId)
        val lifecycleId = context.lifecycleId

        // The request is built inside the IO block from the placement, ad type, context, prebid
        // result, current stats and the new custom properties.
        val waterfallResult = withContext(dispatchers.io) {
            repository.getWaterfall(
                waterfallRequestFactory.create(placementId, adType, context, prebidResult, statsMap, customProperties)
            )
        }

        // Only a successful fetch reaches execution; a failed fetch never runs any instance.
        return when (waterfallResult) {
            is Either.Success -> withContext(dispatchers.default) { processWaterfall(waterfallResult.value) }
            is Either.Error -> {
                val requestError = waterfallResult.error
                // Reports the failed waterfall request to the event viewer
                loadResultNotifier.sendEvent(
                    loadResultNotifier.eventSource,
                    lifecycleId,
                    ViewerEvent.Type.FailedRequest,
                    loadResultNotifier.payloadFactory.build(error = requestError.httpError)
                )
                // The repository's LoadError is returned unchanged after the viewer event is sent.
                error(waterfallResult.error)
            }
        }
    }

    /**
     * Builds the executor for a waterfall. A real instance cache is used only when the placement allows it,
     * caching was requested and instance caching is enabled; otherwise the no-op cache is used.
     */
    fun createWaterfallContext(isCachingRequested: Boolean?): WaterfallExecutor {
        // All three checks must pass. For example, a placement with caching enabled and the toggle
        // on still gets the no-op cache when the waterfall leaves isInstanceCachingRequested null
        // or false.
        val cacheService: CacheService =
            if (instanceResolverFactory.cachingConfig.isCachingEnabled(placementId) &&
                isCachingRequested == true &&
                XMediatorToggles.isInstanceCachingEnabled()
            ) {
                instanceResolverFactory.cacheServiceFactory.create(instanceResolverFactory.instanceCache)
            } else {
                DependencyContainer.noOpCacheService
            }
        // A new executor is created on every call, while the loader, tracker, adapters, notifier
        // and timeouts come from the resolver factory each time.
        return WaterfallExecutor(
            instanceResolverFactory.instanceLoader,
            instanceResolverFactory.loadTracker,
            instanceResolverFactory.adapterProvider,
            cacheService,
            instanceResolverFactory.resultNotifier,
            instanceResolverFactory.timeoutProvider
        )
    }

    suspend fun processWaterfall(waterfall: Waterfall): Either<LoadError, LoadableResult> {
        val execution = execute(waterfall)
        // The load result covers every instance result of this execution; a missing summary is
        // passed on as null.
        val loadResult = internalLoadResultFactory.create(
            placementId,
            adType,
            waterfall,
            customProperties,
            execution.results,
            execution.summary?.summary
        )
        val nextPhase = waterfall.nextPhase
        // With no further phase, this is the only place the main result is notified. If the
        // waterfall produced no loadable, the caller gets NoFill carrying the full load result.
        if (nextPhase == null) {
            loadResultNotifier.notifyResult(loadResult)
            return execution.loadable?.let { success(LoadableResult(it, loadResult)) }
                ?: error(LoadError.NoFill(loadResult))
        }
        // Notification of the main result is left to resolvePostbid, which may replace it with the
        // postbid outcome.
        return resolvePostbid(loadResult, nextPhase, execution)
    }

    suspend fun resolvePostbid(
        loadResult: InternalLoadResult,
        phase: Phase,
        execution: WaterfallExecution
    ): Either<LoadError, LoadableResult> {
        XMediatorLogger.info(Category.waterfallLog) { resolveNextPhaseMessage(phase) }
        // The postbid request always carries an empty prebid result.
        val prebidResult = PrebidResult(emptyMap(), emptyMap())
        // Stats are read again because execute may have just saved the main phase winner, so the
        // postbid request sees it.
        val statsMap = statsRepository.getAdStats(placementId)

        val postbidResult = withContext(dispatchers.io) {
            repository.getWaterfall(
                waterfallRequestFactory.createPostbid(
                    placementId,
                    adType,
                    phase,
                    loadResult,
                    prebidResult,
                    statsMap,
                    customProperties
                )
            )
        }
        val waterfall = postbidResult.value
        // A success with no value is handled like a failed request.
        if (!postbidResult.isSuccess || waterfall == null) {
            // The postbid request failed: fall back to the main phase result
            val message = if (postbidResult is Either.Error) postbidResult.error.httpError.message else null
            XMediatorLogger.warning(Category.waterfallLog) { postbidRequestFailedMessage(message) }
            XMediatorLogger.info(Category.waterfallLog) { previousResultMessage() }
            loadResultNotifier.notifyResult(loadResult)
            // The fallback gives the same outcome the caller would have got if the waterfall had
            // no next phase.
            return execution.loadable?.let { success(LoadableResult(it, loadResult)) }
                ?: error(LoadError.NoFill(loadResult))
        }

        // The postbid waterfall makes its own caching decision and saves its own winner stats
        // through execute.
        val postbidExecution = execute(waterfall)
        val postbidLoadResult = internalLoadResultFactory.create(
            placementId,
            adType,
            waterfall,
            customProperties,
            postbidExecution.results,
            postbidExecution.summary?.summary
        )

        // A postbid match wins. Otherwise a main phase match is returned, with the postbid result
        // attached to the notification. If neither matched, the call ends in NoFill built from the
        // postbid result.
        return if (postbidLoadResult.isMatched) {
            XMediatorLogger.info(Category.waterfallLog) { postbidFillMatchedMessage() }
            XMediatorLogger.debug(Category.waterfallLog) { postbidMatchedLogMessage(postbidLoadResult) }
            loadResultNotifier.notifyPostbidResult(postbidLoadResult.winnerResult, postbidLoadResult)
            // The return inside let exits resolvePostbid directly, so the lines after it run only
            // when the postbid loadable is null.
            postbidExecution.loadable?.let { return success(LoadableResult(it, postbidLoadResult)) }
            XMediatorLogger.error(Category.waterfallLog) { postbidFillNullLoadableMessage() }
            // A match without a loadable is reported as RequestFailed, not NoFill, so the caller
            // can tell the two cases apart.
            error(LoadError.RequestFailed(HttpError.Unexpected("Loadable null")))
        } else {
            XMediatorLogger.info(Category.waterfallLog) { postbidNoFillMessage() }
            if (loadResult.isMatched) {
                XMediatorLogger.info(Category.waterfallLog) { mainPhaseMatchedMessage() }
                XMediatorLogger.debug(Category.waterfallLog) { postbidMatchedLogMessage(postbidLoadResult) }
                // The main phase winner is notified together with the postbid result, not the main
                // load result.
                loadResultNotifier.notifyPostbidResult(loadResult.winnerResult, postbidLoadResult)
                execution.loadable?.let { return success(LoadableResult(it, loadResult)) }
                XMediatorLogger.error(Category.waterfallLog) { postbidNoFillNullLoadableMessage() }
                error(LoadError.RequestFailed(HttpError.Unexpected("Loadable null")))
            } else {
                XMediatorLogger.info(Category.waterfallLog) { unmatchedMessage() }
                XMediatorLogger.debug(Category.waterfallLog) { postbidUnmatchedLogMessage(postbidLoadResult) }
                // A null winner marks the unmatched case to the notifier.
                loadResultNotifier.notifyPostbidResult(null, postbidLoadResult)
                error(LoadError.NoFill(postbidLoadResult))
            }
        }
    }

    /**
     * Runs every instance of the waterfall using its own instances and metadata together with the
     * loader's placement, ad type and current custom properties.
     */
    suspend fun execute(waterfall: Waterfall): WaterfallExecution {
        val executor = createWaterfallContext(waterfall.isInstanceCachingRequested)
        val execution = executor.execute(
            WaterfallExecutionParams(
                waterfall,
                waterfall.instances,
                placementId,
                adType,
                customProperties,
                waterfall.metaData
            )
        )
        // Records the stats of the winning instance, if any
        val winner = execution.winner
        // When no instance wins, nothing is saved and the stats stay as they were.
        if (winner != null) {
            // The winner's load time is stored in whole milliseconds and truncated, so a 1.9 ms
            // load is saved as 1.
            statsRepository.saveLoadStats(
                InstanceLoadStats(
                    placementId,
                    adType.value,
                    winner.instance.name,
                    winner.ecpm,
                    winner.loadTime.inWholeMilliseconds
                )
            )
        }
        return execution
    }

    /**
     * Logs the instance count at info level and the instance names at debug level.
     */
    fun logWaterfallStart(waterfall: Waterfall) {
        XMediatorLogger.info(Category.waterfallActions) { startingWaterfallMessage(waterfall) }
        XMediatorLogger.debug(Category.waterfallActions) { describeWaterfallInstances(waterfall) }
    }

    /**
     * For an ad type value "banner", lifecycle id 7, waterfall id w1 and three instances, this
     * gives "(banner) (lid:7) (<uuid>) Starting waterfall w1 with 3 instances".
     */
    fun startingWaterfallMessage(
        waterfall: Waterfall
    ) = "(${adType.value}) (lid:${waterfall.context.lifecycleId}) ($uuid) Starting waterfall ${waterfall.id} with ${waterfall.instances.size} instances"

    fun describeWaterfallInstances(
        waterfall: Waterfall
    ) = buildString {
        append("(${adType.value})")
        append(" (lid:${waterfall.context.lifecycleId})")
        append(" ($uuid) Waterfall instances [ ")
        // Only instance names are listed, comma-separated; an empty waterfall produces "[  ]".
        append(waterfall.instances.joinToString(", ") { it.name })
        append(" ]")
    }

    /**
     * Fixed log texts used by the phase resolution above, kept here so each branch logs the same
     * wording.
     */
    companion object {
        fun previousResultMessage() = "Returning previous waterfall result"
        fun unmatchedMessage() = "Notifying unmatched"
        fun mainPhaseMatchedMessage() = "Notifying matched - main phase loaded"
        fun postbidFillMatchedMessage() = "Postbid fill - Notifying matched - postbid phase loaded"
        fun postbidNoFillMessage() = "Postbid no-fill"
        /**
         * A null message is printed as "null", giving "Postbid request failed: null.".
         */
        fun postbidRequestFailedMessage(message: String?) = "Postbid request failed: $message."
        fun postbidNoFillNullLoadableMessage() = "Postbid no-fill - instance result with loadable null"
        fun postbidFillNullLoadableMessage() = "Postbid fill with loadable null"
        /**
         * Embeds the load result's toString, so how much detail appears depends on
         * InternalLoadResult.
         */
        fun postbidMatchedLogMessage(loadResult: InternalLoadResult) = "Matched with postbidResult: $loadResult"
        fun postbidUnmatchedLogMessage(loadResult: InternalLoadResult) = "Unmatched with postbidResult: $loadResult"
        fun resolveNextPhaseMessage(phase: Phase) = "Resolve next phase: ${phase.name}"
    }
}
