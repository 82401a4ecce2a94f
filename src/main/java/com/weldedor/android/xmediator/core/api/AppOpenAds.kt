/*
 * Exposes App Open ad loading, readiness checks, showing and cap checks as a public facade that
 * hands every operation to a FullscreenAds instance typed for AppOpen and logs each call under an
 * AppOpenAds log category. Listener registration goes to a FullscreenEventNotifier. This class
 * also calls that notifier directly for two events: replaying a stored load result when a load
 * request starts nothing new, and reporting show failures. All four show overloads follow the same
 * path: log the request, delegate, and on an Either.Error log it at a level chosen by error kind
 * and notify listeners of the failure.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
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

// Log category used by App Open Ads
private val Category.Companion.AppOpenAds: Category
    get() = Category("AppOpenAds")

/**
 * Entry point for App Open Ads.
 *
 * **NOTE**: This class shouldn't be initialized manually.
 */
public class AppOpenAds internal constructor(
    private val notifier: FullscreenEventNotifier<Listener>,
    private val fullscreenAds: FullscreenAds<AppOpen>
) {

    /**
     * Consumers of the X3M Ads SDK should implement this interface if they want to be
     * notified of App Open Ad related events such as load, show and failures.
    */
    public interface Listener: FullscreenListener

    /**
     * Checks if there is an App Open Ad ready to be shown for the specified `placementId`.
     * It returns `true` if [load] was called before and the ad was loaded successfully.
     * Otherwise, it returns `false`.
     * @param placementId Ad unit identifier
     * @return `true` it there is an App Open Ad ready to be shown for the specified `placementId`
     * @see [show]
     */
    public fun isReady(placementId: String): Boolean {
        // Readiness for one placement comes entirely from the fullscreen layer; the value is
        // logged at info level and returned unchanged.
        val isReady = fullscreenAds.isReady(placementId)
        XMediatorLogger.info(Category.AppOpenAds) { appOpenReadyLogMessage(placementId, isReady) }
        return isReady
    }

    /**
     * Checks if there is an App Open Ad ready to be shown.
     * It returns `true` if [load] was called before and the ad was loaded successfully.
     * Otherwise, it returns `false`.
     * @return `true` it there is an App Open Ad ready to be shown
     * @see [show]
     */
    public fun isReady(): Boolean {
        // Without a placement the fullscreen layer answers for any loaded App Open ad, so true
        // here does not mean a particular placement is ready.
        val isReady = fullscreenAds.isReady()
        XMediatorLogger.info(Category.AppOpenAds) { anyAppOpenReadyLogMessage(isReady) }
        return isReady
    }

    /**
     * Asks SDK to load a new App Open Ad for the specified `placementId`.
     * Use [addListener] to track when the ad has been loaded successfully or some error occurred.
     * @param placementId Ad unit identifier
     */
    public fun load(placementId: String) {
        XMediatorLogger.info(Category.AppOpenAds) { loadLogMessage(placementId) }
        // The returned flag decides whether the stored result is replayed below; true skips the
        // replay.
        val isLoading = fullscreenAds.load(placementId)
        // When no load was started and the resend toggle is on, the load result of the already
        // loaded ad is sent to listeners again, so a repeated load call still produces an
        // onLoaded. If there is no loaded ad, or it carries no load result, nothing is sent.
        if (!isLoading && XMediatorToggles.isResendLoadCallbackEnabled)
            fullscreenAds.loadedAd(placementId)?.loadResult?.let { notifier.onLoaded(placementId, it) }
    }

    /**
     * Shows the App Open Ad loaded for `placementId` in [activity].
     * If it can't be shown, a [Listener.onFailedToShow] event will be invoked.
     * @param placementId Ad unit identifier
     * @param activity Activity the ad is shown in
     */
    public fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.AppOpenAds) { showPlacementLogMessage(placementId) }
        // On Error the failure is logged and listeners get onFailedToShow with the same placement
        // id; because show returns Unit, listeners are the only way a caller learns that showing
        // failed.
        when (val result = fullscreenAds.show(placementId, activity)) {
            is Either.Error -> {
                logShowError(placementId, result.error)
                notifier.onFailedToShow(placementId, result.error)
                result.error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    /**
     * Shows an App Open Ad loaded on this adSpace in [activity].
     * If it can't be shown, a [Listener.onFailedToShow] event will be invoked.
     * @param activity Activity the ad is shown in
     * @param adSpace Ad space used on this request.
     * */
    public fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.AppOpenAds) { showAnyAdSpaceLogMessage(adSpace) }
        // No placement id is given to this overload, so the failure is logged and reported to
        // listeners with an empty placement id, which cannot tell them which placement failed.
        when (val result = fullscreenAds.show(activity, adSpace)) {
            is Either.Error -> {
                logShowError("", result.error)
                notifier.onFailedToShow("", result.error)
                result.error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    /**
     * Shows an App Open Ad with the given `placementId` and `adSpace` in [activity].
     * If it can't be shown, a [Listener.onFailedToShow] event will be invoked.
     * @param activity Activity the ad is shown in.
     * @param placementId Ad unit identifier.
     * @param adSpace Ad space used on this request.
     * */
    public fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.AppOpenAds) { showAdSpaceLogMessage(placementId, adSpace) }
        // Same failure path as the other overloads, with both the placement id and the ad space
        // passed to the fullscreen layer.
        when (val result = fullscreenAds.show(placementId, activity, adSpace)) {
            is Either.Error -> {
                logShowError(placementId, result.error)
                notifier.onFailedToShow(placementId, result.error)
                result.error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    /**
     * Shows any loaded App Open Ad in [activity].
     * If it can't be shown, a [Listener.onFailedToShow] event will be invoked.
     * @param activity Activity the ad is shown in
     * */
    public fun show(activity: Activity) {
        XMediatorLogger.info(Category.AppOpenAds) { showAnyAppOpenLogMessage() }
        // The fullscreen layer picks which loaded App Open ad to show; failures carry an empty
        // placement id, as in the overload that takes only an ad space.
        when (val result = fullscreenAds.show(activity)) {
            is Either.Error -> {
                logShowError("", result.error)
                notifier.onFailedToShow("", result.error)
                result.error.error()
            }
            is Either.Success -> result.value.success()
        }
    }

    /**
     * Asks SDK to add a new App Open Listener
     * @param listener App Open Ad Listener
     */
    public fun addListener(listener: Listener) {
        // Registration is only forwarded to the notifier, which also delivers the replayed load
        // results and show failures raised in this class.
        XMediatorLogger.debug(Category.AppOpenAds) { addListenerLogMessage() }
        notifier.addListener(listener)
    }

    /**
     * Asks SDK to remove App Open Listener
     * @param listener App Open Ad Listener
     */
    public fun removeListener(listener: Listener) {
        // Removal is handed to the notifier that holds the listeners.
        XMediatorLogger.debug(Category.AppOpenAds) { removeListenerLogMessage() }
        notifier.removeListener(listener)
    }

    /**
     * Returns `true` if cap is applied to that ad space
     * @param adSpace Ad space used on this request.
     * */
    public fun isAdSpaceCapped(adSpace: String): Boolean {
        // The cap lookup is keyed by both ad type and ad space, so the answer covers App Open ads
        // on this ad space only.
        val isAdSpaceCapped = fullscreenAds.isCapped(AdType.APP_OPEN, adSpace)
        XMediatorLogger.info(Category.AppOpenAds) { adSpaceCappedLogMessage(adSpace, isAdSpaceCapped) }
        return isAdSpaceCapped
    }

    // Message builders and the show-error logger, shared so that every overload formats its logs
    // the same way.
    private companion object {
        /**
         * For example, false yields "Is any app open ready: false".
         */
        fun anyAppOpenReadyLogMessage(value: Boolean) =
            "Is any app open ready: $value"

        fun appOpenReadyLogMessage(placementId: String, value: Boolean) =
            "Is app open ready for placementId $placementId: $value"

        fun loadLogMessage(placementId: String) = "Load ad with placementId $placementId"

        fun showPlacementLogMessage(placementId: String) =
            "Show app open for placementId $placementId"

        /**
         * The error is put into the text through string interpolation, so the log shows the
         * ShowError's string form.
         */
        fun showErrorLogMessage(placementId: String, e: ShowError) =
            "Show error for placementId $placementId: $e"

        fun addListenerLogMessage() = "Called #addListener"
        fun removeListenerLogMessage() = "Called #removeListener"
        fun showAnyAppOpenLogMessage() = "Show any app open"
        fun showAnyAdSpaceLogMessage(adSpace: String) = "Show any app open with adSpace: $adSpace"

        fun showAdSpaceLogMessage(placementId: String, adSpace: String) =
            "Show app open for placementId $placementId with adSpace: $adSpace"

        fun adSpaceCappedLogMessage(adSpace: String, isCapped: Boolean) =
            "Is app open adSpace $adSpace capped?: $isCapped"

        /**
         * Picks the log level by error kind: Loading is logged at info, while NotRequested and
         * every other error are logged as warnings. The message text is the same in all branches.
         */
        fun logShowError(placementId: String, error: ShowError) {
            when (error) {
                ShowError.NotRequested ->
                    XMediatorLogger.warning(Category.AppOpenAds) {
                        showErrorLogMessage(placementId, error)
                    }

                ShowError.Loading ->
                    XMediatorLogger.info(Category.AppOpenAds) {
                        showErrorLogMessage(placementId, error)
                    }

                else ->
                    XMediatorLogger.warning(Category.AppOpenAds) {
                        showErrorLogMessage(placementId, error)
                    }
            }
        }
    }
}
