/*
 * Starts a coroutine that drives one banner's pause and resume from two inputs: the handler's app
 * visibility flow and the banner viewable's being-shown flow. The two are merged into a single
 * visible flag. Every flag value is logged, but only changes reach pause or resume. Any error from
 * the chain is logged and ends the collection. The caller owns the returned Job and stops the
 * collection by cancelling it or its scope.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Determines when to pause and resume a Banner based on the visibility states of the Banner and the
 * app, and starts the collection of said states.
 *
 * Banner is paused whenever it or the app are not visible, and resumed otherwise.
 */
internal class BannerInitializeCollector(
    private val handler: BannerLifecycleHandler,
    private val banner: Banner
) {

    operator fun invoke(scope: CoroutineScope): Job {
        // The non-null assertion runs before any flow is built, so a banner without a viewable
        // throws from invoke itself and not through the catch below.
        val viewState = banner.viewable!!.beingShownFlow

        // combine emits nothing until both flows have produced a value, then re-evaluates on every
        // emission from either; for example, Foreground with a hidden view yields false.
        return combine(
            handler.appVisibilityState.visibilityFlow,
            viewState
        ) { appVisibility, viewState ->
            appVisibility == AppVisibility.Foreground && viewState == BannerViewState.Shown
        }.onEach {
            // This log sits before distinctUntilChanged, so repeated identical flags are still
            // logged even though they trigger no action.
            XMediatorLogger.debug(Category.bannerLifecycle) { visibilityChangeMessage(it) }
        }.distinctUntilChanged()
            .onEach { visible ->
                if (visible) {
                    // The first flag always passes distinctUntilChanged, so the banner is resumed
                    // or paused as soon as both states are known, and after that only on
                    // transitions.
                    banner.resume()
                } else {
                    banner.pause()
                }
            }
            .catch { XMediatorLogger.error(Category.bannerLifecycle) { errorMessage(it) } }
            .launchIn(scope)
    }

    private fun visibilityChangeMessage(visible: Boolean) =
        "Banner lifecycle handler - Received visibility change: $visible"

    /**
     * catch only sees upstream errors, including those thrown by pause or resume; once it handles
     * one, the flow completes and no further visibility changes are applied.
     */
    private fun errorMessage(e: Throwable) = "Banner lifecycle handler error: $e"

}
