/*
 * Exposes the public interstitial API by forwarding each call to a shared
 * FullscreenAds<Interstitial> store, and sends callbacks to registered listeners through a
 * FullscreenEventNotifier. Readiness and capping queries pass straight through to the store and
 * log the answer. Load asks the store to start a request. When no new request begins and a toggle
 * is on, it replays the stored load result to listeners. Each show overload forwards to the store;
 * on an Either.Error it logs the failure at a level that depends on the error kind, then reports
 * it through onFailedToShow with the placement id, or an empty string when the caller gave none.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

private val Category.Companion.interstitialAds: Category
    get() = Category("InterstitialAds")

/**
 * The constructor is internal, so only code in the same module can build an instance and supply
 * the notifier and store it shares.
 */
class InterstitialAds internal constructor(
    private val eventNotifier: FullscreenEventNotifier<Listener>,
    private val interstitialAds: FullscreenAds<Interstitial>
) {

    /**
     * Listeners added here receive the load and show-failure callbacks that this class and the
     * store send through eventNotifier.
     */
    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.interstitialAds) { addListenerMessage() }
        eventNotifier.addListener(listener)
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.interstitialAds) { removeListenerMessage() }
        eventNotifier.removeListener(listener)
    }

    /**
     * With no placement given, the answer is whatever the store reports for interstitials in
     * general; the result is logged at info before it is returned.
     */
    fun isReady(): Boolean {
        val result = interstitialAds.isReady()
        XMediatorLogger.info(Category.interstitialAds) { isAnyReadyMessage(result) }
        return result
    }

    fun isReady(placementId: String): Boolean {
        val result = interstitialAds.isReady(placementId)
        XMediatorLogger.info(Category.interstitialAds) { isReadyMessage(placementId, result) }
        return result
    }

    /**
     * Capping is looked up by ad type and ad space only, always with AdType.INTERSTITIAL, so no
     * placement id takes part.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean {
        val result = interstitialAds.isCapped(AdType.INTERSTITIAL, adSpace)
        XMediatorLogger.info(Category.interstitialAds) { isCappedMessage(adSpace, result) }
        return result
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.interstitialAds) { loadMessage(placementId) }
        // A false return means the store did not begin a new request for this placement, which is
        // the only case the replay below considers.
        val hasLoadStarted = interstitialAds.load(placementId)

        // When no new load was started, resend the result of the already loaded ad
        if (!hasLoadStarted && XMediatorToggles.isResendLoadCallbackEnabled) {
            // Nothing is replayed if the store holds no ad for the placement or the ad has no load
            // result; otherwise a repeated load that starts nothing still delivers onLoaded with
            // the stored result.
            val loadedElement = interstitialAds.loadedAd(placementId)
            loadedElement?.loadResult?.let { result ->
                eventNotifier.onLoaded(placementId, result)
            }
        }
    }

    fun show(activity: Activity) {
        XMediatorLogger.info(Category.interstitialAds) { showAnyMessage() }
        // The store picks the ad here, so on failure there is no placement id to report and the
        // empty string is used for both the log and the callback.
        when (val result = interstitialAds.show(activity)) {
            is Either.Error -> {
                val error = result.error
                // The failure is logged before listeners are notified, so the log entry always
                // comes before any listener reaction.
                logShowError("", error)
                eventNotifier.onFailedToShow("", error)
                error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.interstitialAds) { showAnyAdSpaceMessage(adSpace) }
        // The ad space goes only to the store; a failure is still logged and reported with an
        // empty placement id, since none was given.
        when (val result = interstitialAds.show(activity, adSpace)) {
            is Either.Error -> {
                val error = result.error
                logShowError("", error)
                eventNotifier.onFailedToShow("", error)
                error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.interstitialAds) { showPlacementMessage(placementId) }
        // Here the caller's placement id is known, so both the log line and the onFailedToShow
        // callback name it.
        when (val result = interstitialAds.show(placementId, activity)) {
            is Either.Error -> {
                val error = result.error
                logShowError(placementId, error)
                eventNotifier.onFailedToShow(placementId, error)
                error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.interstitialAds) { showWithAdSpaceMessage(placementId, adSpace) }
        // Both the placement and the ad space go to the store; a failure is reported under the
        // placement id only.
        when (val result = interstitialAds.show(placementId, activity, adSpace)) {
            is Either.Error -> {
                val error = result.error
                logShowError(placementId, error)
                eventNotifier.onFailedToShow(placementId, error)
                error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    /**
     * Adds no members to FullscreenListener; it gives interstitial listeners their own type for
     * the notifier's type parameter.
     */
    interface Listener : FullscreenListener

    /**
     * The message builders run only inside the lambdas passed to XMediatorLogger, so building the
     * strings is left to the logger.
     */
    companion object {
        private fun loadMessage(placementId: String): String {
            return "Load ad with placementId $placementId"
        }

        private fun showAnyMessage(): String {
            return "Show any interstitial"
        }

        private fun showAnyAdSpaceMessage(adSpace: String): String {
            return "Show any interstitial with adSpace: $adSpace"
        }

        private fun showPlacementMessage(placementId: String): String {
            return "Show interstitial for placementId $placementId"
        }

        private fun showWithAdSpaceMessage(
            placementId: String,
            adSpace: String
        ): String {
            return "Show interstitial for placementId $placementId with adSpace: $adSpace"
        }

        private fun addListenerMessage(): String {
            return "Called #addListener"
        }

        private fun removeListenerMessage(): String {
            return "Called #removeListener"
        }

        private fun isAnyReadyMessage(isReady: Boolean): String {
            return "Is any interstitial ready: $isReady"
        }

        private fun isReadyMessage(
            placementId: String,
            isReady: Boolean
        ): String {
            return "Is interstitial ready for placementId $placementId: $isReady"
        }

        private fun isCappedMessage(
            adSpace: String,
            isReady: Boolean
        ): String {
            return "Is interstitial adSpace $adSpace capped?: $isReady"
        }

        private fun showErrorMessage(placementId: String, error: ShowError): String {
            return "Show error for placementId $placementId: $error"
        }

        /**
         * Public so other code can log show failures the same way. Loading is logged at info,
         * while NotRequested and every other error use warning. For example, showing while a
         * request is still in flight produces an info line rather than a warning.
         */
        fun logShowError(placementId: String, error: ShowError) {
            when (error) {
                ShowError.NotRequested -> {
                    XMediatorLogger.warning(Category.interstitialAds) { showErrorMessage(placementId, error) }
                }

                ShowError.Loading -> {
                    XMediatorLogger.info(Category.interstitialAds) { showErrorMessage(placementId, error) }
                }

                else -> XMediatorLogger.warning(Category.interstitialAds) { showErrorMessage(placementId, error) }
            }
        }
    }
}
