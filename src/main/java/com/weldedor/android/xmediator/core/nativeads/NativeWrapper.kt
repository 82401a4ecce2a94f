/*
 * Drives one Native ad instance for a single placement and forwards its callbacks to the shared
 * NativeEventNotifier, tagged with the placement id. Show requests are remembered, so a show made
 * before the ad is ready is replayed from onLoaded. Transient load and show failures schedule a
 * retry through RetryLoader, which destroys the instance, creates a new one and loads again. Call
 * load() first, because it attaches this wrapper as the ad's listener; show() may come before or
 * after loading finishes.
 */
package com.weldedor.android.xmediator.core.nativeads

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.RetryLoader
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class NativeWrapper(
    private val eventNotifier: NativeEventNotifier,
    private val placementId: String,
    private val retryLoad: RetryLoader,
) : Native.Listener {
    /**
     * Set only for PlacementDisabled or AppDisabled, and cleared by a successful load; show() uses
     * it to report NotRequested instead of leaving the request pending.
     */
    private var lastLoadError: LoadError? = null
    var loadResult: LoadResult? = null
        private set

    private var nativeAd = Native.create(placementId = placementId, disableRefreshTimer = true)

    private var pendingContainer: ViewGroup? = null
    private var pendingRequest: NativeShowConfiguration? = null
    /**
     * Also set on load failures, but onLoaded replays only when a container and request were
     * stored, so it matters only after a show() call.
     */
    private var showPending = false

    fun isReady(): Boolean = nativeAd.isReady()

    fun load() {
        // Repeated on every load because recreateAndLoad swaps in a fresh instance that has no
        // listener yet.
        nativeAd.setListener(this)
        nativeAd.load()
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }

    override fun onDismissed() {
    }

    override fun onFailedToLoad(
        loadError: LoadError,
        loadResult: LoadResult?,
    ) {
        // Retryable errors schedule a reload; disabled errors record the error and schedule
        // nothing.
        when (loadError) {
            LoadError.AlreadyUsed,
            LoadError.NoFill,
            is LoadError.RequestFailed,
            -> {
                showPending = true
                scheduleRetry()
            }

            LoadError.PlacementDisabled,
            LoadError.AppDisabled,
            -> {
                lastLoadError = loadError
                this.loadResult = null
            }
        }
    }

    override fun onFailedToShow(showError: ShowError) {
        when (showError) {
            is ShowError.Capped,
            ShowError.AlreadyUsed,
            ShowError.Loading,
            ShowError.NoLongerAvailable,
            ShowError.NotRequested,
            -> {
                showPending = true
                scheduleRetry()
            }

            is ShowError.ShowFailed -> {
                // Adapter code 100600 goes straight to listeners as a show failure; a missing or
                // any other code is retried like the cases above.
                when (showError.adapterCode) {
                    NOT_NATIVE_AD_CODE_ERROR -> eventNotifier.onFailedToShow(placementId, showError)
                    null -> {
                        showPending = true
                        scheduleRetry()
                    }

                    else -> {
                        showPending = true
                        scheduleRetry()
                    }
                }
            }
        }
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onLoaded(loadResult: LoadResult) {
        this.loadResult = loadResult
        this.lastLoadError = null
        eventNotifier.onLoaded(placementId, loadResult)

        val container = pendingContainer
        val request = pendingRequest

        // Example: show() runs while the ad is not ready, storing the container and request; the
        // next onLoaded finds showPending true and shows with them, passing forceRefresh false.
        if (showPending && request != null && container != null) {
            val configuration = request.configuration
            val adSpace = request.adSpace

            when {
                nativeAd.isReady() -> {
                    showPending = false
                    nativeAd.show(container, configuration, adSpace, false)
                }

                lastLoadError != null -> eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
            }
        }
    }

    override fun onShowed() {
        // A successful show cancels any scheduled retry and sets currentDelay back to 0L.
        retryLoad.timer.cancel()
        retryLoad.currentDelay = 0L
        eventNotifier.onShowed(placementId)
    }

    fun show(
        container: ViewGroup,
        configuration: NativeRenderConfiguration,
        adSpace: String? = null,
    ) {
        // The request is kept even when shown at once, so a retry after a later show failure can
        // replay it from onLoaded.
        showPending = true
        pendingRequest = NativeShowConfiguration(configuration, adSpace)
        pendingContainer = container

        // The toggle is read on every call, not cached.
        val forceRefresh = XMediatorToggles.isNativeAdsForceRefreshOnPresentEnabled

        when {
            nativeAd.isReady() -> {
                showPending = false
                nativeAd.show(container, configuration, adSpace, forceRefresh = forceRefresh)
            }

            // If neither branch applies, the request stays pending until onLoaded.
            lastLoadError != null -> eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
        }
    }

    private fun scheduleRetry() {
        retryLoad.schedule(this::recreateAndLoad)
    }

    /**
     * The old instance is destroyed before it is replaced; the new one keeps its refresh timer
     * disabled.
     */
    private fun recreateAndLoad() {
        nativeAd.destroy()
        nativeAd = Native.create(placementId = placementId, disableRefreshTimer = true)
        load()
    }

    private companion object {
        // Adapter code whose show failure is reported to listeners instead of retried
        const val NOT_NATIVE_AD_CODE_ERROR = 100600
    }
}
