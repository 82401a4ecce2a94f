/*
 * Hands the events of a fullscreen format's ads to the app's listeners of that format, on the
 * main thread, in the order the ads report them.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.RewardedAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class FullscreenEventNotifier<L : FullscreenListener>(
    mainContext: CoroutineContext = Dispatchers.Main,
) {
    private val coroutineScope = CoroutineScope(mainContext)
    /**
     * Touched only inside coroutines on mainContext, which is one thread with the default
     * Dispatchers.Main, so the plain set takes no lock; adding the same listener twice keeps one
     * entry.
     */
    private val listeners = mutableSetOf<L>()

    /**
     * Listener changes are queued like events; with Dispatchers.Main, tasks run in the order they
     * are posted, so a listener added before an event is in place when that event is delivered.
     */
    fun addListener(listener: L) = runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: L) = runOnMainThread { listeners.remove(listener) }

    fun onLoaded(placementId: String, loadResult: LoadResult) =
        notifyAll { it.onLoaded(placementId, loadResult) }

    fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) =
        notifyAll { it.onFailedToLoad(placementId, loadError, loadResult) }

    fun onShowed(placementId: String) = notifyAll { it.onShowed(placementId) }

    fun onImpression(placementId: String, impressionData: ImpressionData) =
        notifyAll { it.onImpression(placementId, impressionData) }

    fun onClicked(placementId: String) = notifyAll { it.onClicked(placementId) }

    fun onDismissed(placementId: String) = notifyAll { it.onDismissed(placementId) }

    fun onFailedToShow(placementId: String, showError: ShowError) =
        notifyAll { it.onFailedToShow(placementId, showError) }

    /** Reaches only the listeners of rewarded ads. */
    fun onEarnedReward(placementId: String) =
        notifyAll { (it as? RewardedAds.Listener)?.onEarnedReward(placementId) }

    /**
     * Iterates over a snapshot of the set taken when the queued task runs, not when the event was
     * raised.
     */
    private fun notifyAll(event: (L) -> Unit) = runOnMainThread { listeners.toList().forEach(event) }

    private fun runOnMainThread(function: () -> Unit) {
        // With the default Dispatchers.Main this always dispatches, so even a call from the main
        // thread returns before the function runs.
        coroutineScope.launch { function() }
    }
}
