/*
 * Tracks one filled ad from its load to its close: the times the fullscreen ad object records
 * (load, show request, first show, impression), and the show-time events (impression, click,
 * close, show failure), each sent through the notifier service as a tracking event and an event
 * viewer entry carrying the ad's load result and show details.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultProvider
import java.util.UUID

internal class AdTracker(
    val waterfallLoaded: LoadResultProvider,
    val notifierService: NotifierService,
    val loadTimer: LoadTimer?,
    val clock: TimeProvider,
) {
    var impressionInfo: AdapterImpressionInfo? = null
    var adSpace: String? = null
    var loadPerceivedTime: Long? = null
    var loadedAt: Long? = null
    var showRequestedAt: Long = clock.now()
    var showDelay: Long? = null
    var showElapsed: Long = 0
    val impressionTimer = ImpressionTimer()

    /** Marks the show request: the ad space it is for and the time since the load. */
    fun trackAdSpace(adSpace: String?) {
        this.adSpace = adSpace
        showRequestedAt = clock.now()
        loadedAt?.let { showElapsed = showRequestedAt - it }
    }

    /** Answers the id the impression is reported under. */
    fun trackImpression(info: AdapterImpressionInfo?): String {
        if (info != null) impressionInfo = info
        val impressionId = UUID.randomUUID().toString()
        track(TrackingEvent2.Impression, showDetails(), impressionId)
        return impressionId
    }

    fun trackClick() {
        track(TrackingEvent2.Clicked, showDetails())
    }

    fun trackDismiss(closeForced: Boolean?) {
        track(TrackingEvent2.Closed, showDetails(timeToClose = clock.now() - showRequestedAt, closeForced = closeForced))
    }

    fun trackFail(showError: ShowError) {
        track(TrackingEvent2.ImpressionError, showDetails(showError = showError))
    }

    private fun showDetails(timeToClose: Long? = null, showError: ShowError? = null, closeForced: Boolean? = null) =
        ShowDetails(
            showDelay,
            showElapsed,
            timeToClose = timeToClose,
            showError = showError,
            timeToLoad = loadPerceivedTime,
            closeForced = closeForced,
        )

    private fun track(trackingEvent: TrackingEvent2, showDetails: ShowDetails, uuid: String? = null) {
        val loadResult = waterfallLoaded.loadResult.withImpressionInfo(impressionInfo)
        val trackingDetails = TrackingDetails(adSpace, loadTimer?.let {
            LoadTimerSnapshot(it.readyCount, it.notReadyCount, it.earlyShowCount, it.firstReadyCheck, it.lastReadyCheck)
        })
        notifierService.notifyAsync(trackingEvent, uuid) {
            notifierService.payloadFactory.loadStats(loadResult, showDetails, trackingDetails)
        }
        notifierService.notifyEvent(trackingEvent, loadResult, showDetails)
    }

    /** How long the ad waited, from its load, for its first show. */
    inner class ImpressionTimer {
        var startedAt: Long? = null
            private set
        var elapsed: Long? = null
            private set

        fun start() {
            startedAt = clock.now()
            elapsed = null
        }

        fun stop() {
            val started = startedAt ?: return
            if (elapsed == null) elapsed = clock.now() - started
        }
    }
}
