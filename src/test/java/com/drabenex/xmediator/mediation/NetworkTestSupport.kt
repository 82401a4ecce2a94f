/*
 * What the network tests share: the network made from its class name as the core makes it, a
 * suspend call driven while the main looper runs the stand-ins' callbacks, and a listener that
 * records the adapter's events in order.
 */
package com.drabenex.xmediator.mediation

import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.robolectric.Shadows.shadowOf

fun networkFromClassName(className: String): MediationNetwork =
    Class.forName(className).getDeclaredConstructor().newInstance() as MediationNetwork

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> drive(block: suspend () -> T): T {
    val call = CoroutineScope(Dispatchers.Unconfined).async { block() }
    val deadline = System.currentTimeMillis() + 10_000
    while (!call.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > deadline) error("call did not complete")
        if (!call.isCompleted) Thread.sleep(5)
    }
    return call.getCompleted()
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

fun <L, R> Either<L, R>.orFail(): R = when (this) {
    is Either.Success -> value
    is Either.Error -> throw AssertionError("expected success, got $error")
}

class RecordingListener : LoadableListener, AdapterShowListener, RewardListener {
    val events = mutableListOf<String>()

    override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
    override fun onFailedToLoad(error: AdapterLoadError) { events += "failedToLoad:$error" }
    override fun onShowed() { events += "showed" }
    override fun onClicked() { events += "clicked" }
    override fun onDismissed() { events += "dismissed" }
    override fun onFailedToShow(error: AdapterShowError) { events += "failedToShow:$error" }
    override fun onNetworkImpression(info: AdapterImpressionInfo) { events += "impression" }
    override fun onEarnReward() { events += "reward" }
}
