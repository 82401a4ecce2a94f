/*
 * Exposes rewarded ads to the app as a thin layer in which every call is logged under the rewarded
 * category and handed to a shared FullscreenAds, while a FullscreenEventNotifier delivers events
 * to the registered listeners. Loading reports whether a new request began, and when none did, an
 * already loaded result can be announced again. All show overloads follow one path: on failure
 * they log through reportShowError, then call onFailedToShow on the listeners, with an empty
 * placement id when the caller gave none. Readiness and capping queries pass straight through and
 * log the answer.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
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

private val Category.Companion.rewardedAds: Category
    get() = Category("RewardedAds")

/**
 * The constructor is internal, so both collaborators are supplied from inside the module; listener
 * registrations and ad state live in them, not in this class.
 */
class RewardedAds internal constructor(
    private val eventNotifier: FullscreenEventNotifier<Listener>,
    private val fullscreenAds: FullscreenAds<Rewarded>,
) {

    /**
     * Adds a listener for rewarded ad events.
     * @param listener The listener instance to be added.
     */
    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.rewardedAds) { "Called #addListener" }
        eventNotifier.addListener(listener)
    }

    /**
     * Removes a previously added listener for rewarded ad events.
     * @param listener The listener instance to be removed.
     */
    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.rewardedAds) { "Called #removeListener" }
        eventNotifier.removeListener(listener)
    }

    /**
     * Loads a rewarded ad for a specified placement.
     * @param placementId The placement for which a rewarded ad should be loaded.
     */
    fun load(placementId: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Load ad with placementId $placementId" }
        // load returns true only when it started a new request; false means no new request was
        // made, which the branch below handles.
        val hasLoadingStarted = fullscreenAds.load(placementId)
        // When no new load was started, re-notify the already loaded result if enabled.
        if (!hasLoadingStarted && XMediatorToggles.isResendLoadCallbackEnabled) {
            // loadedAd may return null, and loadResult may be null; onLoaded is resent only when
            // both exist, so a placement with nothing loaded gets no callback here.
            val loadResult = fullscreenAds.loadedAd(placementId)?.loadResult
            if (loadResult != null) eventNotifier.onLoaded(placementId, loadResult)
        }
    }

    /**
     * Shows any rewarded ad.
     * @param activity The activity context for displaying rewarded.
     */
    fun show(activity: Activity) {
        XMediatorLogger.info(Category.rewardedAds) { "Show any rewarded" }
        // No placement is passed, so FullscreenAds decides which ready ad to show; on failure the
        // log comes before the listener callback, and both use an empty string as the placement
        // id.
        when (val result = fullscreenAds.show(activity)) {
            is Either.Success -> result.value.success()
            is Either.Error -> {
                val error = result.error
                reportShowError("", error)
                eventNotifier.onFailedToShow("", error)
                error.error()
            }
        }
    }

    /**
     * Shows any rewarded ad for a specified ad space.
     * @param activity The activity context for displaying rewarded.
     * @param adSpace adSpace of the placement
     */
    fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Show any rewarded with adSpace: $adSpace" }
        // Same as the placement-less show, with adSpace forwarded to FullscreenAds; adSpace does
        // not appear in the error log or in the listener callback.
        when (val result = fullscreenAds.show(activity, adSpace)) {
            is Either.Success -> result.value.success()
            is Either.Error -> {
                val error = result.error
                reportShowError("", error)
                eventNotifier.onFailedToShow("", error)
                error.error()
            }
        }
    }

    /**
     * Shows a rewarded ad for a specified placement.
     * @param placementId The placement for which rewarded should be shown.
     * @param activity The activity context for displaying rewarded.
     */
    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.rewardedAds) { "Show rewarded for placementId $placementId" }
        // On failure both the log and onFailedToShow carry the requested placementId, so listeners
        // can match the error to their own placement.
        when (val result = fullscreenAds.show(placementId, activity)) {
            is Either.Success -> result.value.success()
            is Either.Error -> {
                val error = result.error
                reportShowError(placementId, error)
                eventNotifier.onFailedToShow(placementId, error)
                error.error()
            }
        }
    }

    /**
     * Shows a rewarded ad for a specified placement.
     * @param placementId The placement for which rewarded should be shown.
     * @param activity The activity context for displaying rewarded.
     * @param adSpace adSpace of the placement
     */
    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Show rewarded for placementId $placementId with adSpace: $adSpace" }
        // Combines the placement and adSpace routes; failures are reported under placementId
        // exactly as in the overload without adSpace.
        when (val result = fullscreenAds.show(placementId, activity, adSpace)) {
            is Either.Success -> result.value.success()
            is Either.Error -> {
                val error = result.error
                reportShowError(placementId, error)
                eventNotifier.onFailedToShow(placementId, error)
                error.error()
            }
        }
    }

    /**
     * Checks if any rewarded ad is ready to be shown.
     * @return `true` if an ad is ready, `false` otherwise.
     */
    fun isReady(): Boolean {
        // The value is logged after the query, so the log shows exactly the answer returned to the
        // caller.
        val isReady = fullscreenAds.isReady()
        XMediatorLogger.info(Category.rewardedAds) { "Is any rewarded ready: $isReady" }
        return isReady
    }

    /**
     * Checks if a rewarded ad for a specific placement is ready to be shown.
     * @param placementId The placement to check.
     * @return `true` if an ad for the placement is ready, `false` otherwise.
     */
    fun isReady(placementId: String): Boolean {
        val isReady = fullscreenAds.isReady(placementId)
        XMediatorLogger.info(Category.rewardedAds) { "Is rewarded ready for placementId $placementId: $isReady" }
        return isReady
    }

    /**
     * Checks if rewarded ads are capped for a specific ad space across all their placements.
     * @param adSpace The ad space to check.
     * @return `true` if the ad space are capped, `false` otherwise.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean {
        // AdType.REWARDED limits the capping check to rewarded ads in the given ad space.
        val isCapped = fullscreenAds.isCapped(AdType.REWARDED, adSpace)
        XMediatorLogger.info(Category.rewardedAds) { "Is rewarded adSpace $adSpace capped?: $isCapped" }
        return isCapped
    }

    /**
     * Interface for listening to rewarded ad lifecycle events.
     */
    interface Listener : FullscreenListener {

        /**
         * Called when a user earns a reward from a rewarded ad.
         * @param placementId The placement associated with the reward.
         */
        fun onEarnedReward(placementId: String)
    }


    companion object {

        /**
         * Chooses the log level by error: ShowError.Loading is logged as info, while NotRequested
         * and every other ShowError are logged as warnings. Every show overload calls it before
         * notifying listeners, and placementId is an empty string when the show had no placement.
         */
        fun reportShowError(placementId: String, e: ShowError) {
            if (e == ShowError.NotRequested) {
                XMediatorLogger.warning(Category.rewardedAds) { "Show error for placementId $placementId: $e" }
            } else if (e == ShowError.Loading) {
                XMediatorLogger.info(Category.rewardedAds) { "Show error for placementId $placementId: $e" }
            } else {
                XMediatorLogger.warning(Category.rewardedAds) { "Show error for placementId $placementId: $e" }
            }
        }
    }
}
