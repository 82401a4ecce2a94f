/*
 * Relays show-time callbacks from a native network adapter to ad tracking and to the optional
 * public listener. Only clicks and impressions do anything; the dismissed, failed-to-show and
 * showed callbacks are no-ops. Both impression overloads lead into notifyImpression, which marks
 * impressionSent, records the time to the first impression once, tracks the impression, and builds
 * ImpressionData from the tracker's result and the load result. listener and adSpace are mutable,
 * and until listener is assigned, events are only logged and tracked.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

internal class NativeShowListener(
    val loadResult: InternalLoadResult,
    val adNotifier: AdTracker,
    val nativeAdapter: NativeAdapter,
    val adTypeLogger: AdTypeLogger,
) : AdapterShowListener {
    private val coroutineDispatchers = CoroutineDispatchers()
    var listener: Native.Listener? = null
    var adSpace: String? = null
    /**
     * Set to true on every impression and never reset in this class.
     */
    var impressionSent: Boolean = false

    /**
     * The log call runs first, then the tracker is notified before the app listener, so the click
     * is counted even when listener is null.
     */
    override fun onClicked() = adTypeLogger.log(Level.INFO) { clickedLogMessage() }.also {
        adNotifier.trackClick()
        listener?.onClicked()
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) = notifyImpression(info)

    override fun onNetworkImpression() = notifyImpression()

    override fun onDismissed() = Unit

    override fun onFailedToShow(adapterShowError: AdapterShowError) = Unit

    override fun onShowed() = Unit

    /**
     * The parameter is null when the network reported an impression without details (the
     * no-argument overload).
     */
    private fun notifyImpression(impressionInfo: AdapterImpressionInfo? = null) {
        adTypeLogger.log(Level.INFO) { networkImpressionLogMessage() }
        impressionSent = true
        // The time from the load until the first impression is only recorded once
        adNotifier.impressionTimer.stop()
        val impression = adNotifier.trackImpression(impressionInfo)
        // The load result is enriched with impressionInfo before conversion. If from returns null,
        // the listener gets no onImpression even though the tracker was already notified.
        ImpressionData.from(
            impression,
            loadResult.withImpressionInfo(impressionInfo).toLoadResult(),
            loadResult.placementId,
            adSpace,
        )?.let { impressionData ->
            listener?.onImpression(impressionData)
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun clickedLogMessage() =
        "(lid:${loadResult.adLifecycle.id}) Received showListener#onClicked"

    @Suppress("NOTHING_TO_INLINE")
    private inline fun networkImpressionLogMessage() =
        "(lid:${loadResult.adLifecycle.id}) Received showListener#onNetworkImpression - ${loadResult.describeNetwork()}"
}
