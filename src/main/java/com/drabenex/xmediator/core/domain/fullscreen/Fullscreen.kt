/*
 * Drives a single fullscreen ad of the given AdType through load, show, dismiss and destroy. The
 * public entry points load2, show2 and destroy2, and the asynchronous load outcomes, each pass
 * through transition on the RewardedStateMachine, so a step runs only if the machine accepts its
 * event. Loading calls adProviderService.load on a main-dispatcher coroutine and sends the
 * result to onLoaded2 or to one of the failure handlers. A fill creates the AdTracker that later
 * tracking reads. Showing attaches the inner listener classes to the loadable, so adapter
 * callbacks reach tracking, the optional close-delay tracker, the event detector and then the
 * public listeners. Dismissal or show failure releases the ad from the provider and clears the
 * shared state: waterfallLoaded, adTracker, loadTimer, closeDelayTracker and eventDetector.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity

import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.FullscreenErrors
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingResult
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetector
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.FullscreenEventTimeoutDetector
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.states.IdleState
import com.drabenex.xmediator.core.domain.rewarded.states.LoadedState
import com.drabenex.xmediator.core.domain.rewarded.states.LoadingState
import com.drabenex.xmediator.core.domain.rewarded.states.RewardedEvent
import com.drabenex.xmediator.core.domain.rewarded.states.RewardedStateMachine
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.tracking.LoadTimer
import com.drabenex.xmediator.core.domain.tracking.LoadTimerSnapshot
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdObjectRegistration
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.adNetwork
import com.drabenex.xmediator.core.utils.mediationKey
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.successLogInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

import java.util.UUID

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.di.DependencyContainer

internal class Fullscreen(
    val uuid: String,
    val placementId: String,
    val adType: AdType,
    val dispatchers: CoroutineDispatchers,
    val adTypeLogger: AdTypeLogger,
    val adNotifierProvider: AdNotifierProvider,
    val notifierService: NotifierService,
    val loadPerceivedStopWatch: ElapsedTimer,
    val adProviderService: AdProviderService,
    val viewabilityConfigurationService: ViewabilityConfigurationService,
    val decisionEngine: CappingEngine,
    val adObjectRegistration: AdObjectRegistration,
) {
    /**
     * Category used for the XMediatorLogger warnings in checkImpressionState; all other logging
     * goes through adTypeLogger.
     */
    val logTag = Category("FULLSCREEN")

    var loadListener: LoadListener? = null

    var showListener: ShowListener? = null

    var rewardListener: Rewarded.Listener? = null

    var expirationListener: ExpirationListener? = null

    /**
     * Set only inside an accepted Show transition, so impression data built afterwards reports the
     * ad space passed to the latest show2.
     */
    var adSpace: String? = null

    /**
     * Created fresh on each show when the closeDelay toggle is on; while it is null, dismissals
     * are forwarded at once instead of waiting for tracked events.
     */
    var closeDelayTracker: EventSync? = null

    /**
     * Assigned by startEventDetector; it stays null, and every receivedEvent call is skipped,
     * unless the event detector toggle was on at show time.
     */
    var eventDetector: EventDetector? = null

    /**
     * The four callbacks are handed to the machine in this order; the three show callbacks each
     * report their ShowError to the show listener, and the last two also count an early show on
     * the current load timer.
     */
    val stateMachine = RewardedStateMachine(
        ::failAlreadyUsedLoad,
        {
            logShowError(ShowError.AlreadyUsed, null)
            showListener?.onFailedToShow(ShowError.AlreadyUsed)
        },
        {
            loadTimer?.let { it.earlyShowCount++ }
            logShowError(ShowError.NotRequested, null)
            showListener?.onFailedToShow(ShowError.NotRequested)
        },
        {
            loadTimer?.let { it.earlyShowCount++ }
            logShowError(ShowError.Loading, null)
            showListener?.onFailedToShow(ShowError.Loading)
        }
    )

    /**
     * The fill stored by onLoaded2; show2, destroy2 and the release paths all read the loadable
     * from here.
     */
    var waterfallLoaded: LoadResultSource? = null

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; the main dispatcher runs
     * the load request and the adapter show call on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatchers.main)

    /**
     * Kept so that the show-failure and release paths can cancel the show coroutine launched by
     * showLoadable.
     */
    var showJob: Job? = null

    /**
     * Null until the first accepted Fill; every tracking call uses ?. so an ad that never loaded
     * tracks nothing.
     */
    var adTracker: AdTracker? = null

    /**
     * Replaced on every load; readiness checks and rejected early shows increment its counters,
     * and it is handed to the AdTracker built on fill.
     */
    var loadTimer: LoadTimer? = null

    /**
     * Runs once per instance: logs creation and records a Created viewer event under the
     * notifier's session uuid.
     */
    init {
        logInfo { createdLogMessage(this) }
        notifierService.saveEvent(
            notifierService.sessionUuid,
            null,
            ViewerEvent.Type.Created,
            notifierService.eventPayloadFactory.build()
        )
    }

    fun logInfo(message: () -> String) {
        adTypeLogger.log(Level.INFO, message)
    }

    /**
     * Moves the state machine with [event] and runs [block] when the transition is accepted.
     * Returns false when the transition was rejected.
     */
    private inline fun transition(event: RewardedEvent, block: () -> Unit): Boolean {
        // With skipTransitionValidation the current state is never read or changed and the block always
        // runs; otherwise an event the current state cannot accept goes to onInvalidTransition,
        // and the block is skipped.
        val machine = stateMachine.machine
        if (!machine.skipTransitionValidation) {
            val next = machine.currentState.next(event)
            if (next == null) {
                machine.onInvalidTransition(machine.currentState, event)
                return false
            }
            // The state moves before the block runs, so code inside the block already sees the new
            // state. Because transition is inline, a return inside the block leaves the caller.
            machine.currentState = next
        }
        block()
        return true
    }

    /**
     * Honours skipTransitionValidation in the same way as transition, so with validation off every instance
     * counts as loaded.
     */
    private fun isInLoadedState(): Boolean {
        val machine = stateMachine.machine
        return machine.skipTransitionValidation || machine.currentState == LoadedState
    }

    /**
     * A missing tracker means close delay is off for this show, so the event is ignored.
     */
    private fun trackCloseDelayEvent(event: TrackingEvent2) {
        val tracker = closeDelayTracker ?: return
        // A pending dismiss fires on the first arrival of an event, and only when no events are
        // required or all of them have now arrived. For example, with Impression and EarnedReward
        // required and Impression already tracked, the arrival of EarnedReward dispatches the
        // dismiss.
        if (tracker.receivedEvents.add(event) && tracker.closeCallback != null &&
            (tracker.requiredEvents.isEmpty() || tracker.receivedEvents.containsAll(tracker.requiredEvents))
        ) {
            tracker.notifyClosed()
        }
    }

    /**
     * Cancels the delay job before clearing the pending dismiss, so a timed dismiss cannot fire
     * after cleanup; the tracker's own scope is cancelled last.
     */
    private fun cancelCloseDelay() {
        val tracker = closeDelayTracker ?: return
        tracker.closeJob?.cancel()
        tracker.closeJob = null
        tracker.closeCallback = null
        tracker.receivedEvents.clear()
        tracker.scope.cancel()
    }

    /**
     * Runs inside the scope launched by startLoad. Each waterfall error maps to exactly one
     * failure handler, and each handler drives its own state transition.
     */
    private suspend fun requestLoad(customProperties: CustomProperties) {
        when (val result = adProviderService.load(AdRequest(placementId, customProperties))) {
            is Either.Success -> onLoaded2(result.value)
            is Either.Error -> when (val error = result.error) {
                is WaterfallError.PlacementDisabled -> onLoadFailed(LoadError.PlacementDisabled)
                is WaterfallError.AppDisabled -> onLoadFailed(LoadError.AppDisabled)
                is WaterfallError.RequestFailed -> onHttpFailed(error.httpError)
                is WaterfallError.NoFill -> onNoFill(error.loadResult)
            }
        }
    }

    /**
     * Forwards adapter expiration straight to the public expiration listener, with no state change
     * or tracking.
     */
    inner class ExpirationHandler : AdapterExpirationListener {
        override fun onExpired(info: AdapterExpirationInfo) {
            logInfo { "Received expirationListener#onExpired" }
            expirationListener?.onExpired()
        }
    }

    inner class RewardHandler : RewardListener {
        /**
         * Order matters: the reward is first offered to the close-delay tracker, which may release
         * a held dismiss, then to the detector and tracking, and only then to the app's reward
         * listener.
         */
        override fun onEarnReward() {
            logInfo { "Received rewardListener#onEarnReward" }
            trackCloseDelayEvent(TrackingEvent2.EarnedReward)
            eventDetector?.receivedEvent(EventDetector.EventKind.EARN_REWARD)
            adTracker?.let { tracker ->
                val notifier = tracker.notifierService
                // Reads a snapshot of the tracker's load result, enriched with impression info,
                // plus its timings at the moment the reward arrives.
                val loadResult = tracker.waterfallLoaded.loadResult.withImpressionInfo(tracker.impressionInfo)
                val elapsed = tracker.showElapsed
                val trackerAdSpace = tracker.adSpace
                val data = ShowDetails(
                    tracker.showDelay,
                    elapsed,
                    timeToLoad = tracker.loadPerceivedTime
                )
                // The notifyEarnedReward lambda is passed to track; publish then emits the same
                // event and data separately.
                notifier.notifyAsync(TrackingEvent2.EarnedReward, null) {
                    notifier.notifyEarnedReward(loadResult, data, trackerAdSpace)
                }
                notifier.notifyEvent(TrackingEvent2.EarnedReward, loadResult, data)
            }
            rewardListener?.onEarnedReward()
        }
    }

    /**
     * Bound to one specific LoadResultSource, so callbacks from that ad's loadable always report
     * its own load result, even after waterfallLoaded changes.
     */
    inner class ShowListenerAdapter(val waterfallLoaded: LoadResultSource) :
        AdapterShowListener {
        override fun onShowed() {
            logInfo { "(lid:${waterfallLoaded.loadResult.id}) Received showListener#onShowed" }
            eventDetector?.receivedEvent(EventDetector.EventKind.SHOW)
            // showDelay is set only on the first onShowed. For example, showRequestedAt 1000 and
            // now 1350 give 350, and later onShowed calls keep 350.
            adTracker?.let { tracker ->
                if (tracker.showDelay == null) {
                    tracker.showDelay = tracker.clock.now() - tracker.showRequestedAt
                }
                tracker.impressionTimer.stop()
            }
            showListener?.onShowed()
            // The per-network toggle picks exactly one impression source: the impression is
            // tracked here on show when the toggle is off, and in trackImpression when it is on.
            if (!XMediatorToggles.trackNetworkSdkFullscreenImpressionEnabled(waterfallLoaded.loadResult.networkName)) {
                trackImplementationData(waterfallLoaded.loadResult, null)
            }
        }

        override fun onDismissed() {
            eventDetector?.receivedEvent(EventDetector.EventKind.DISMISS)
            // With a close-delay tracker the dismissal is handed over together with the load
            // information, and onDismissed2 runs only when the tracker invokes the callback.
            val tracker = closeDelayTracker
            if (tracker != null) {
                tracker.close(waterfallLoaded.loadResult.findFirstSuccess()) {
                    this@Fullscreen.onDismissed2(waterfallLoaded, null)
                }
            } else {
                this@Fullscreen.onDismissed2(waterfallLoaded, null)
            }
        }

        /**
         * The detector and tracker hear about the click before the public listener does.
         */
        override fun onClicked() {
            logInfo { "(lid:${waterfallLoaded.loadResult.id}) Received showListener#onClicked" }
            eventDetector?.receivedEvent(EventDetector.EventKind.CLICK)
            adTracker?.trackClick()
            showListener?.onClicked()
        }

        /**
         * Both overloads funnel into trackImpression; the network's impression info is null when
         * the adapter supplies none.
         */
        override fun onNetworkImpression() {
            eventDetector?.receivedEvent(EventDetector.EventKind.IMPRESSION)
            trackImpression(null)
        }

        override fun onNetworkImpression(info: AdapterImpressionInfo) {
            eventDetector?.receivedEvent(EventDetector.EventKind.IMPRESSION)
            trackImpression(info)
        }

        fun trackImpression(info: AdapterImpressionInfo?) {
            logInfo {
                "(lid:${waterfallLoaded.loadResult.id}) Received showListener#onNetworkImpression - " +
                    waterfallLoaded.loadResult.describeNetwork()
            }

            // Mirror of the check in onShowed: the impression is tracked here only when the
            // network's impression toggle is on.
            if (XMediatorToggles.trackNetworkSdkFullscreenImpressionEnabled(waterfallLoaded.loadResult.networkName)) {
                trackImplementationData(waterfallLoaded.loadResult, info)
            }
        }

        fun trackImplementationData(l: InternalLoadResult, info: AdapterImpressionInfo?) {
            // Recording Impression first lets a close-delay tracker that is waiting for it release
            // a pending dismiss.
            trackCloseDelayEvent(TrackingEvent2.Impression)
            // The capping metrics count the impressions of this ad type and ad space.
            DependencyContainer.impressionEventService.recordAdImpression(adType, adSpace)

            // Without an AdTracker the impression is not tracked, and a fresh random id is
            // generated instead.
            val impressionId = adTracker?.trackImpression(info) ?: untrackedImpressionId(l)
            val data = ImpressionData.from(
                impressionId,
                l.withImpressionInfo(info).toLoadResult(),
                l.placementId,
                adSpace
            )
            // Logs warnings for a missing tracker, missing impression data or missing listener;
            // this is diagnostic only and does not stop the callback below.
            checkImpressionState(data, l)
            // ImpressionData.from can yield null; in that case the listener gets no onImpression
            // at all.
            data?.let { showListener?.onImpression(it) }
        }

        // Fallback impression id when no AdTracker is available.
        fun untrackedImpressionId(l: InternalLoadResult): String {
            // A new random UUID on every call, so two untracked impressions of the same ad get
            // different ids.
            val impressionId = UUID.randomUUID().toString()
            adTypeLogger.log(Level.WARN) { "${l.describeNetwork()} tracked its impression $impressionId without an adNotifier" }
            return impressionId
        }

        /**
         * Each of the three checks is independent, so several warnings can be logged for one
         * impression.
         */
        fun checkImpressionState(data: ImpressionData?, l: InternalLoadResult) {
            if (adTracker == null) {
                XMediatorLogger.warning(logTag) {
                    "($uuid) placementId: ${l.placementId} adSpace: $adSpace -- AdNotifier is null"
                }
            }
            if (data == null) {
                XMediatorLogger.warning(logTag) {
                    "($uuid) placementId: ${l.placementId} adSpace: $adSpace -- impressionData is null"
                }
            }
            if (showListener == null) {
                XMediatorLogger.warning(logTag) {
                    "($uuid) placementId: ${l.placementId} adSpace: $adSpace -- showListener is null"
                }
            }
        }

        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            logInfo { "(lid:${waterfallLoaded.loadResult.id}) Received showListener#onFailedToShow" }
            eventDetector?.receivedEvent(EventDetector.EventKind.FAIL_SHOW)
            // Adapter failures keep their code and name, while a Blocked ad is reported as no
            // longer available.
            val showError = when (adapterShowError) {
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(
                    adapterShowError.code,
                    adapterShowError.message
                )
                is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
            }
            // destroy is true here, so an adapter-reported failure always releases the loadable as
            // well.
            onShowFailed(waterfallLoaded, showError, true)
        }
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        // Capped when at least one rule id comes back for this ad type and ad space; this call
        // does not touch state, tracking or listeners.
        val capped = decisionEngine.evaluate(adType, adSpace).capped.isNotEmpty()
        logInfo { isAdSpaceCappedLogMessage(adSpace, capped) }
        return capped
    }

    fun isReadyToShow(): Boolean {
        // Three conditions must all hold: loaded state (or validation skipped), adapter readiness
        // if the toggle requires it, and no capping rule for a null ad space.
        var ready = isInLoadedState()
        if (XMediatorToggles.fullscreenCheckAdapterIsReady) {
            val loadableReady = isLoadableReady(waterfallLoaded)
            ready = ready && loadableReady
        }
        val isReady = ready && decisionEngine.evaluate(adType, null).capped.isEmpty()
        // Every call counts as either ready or not ready. firstReadyCheck is set once and
        // lastReadyCheck on every call, both as time since the timer's createdAt. For example,
        // createdAt 500 ms and now 2000 ms give 1500 ms.
        loadTimer?.let { timer ->
            if (isReady) {
                timer.readyCount++
            } else {
                timer.notReadyCount++
            }
            if (timer.firstReadyCheck == null) {
                timer.firstReadyCheck = timer.clock.now().toDuration(DurationUnit.MILLISECONDS) - timer.createdAt
            }
            timer.lastReadyCheck = timer.clock.now().toDuration(DurationUnit.MILLISECONDS) - timer.createdAt
        }
        return isReady
    }

    /**
     * Fires only if the machine accepts Fill; a fill arriving in a state that rejects it is
     * dropped without notifying anyone.
     */
    fun onLoaded2(t: LoadResultSource) {
        adTypeLogger.log(Level.INFO) { loadedLogMessage(this, t) }
        transition(RewardedEvent.Fill) {
            waterfallLoaded = t
            adObjectRegistration.register()
            notifierService.notifyLoaded(uuid, t.loadResult)
            // The tracker takes the current loadTimer, so readiness and early-show counts gathered
            // before and after the fill end up in its statistics.
            val tracker = adNotifierProvider.create(t, loadTimer)
            adTracker = tracker
            // Perceived load time runs from the startedAt set in startLoad up to this fill.
            tracker.loadPerceivedTime = loadPerceivedStopWatch.consumeElapsed()
            tracker.loadedAt = tracker.clock.now()
            tracker.impressionTimer.start()
            loadListener?.onLoaded(t.loadResult.toLoadResult())
            // Registered after onLoaded, so expiration can be reported only for an ad the listener
            // already knows is loaded.
            waterfallLoaded?.setExpirationListener(ExpirationHandler())
        }
    }

    /**
     * First callback of the state machine; it reports AlreadyUsed to the load listener without any
     * error details.
     */
    fun failAlreadyUsedLoad() {
        adTypeLogger.log(Level.ERROR) { "Cannot perform load. ${adType.longName} already used." }
        loadListener?.onFailedToLoad(LoadError.AlreadyUsed, null)
    }

    /**
     * Invoked by the event detector. In track-only mode it records a forced dismiss and leaves the
     * state and listeners untouched; otherwise it runs the full dismissal with closeForced true.
     */
    fun onMissingShow(t: LoadResultSource) {
        adTypeLogger.log(Level.WARN) { missingShowLogMessage(this, t) }
        if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
            adTracker?.trackDismiss(true)
        } else {
            onDismissed2(t, true)
        }
    }

    /**
     * The mapped load result goes to the listener even on no fill, unlike the request failures,
     * which pass null.
     */
    fun onNoFill(l: InternalLoadResult) {
        adTypeLogger.log(Level.INFO) { noFillLogMessage(this, l) }
        transition(RewardedEvent.NoFill) {
            loadListener?.onFailedToLoad(
                LoadError.NoFill,
                l.toLoadResult()
            )
        }
    }

    /**
     * startLoad runs only if the machine accepts Load from the current state.
     */
    fun load2(customProperties: CustomProperties) {
        logInfo { calledLoadLogMessage(this) }
        transition(RewardedEvent.Load) {
            startLoad(customProperties)
        }
    }

    private fun startLoad(customProperties: CustomProperties) {
        // Starting the perceived-load stopwatch before the request is what lets onLoaded2 measure
        // the full perceived load time.
        loadPerceivedStopWatch.startTime = loadPerceivedStopWatch.clock.now()
        notifierService.saveEvent(
            notifierService.sessionUuid,
            null,
            ViewerEvent.Type.Loading,
            notifierService.eventPayloadFactory.build()
        )
        // A fresh LoadTimer per load resets the readiness and early-show counts.
        loadTimer = LoadTimer()
        scope.launch { requestLoad(customProperties) }
    }

    /**
     * Reached from show2 when the loaded ad cannot be shown; resources are released only if the
     * FailedToShow transition was accepted.
     */
    fun failNoLongerAvailable() {
        val transitioned = transition(RewardedEvent.FailedToShow) {
            adTracker?.trackFail(ShowError.NoLongerAvailable)
            showListener?.onFailedToShow(
                ShowError.NoLongerAvailable
            )
        }
        if (transitioned) releaseResources()
    }

    /**
     * Invoked by the event detector when no close arrives in time. Track-only mode records the
     * failure alone; otherwise the shown ad is failed, and destroyed only when the destroy toggle
     * is on.
     */
    fun onShowTimeout(t: LoadResultSource) {
        adTypeLogger.log(Level.WARN) { onShowTimeoutLogMessage(this, t) }
        if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
            adTracker?.trackFail(FullscreenErrors.showTimeout)
        } else {
            onShowFailed(
                t,
                FullscreenErrors.showTimeout,
                XMediatorToggles.isFullscreenShowTimeoutDestroyEnabled
            )
        }
    }

    /**
     * Capping is checked before the Show transition, so a capped call leaves the state unchanged
     * and reports Capped through isCapped.
     */
    fun show2(activity: Activity, adSpace: String?) {
        logInfo { calledShowLogMessage(this, adSpace) }
        if (isCapped(adSpace)) return
        val transitioned = transition(RewardedEvent.Show) {
            this.adSpace = adSpace
            adTracker?.trackAdSpace(adSpace)
            // A new ShowDetails for each show, so events tracked for an earlier show never count
            // toward this one.
            if (XMediatorToggles.closeDelay) {
                closeDelayTracker = EventSync(adType, dispatchers)
            }

            waterfallLoaded?.let { loaded ->
                if (isLoadableReady(loaded)) {
                    val loadable = loaded.loadable
                    if (XMediatorToggles.isFullscreenEventDetector) {
                        startEventDetector(activity, loaded)
                    }

                    logInfo { "show ${loaded.loadResult.successLogInfo()}" }
                    showLoadable(loadable, loaded, activity, adSpace)
                    // Returns from show2 itself, because transition is inline, so the successful
                    // path skips failNoLongerAvailable below.
                    return
                }
            }
        }
        // Reached when Show was accepted but there was no loaded result or its loadable was not
        // ready, so the show is turned into a NoLongerAvailable failure.
        if (transitioned) failNoLongerAvailable()
    }

    /**
     * Returns true after reporting Capped to the show listener, and tracks an impression error if
     * the ad was already loaded.
     */
    fun isCapped(adSpace: String?): Boolean {
        // With the toggle on, capping can be reported from idle, loading or loaded; otherwise it
        // is reported only when loaded, and any other state lets show2 go on to the machine's own
        // rejection.
        val canBeCapped = if (XMediatorToggles.isCappingCheckIdleToLoaded) {
            stateMachine.isInAnyState(IdleState, LoadingState, LoadedState)
        } else {
            isInLoadedState()
        }
        if (!canBeCapped) return false

        val capping = decisionEngine.evaluate(adType, adSpace)
        if (capping.capped.isEmpty()) return false

        logInfo { cappedLogMessage(capping) }
        // Only the first capping rule id is reported in the error.
        val showError = ShowError.Capped(capping.capped.firstOrNull() ?: "unknown")
        adTracker?.let { tracker ->
            val loadedAt = tracker.loadedAt
            // loadedAt is set only by onLoaded2, so an ad capped before it has loaded produces no
            // impression-error tracking.
            if (loadedAt != null) {
                // The elapsed time from load to this capped show attempt is stored on the tracker
                // and included in the tracking data.
                tracker.showElapsed = tracker.clock.now() - loadedAt
                val notifier = tracker.notifierService
                val loadResult = tracker.waterfallLoaded.loadResult.withImpressionInfo(tracker.impressionInfo)
                val elapsed = tracker.showElapsed
                // The statistics snapshot copies the timer's counters as they stand at this
                // moment.
                val stats = tracker.loadTimer?.let {
                    LoadTimerSnapshot(
                        it.readyCount,
                        it.notReadyCount,
                        it.earlyShowCount,
                        it.firstReadyCheck,
                        it.lastReadyCheck
                    )
                }
                val data = ShowDetails(
                    tracker.showDelay,
                    elapsed,
                    showError = showError,
                    timeToLoad = tracker.loadPerceivedTime
                )
                notifier.notifyAsync(TrackingEvent2.ImpressionError, null) {
                    notifier.notifyImpressionError(loadResult, data, stats, adSpace)
                }
                notifier.notifyEvent(TrackingEvent2.ImpressionError, loadResult, data)
            }
        }
        // The listener is told of the capping whether or not tracking ran.
        showListener?.onFailedToShow(showError)
        return true
    }

    /**
     * Attaches this instance's handlers to the adapter and launches the show on the scope; a
     * loadable that is not Showable gets only the listener changes.
     */
    fun showLoadable(
        loadable: Loadable,
        t: LoadResultSource,
        activity: Activity,
        adSpace: String?
    ) {
        // Clears the loadable's own expiration listener once a show begins.
        if (loadable is Expirable) {
            loadable.expirationListener = null
        }
        // The reward handler is attached only for rewarded ads, so other types never receive
        // reward callbacks.
        if (adType == AdType.REWARDED && loadable is Rewardable) {
            loadable.rewardListener = RewardHandler()
        }

        if (loadable is Showable) {
            loadable.showListener = ShowListenerAdapter(t)
            // The show listener is set before the launch, so callbacks arriving during the show
            // call already reach ShowListenerAdapter.
            showJob = scope.launch {
                // The ad-space variant is used only when the loadable supports it and an ad space
                // was given; otherwise the plain show is called.
                if (loadable is ShowableFromAdSpace && adSpace != null) {
                    loadable.show(activity, adSpace)
                } else {
                    loadable.show(activity)
                }
            }
        }
    }

    /**
     * Builds an EventDetector and a FullscreenEventTimeoutDetector that share the same label,
     * timeout and grace period, and links them so that timeouts are reported back through the
     * detector.
     */
    fun startEventDetector(activity: Activity, t: LoadResultSource) {
        val eventDetectorLabel = "(${adType.value} - ${t.loadResult.successLogInfo()})"
        // The timeout is the network's viewErrorThreshold, and the grace period comes from the
        // same viewability configuration.
        val timeout = elapsedFor(t.loadResult)
        val gracePeriod = viewabilityConfigurationService.getViewabilityConfiguration(
            adType,
            t.loadResult.mediationKey,
            t.loadResult.adNetwork
        ).startGracePeriod
        val detector = EventDetector(eventDetectorLabel, timeout, gracePeriod, dispatchers)
        this.eventDetector = detector
        // Missing show routes to onMissingShow, and missing close routes to onShowTimeout, both
        // for this LoadResultSource.
        val onMissingShowDetected = { onMissingShow(t) }
        val onMissingCloseDetected = { onShowTimeout(t) }
        detector.activity = activity
        detector.onMissingShowDetected = onMissingShowDetected
        detector.onMissingCloseDetected = onMissingCloseDetected
        // The received flags are reset before the timers start, so only events from this show
        // count.
        detector.showReceived = false
        detector.dismissReceived = false
        detector.impressionReceived = false
        val timeoutDetector = FullscreenEventTimeoutDetector(
            eventDetectorLabel,
            activity,
            dispatchers,
            timeout,
            gracePeriod,
            EventDetector.logCategory
        )
        detector.timeoutDetector = timeoutDetector
        // The timeout detector's show and close timeouts are forwarded to the detector, which
        // decides whether to raise the missing-show or missing-close callbacks.
        timeoutDetector.register({ detector.onShowTimeout() }, { detector.onCloseTimeout() })
    }

    /**
     * Reads the viewability configuration for this ad type and network, and logs the threshold at
     * debug level before returning it.
     */
    fun elapsedFor(l: InternalLoadResult): Long {
        val configuration = viewabilityConfigurationService.getViewabilityConfiguration(adType, l.mediationKey, l.adNetwork)
        adTypeLogger.log(Level.DEBUG) { viewErrorLogMessage(this, configuration) }
        return configuration.viewErrorThreshold
    }

    /**
     * Destroy reports the loaded result (or null) as destroyed and stops the impression timer;
     * resources are released only if the transition was accepted.
     */
    fun destroy2() {
        logInfo { calledDestroyLogMessage(this) }
        val transitioned = transition(RewardedEvent.Destroy) {
            val loadResult = waterfallLoaded?.loadResult
            adObjectRegistration.unregister()
            notifierService.onDestroyed(loadResult)
            adTracker?.impressionTimer?.stop()
        }
        if (transitioned) releaseResources()
    }

    /**
     * Order matters: cancelling the scope stops pending load and show coroutines, the close delay
     * and detector are stopped, and adapter listeners are detached before the loadable is
     * destroyed, so its teardown cannot call back into this instance.
     */
    fun releaseResources() {
        scope.cancel()
        cancelCloseDelay()
        eventDetector?.cancel()
        logInfo { destroyLogMessage(this) }
        // Same listener detachment as in cancelLoadAndClose; the reward listener is cleared only
        // for rewarded ads.
        waterfallLoaded?.let {
            it.loadable?.let { l ->
                if (adType == AdType.REWARDED && l is Rewardable) {
                    l.rewardListener = null
                }
                if (l is Showable) {
                    l.showListener = null
                }
                l.loadListener = null
            }
        }
        waterfallLoaded?.loadable?.destroy()
        showJob?.cancel()
    }

    /**
     * Used for disabled app or placement errors; the listener receives the error with no load
     * result.
     */
    fun onLoadFailed(e: LoadError) {
        adTypeLogger.log(Level.INFO) { loadFailedLogMessage(this, e) }
        transition(RewardedEvent.RequestFailed) { loadListener?.onFailedToLoad(e, null) }
    }

    /**
     * The HTTP error is wrapped in LoadError.RequestFailed.
     */
    fun onHttpFailed(e: HttpError) {
        adTypeLogger.log(Level.INFO) { requestFailedLogMessage(this, e) }
        transition(RewardedEvent.RequestFailed) {
            loadListener?.onFailedToLoad(
                LoadError.RequestFailed(e),
                null
            )
        }
    }

    /**
     * closeForced is null for a normal adapter dismissal and true when a missing show was
     * detected.
     */
    fun onDismissed2(t: LoadResultSource, closeForced: Boolean?) {
        logInfo { dismissedLogMessage(t, closeForced) }
        transition(RewardedEvent.Dismissed) {
            adObjectRegistration.unregister()
            adTracker?.trackDismiss(closeForced)
            showListener?.onDismissed()
            adProviderService.releaseAd(t.loadResult.placementId)
            // An interstitial is fully released after dismissal. Other types only lose their load
            // and show listeners, which leaves the loadable and its reward listener in place.
            if (adType == AdType.INTERSTITIAL) {
                releaseResources()
            } else {
                t.loadable.loadListener = null
                (t.loadable as? Showable)?.showListener = null
            }
        }
    }

    /**
     * The failure is tracked, logged and reported, and the ad is released from the provider.
     * destroy then decides between a full release and a cancel-only cleanup.
     */
    fun onShowFailed(t: LoadResultSource, e: ShowError, destroy: Boolean) {
        transition(RewardedEvent.FailedToShow) {
            adObjectRegistration.unregister()
            adTracker?.trackFail(e)
            logShowError(e, t.loadResult)
            showListener?.onFailedToShow(e)
            adProviderService.releaseAd(t.loadResult.placementId)
            if (destroy) {
                releaseResources()
            } else {
                // The loadable is not destroyed on this path; it is cut off from the scope and
                // from its listeners.
                cancelLoadAndClose()

                // The show coroutine is cancelled explicitly after the cleanup.
                showJob?.cancel()
            }
        }
    }

    /**
     * Does the same cleanup as releaseResources, but leaves the loadable undestroyed and skips the
     * release log.
     */
    private fun cancelLoadAndClose() {
        scope.cancel()
        cancelCloseDelay()
        eventDetector?.cancel()
        waterfallLoaded?.let {
            it.loadable?.let { l ->
                if (adType == AdType.REWARDED && l is Rewardable) {
                    l.rewardListener = null
                }
                if (l is Showable) {
                    l.showListener = null
                }
                l.loadListener = null
            }
        }
    }

    fun logShowError(e: ShowError, l: InternalLoadResult?) {
        // The prefix is empty when there is no load result or it has no information. Otherwise it
        // reads like "(lid:<id>) Network: <name> - SubNetwork: - " when the sub-network is null.
        val appendix = l?.findFirstSuccess()?.let { information ->
            buildString {
                append("(lid:")
                append(l.id)
                append(") ")
                append("Network: ")
                append(information.information.adNetwork)
                append(" - ")
                append("SubNetwork: ")
                append(information.subNetwork ?: "-")
                append(" ")
            }
        }.orEmpty()
        // The prefix is used only by the AlreadyUsed, NoLongerAvailable and ShowFailed messages.
        adTypeLogger.log(Level.WARN) { appendix.showErrorMessage(e, this) }
    }

    /**
     * A null result, or a loadable that is not Showable, counts as not ready; otherwise the
     * adapter's isReady is returned and logged.
     */
    fun isLoadableReady(t: LoadResultSource?): Boolean {
        val showable = t?.loadable as? Showable
        if (showable != null) {
            val ready = showable.isReady()
            adTypeLogger.log(Level.DEBUG) { ready.isReadyLogMessage() }
            return ready
        }
        adTypeLogger.log(Level.DEBUG) { isReadyFalseLogMessage() }
        return false
    }

    companion object {
        /**
         * The receiver string is the network prefix from logShowError; for ShowFailed it is added
         * only when it is not blank, and the adapter code and error name are appended only when
         * present.
         */
        private fun String.showErrorMessage(error: ShowError, builder: Fullscreen) =
            when (error) {
                ShowError.AlreadyUsed -> "Cannot perform show. $this ${builder.adType.longName} already used."
                is ShowError.Capped -> "Cannot perform show. Capped by rule: ${error.ruleId}"
                is ShowError.Loading -> "Cannot perform show. ${builder.adType.longName} is loading."
                ShowError.NoLongerAvailable -> "Cannot perform show. $this ${builder.adType.longName} no longer available."
                is ShowError.NotRequested -> "Cannot perform show. ${builder.adType.longName} not requested."
                is ShowError.ShowFailed -> buildString {
                    if (this@showErrorMessage.isNotBlank()) {
                        append(this@showErrorMessage)
                    }
                    append("${builder.adType.longName} show failed.")
                    error.adapterCode?.let { append(" Adapter code $it.") }
                    error.errorName?.let { append(" Adapter error name $it.") }
                }
            }

        private fun Boolean.isReadyLogMessage() = "isReady = $this"

        private fun isReadyFalseLogMessage() = "isReady false for loadable null"

        private fun createdLogMessage(builder: Fullscreen) =
            "${builder.adType.longName} created for waterfall: ${builder.placementId}"

        private fun loadedLogMessage(builder: Fullscreen, t: LoadResultSource) =
            "${builder.adType.longName} (lid:${t.loadResult.id}) Loaded - ${t.loadResult.describeNetwork()}"

        private fun calledLoadLogMessage(builder: Fullscreen) =
            "Called ${builder.adType.longName}#load()"

        private fun calledDestroyLogMessage(builder: Fullscreen) =
            "Called ${builder.adType.longName}#destroy()"

        private fun destroyLogMessage(builder: Fullscreen) =
            "destroy ${builder.waterfallLoaded?.loadResult?.successLogInfo()}"

        private fun cappedLogMessage(capping: CappingResult) =
            "Ad capped by rules: ${capping.capped}"

        private fun viewErrorLogMessage(builder: Fullscreen, w: ViewabilityConfiguration) =
            "${builder.adType} #viewErrorThreshold from init ${w.viewErrorThreshold}"

        private fun isAdSpaceCappedLogMessage(adSpace: String, capped: Boolean) =
            "isAdSpaceCapped($adSpace) = $capped"

        private fun dismissedLogMessage(t: LoadResultSource, closeForced: Boolean?): String {
            // A null closeForced adds nothing to the message; otherwise the value is appended, for
            // example "closeForced: true".
            val forceClosed = closeForced?.let { "closeForced: $closeForced" }.orEmpty()
            return "(lid:${t.loadResult.id}) Received showListener#onDismissed $forceClosed"
        }

        private fun missingShowLogMessage(builder: Fullscreen, t: LoadResultSource) =
            "${builder.adType.longName} (lid:${t.loadResult.id}) Detected missing show"

        private fun onShowTimeoutLogMessage(builder: Fullscreen, t: LoadResultSource) =
            "${builder.adType.longName} (lid:${t.loadResult.id}) Detected missing close"

        private fun noFillLogMessage(builder: Fullscreen, l: InternalLoadResult) =
            "${builder.adType.longName} (lid:${l.id}) No Fill"

        private fun loadFailedLogMessage(builder: Fullscreen, e: LoadError) =
            "${builder.adType.longName} Load Failed - Error: ${e.message}"

        private fun requestFailedLogMessage(builder: Fullscreen, e: HttpError) =
            "${builder.adType.longName} Request Failed - Http error: ${e.message}"

        private fun calledShowLogMessage(builder: Fullscreen, adSpace: String?) =
            "Called ${builder.adType.longName}#show() with adSpace: $adSpace"
    }
}
