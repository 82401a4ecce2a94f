/*
 * Fans `BannerAds.Listener` callbacks out to a set of registered listeners. Every add, remove and
 * dispatch is launched as a coroutine on `mainContext`, which defaults to `Dispatchers.Main`, so
 * the set is only touched from that context. All public methods return before their work runs.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BannerEventNotifier(
    private val mainContext: CoroutineContext = Dispatchers.Main
) : BannerAds.Listener {
    /**
     * The `LinkedHashSet` dispatches in registration order and ignores a second add of an equal
     * listener.
     */
    internal val listeners: MutableSet<BannerAds.Listener> = LinkedHashSet()

    /**
     * The listener is not present when this returns; it joins the set once the launched coroutine
     * runs.
     */
    fun addListener(listener: BannerAds.Listener) {
        runOnMainThread {
            addToListeners(listener)
        }
    }

    fun removeListener(listener: BannerAds.Listener) {
        runOnMainThread {
            removeFromListeners(listener)
        }
    }

    private fun addToListeners(listener: BannerAds.Listener) {
        listeners.add(listener)
    }

    private fun removeFromListeners(listener: BannerAds.Listener) {
        listeners.remove(listener)
    }

    override fun onLoaded(
        placementId: String,
        loadResult: LoadResult
    ) {
        runOnMainThread {
            dispatchLoaded(placementId, loadResult)
        }
    }

    override fun onImpression(
        placementId: String,
        impressionData: ImpressionData
    ) {
        runOnMainThread {
            dispatchImpression(placementId, impressionData)
        }
    }

    override fun onClicked(placementId: String) {
        runOnMainThread {
            dispatchClicked(placementId)
        }
    }

    /**
     * With the default Main dispatcher, an add or remove called from inside a callback is launched
     * for later, so it does not change the set during this loop.
     */
    private fun dispatchLoaded(
        placementId: String,
        loadResult: LoadResult
    ) {
        listeners.forEach { it.onLoaded(placementId, loadResult) }
    }

    private fun dispatchImpression(
        placementId: String,
        impressionData: ImpressionData
    ) {
        listeners.forEach { it.onImpression(placementId, impressionData) }
    }

    private fun dispatchClicked(placementId: String) {
        listeners.forEach { it.onClicked(placementId) }
    }

    /**
     * A new scope is created on every call and no job is kept, so nothing here can cancel or wait
     * for the launched work.
     */
    private fun runOnMainThread(function: () -> Unit) {
        CoroutineScope(mainContext).launch { function() }
    }
}
