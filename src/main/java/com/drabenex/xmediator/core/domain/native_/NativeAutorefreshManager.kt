/*
 * Keeps a next native ad loading in the background and hands it to adPresenter once a refresh is
 * due. configure chooses the mode: a millisecond interval creates a refresh timer gated by
 * viewable.beingShownFlow and starts a load, while disabled refresh loads only when autoload is
 * on. Presenting needs two conditions, autorefreshPending (set by a timer tick) and
 * nativeAd.isReady (after a load). presentIfReady runs after every load and every tick, so
 * whichever event comes second triggers presentation. Failed loads go through retryLoad, which
 * calls prepareNextAd to create and load a fresh ad.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.DefaultRefreshTimerFactory
import com.drabenex.xmediator.core.domain.banner.BannerController
import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.RetryLoader
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class NativeAutorefreshManager(
    private val nativeAdFactory: NativeAdFactory,
    private val refreshTimerFactory: DefaultRefreshTimerFactory,
    private val retryLoad: RetryLoader,
    val adTypeLogger: AdTypeLogger,
    private val autoloadEnabled: Boolean,
) {

    private val uuidGenerator = UuidGenerator()
    private val coroutineDispatchers = CoroutineDispatchers()
    /**
     * Shared by the manager scope and the timer context, so uncaught coroutine failures in either
     * reach NativeExceptionHandler.
     */
    private val errorHandler = NativeExceptionHandler(CoroutineExceptionHandler, this)

    /**
     * With a SupervisorJob, one failed launch does not cancel the scope or the other loads.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + coroutineDispatchers.lazyDefault.value + errorHandler
    )
    private var refreshTimer: RefreshTimer? = null
    private val presentMutex = Mutex()
    /**
     * Set when the timer fires and cleared only when an ad is handed over, so a tick that arrives
     * during a load waits for that load.
     */
    private var autorefreshPending: Boolean = false
    /**
     * The ad being loaded or waiting to be shown. It is nulled on hand-over, so each ad is
     * presented at most once.
     */
    private var nativeAd: NativeAd? = null
    /**
     * If this is null when an ad is due, the ad is still consumed and nothing is presented.
     */
    var adPresenter: NativeAdPresenter? = null

    fun configure(autorefreshTime: RefreshInterval, viewable: BannerController) {
        adTypeLogger.log(Level.DEBUG) { configureLogMessage(autorefreshTime) }

        when (autorefreshTime) {
            RefreshInterval.Disabled, RefreshInterval.NoRefresh -> {
                refreshTimer = null
                if (autoloadEnabled) {
                    adTypeLogger.log(Level.DEBUG) { autoloadLogMessage() }
                    val ad = nativeAdFactory.create()
                    nativeAd = ad
                    scope.launch {
                        loadAd(ad)
                        presentIfReady()
                    }
                }
            }
            is RefreshInterval.Milliseconds -> {
                // The timer runs on the main dispatcher under a fresh id, and its countdown
                // follows the viewable's being-shown flow.
                refreshTimer = refreshTimerFactory.create(
                    SupervisorJob() + coroutineDispatchers.lazyMain.value + errorHandler,
                    "Native-Autorefresh",
                    uuidGenerator.generate(),
                    viewable.beingShownFlow,
                ).apply {
                    // If the timer is already finished when created, the elapsed handling runs
                    // now, because onFinished is attached only afterwards and would miss that
                    // tick.
                    if (finished) {
                        handleTimerElapsed()
                    }

                    onFinished = ::handleTimerElapsed
                    schedule(autorefreshTime.refreshMillis)
                }
                val ad = nativeAdFactory.create()
                nativeAd = ad
                scope.launch {
                    loadAd(ad)
                    presentIfReady()
                }
            }
        }
    }

    /**
     * Launches on the manager scope because the timer calls a plain function while the work
     * suspends.
     */
    private fun handleTimerElapsed() {
        scope.launch {
            onAutorefreshTimerElapsed()
        }
    }

    private suspend fun onAutorefreshTimerElapsed() {
        adTypeLogger.log(Level.DEBUG) {
            timerElapsedLogMessage(nativeAd?.isReady ?: false)
        }
        presentMutex.withLock { autorefreshPending = true }
        presentIfReady()
    }

    private suspend fun presentIfReady() {
        presentMutex.withLock {
            nativeAd?.also { adToPresent ->
                if (autorefreshPending && adToPresent.isReady) {
                    adTypeLogger.log(Level.INFO) { refreshingLogMessage() }
                    autorefreshPending = false
                    nativeAd = null
                    adPresenter?.shouldPresentAd(adToPresent)
                    prepareNextAd()
                }
            }
        }
    }

    suspend fun loadAd(ad: NativeAd) {
        adTypeLogger.log(Level.DEBUG) { loadingAutorefreshLogMessage(ad) }
        // Success resets retryLoad. On error, retryLoad is given prepareNextAd, so the failed ad
        // is replaced rather than loaded again.
        when (val result = ad.load()) {
            is Either.Success -> {
                adTypeLogger.log(Level.DEBUG) { autorefreshSuccessLogMessage(ad) }
                retryLoad.reset()
            }
            is Either.Error -> {
                adTypeLogger.log(Level.DEBUG) { loadAutorefreshFailureLogMessage(ad, result) }
                retryLoad.load { prepareNextAd() }
            }
        }
    }
    /**
     * Overwrites nativeAd, so any ad still held there is dropped in favour of the new one.
     */
    private fun prepareNextAd() {
        val ad = nativeAdFactory.create()
        nativeAd = ad
        scope.launch {
            loadAd(ad)
            presentIfReady()
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun refreshingLogMessage() = "Refreshing ad."

    @Suppress("NOTHING_TO_INLINE")
    private inline fun autoloadLogMessage() = "Autoload."

    @Suppress("NOTHING_TO_INLINE")
    private inline fun autorefreshSuccessLogMessage(nativeAd: NativeAd) =
        "Load autorefresh success { na_id: ${nativeAd.uuid} }"

    @Suppress("NOTHING_TO_INLINE")
    private inline fun configureLogMessage(autorefreshTime: RefreshInterval) =
        "Configure autorefresh. { autorefreshTime: $autorefreshTime }"

    @Suppress("NOTHING_TO_INLINE")
    private inline fun loadingAutorefreshLogMessage(ad: NativeAd) =
        "Loading autorefresh. { na_id: ${ad.uuid} }"

    @Suppress("NOTHING_TO_INLINE")
    private inline fun loadAutorefreshFailureLogMessage(ad: NativeAd, result: Either.Error<*>) =
        "Load autorefresh failure. { na_id: ${ad.uuid}, error: ${result.error} }"

    @Suppress("NOTHING_TO_INLINE")
    private inline fun timerElapsedLogMessage(isReady: Boolean) =
        "Autorefresh timer elapsed. { isReady: $isReady }"
}
