/*
 * Relays native-ad events to every registered NativeAds.Listener, and is itself a
 * NativeAds.Listener so wrappers can report to it by placement id. Every public call, including
 * adding and removing listeners, is launched as a coroutine in a scope built from mainContext.
 * With the default Main dispatcher these run one at a time, in call order, on the main thread, so
 * the listener set is never touched concurrently. Launching defers the work, so callers return
 * before any listener is called.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.NativeAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class NativeEventNotifier(
    mainContext: CoroutineContext = Dispatchers.Main,
) : NativeAds.Listener {
    private val coroutineScope = CoroutineScope(mainContext)
    /**
     * A set, so adding the same listener twice registers it once, and a single removeListener then
     * drops it.
     */
    private val listeners = mutableSetOf<NativeAds.Listener>()

    /**
     * Because this is deferred too, a listener that adds or removes listeners inside a callback
     * changes the set only after the current forEach has finished.
     */
    fun addListener(listener: NativeAds.Listener) = runOnMainThread { addListenerOnMain(listener) }

    override fun onClicked(placementId: String) = runOnMainThread { this.notifyClicked(placementId) }

    override fun onFailedToShow(
        placementId: String,
        showError: ShowError,
    ) = runOnMainThread { notifyFailedToShow(placementId, showError) }

    override fun onImpression(
        placementId: String,
        impressionData: ImpressionData,
    ) = runOnMainThread { notifyImpression(placementId, impressionData) }

    override fun onLoaded(
        placementId: String,
        loadResult: LoadResult,
    ) = runOnMainThread { this.notifyLoaded(placementId, loadResult) }

    override fun onShowed(placementId: String) = runOnMainThread { notifyShowed(placementId) }

    fun removeListener(listener: NativeAds.Listener) = runOnMainThread { removeListenerOnMain(listener) }

    /**
     * Default launch dispatches rather than running inline, even on the main thread, so events
     * reach listeners asynchronously but in the order they were queued.
     */
    private fun runOnMainThread(function: () -> Unit) {
        coroutineScope.launch { function() }
    }

    private fun addListenerOnMain(listener: NativeAds.Listener) {
        listeners.add(listener)
    }

    private fun removeListenerOnMain(listener: NativeAds.Listener) {
        listeners.remove(listener)
    }

    private fun notifyLoaded(
        placementId: String,
        result: LoadResult,
    ) {
        // Iterates the set in its insertion order; an empty set makes this a no-op.
        listeners.forEach { it.onLoaded(placementId, result) }
    }

    private fun notifyShowed(placementId: String) {
        listeners.forEach { it.onShowed(placementId) }
    }

    private fun notifyImpression(
        placementId: String,
        data: ImpressionData,
    ) {
        listeners.forEach { it.onImpression(placementId, data) }
    }

    private fun notifyClicked(placementId: String) {
        listeners.forEach { it.onClicked(placementId) }
    }

    private fun notifyFailedToShow(
        placementId: String,
        e: ShowError,
    ) {
        listeners.forEach { it.onFailedToShow(placementId, e) }
    }
}
