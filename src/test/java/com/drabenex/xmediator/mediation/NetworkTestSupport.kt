/*
 * What the network tests share: the network the core's provider makes from its class name, a
 * suspend call driven while the main looper runs the stand-ins' callbacks, and a listener that
 * records the adapter's events in order.
 */
package com.drabenex.xmediator.mediation

import android.os.Looper
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.DependencyContainer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The network as the core's provider makes it from the backend's class name, the core started on the app. */
fun networkFromClassName(className: String): MediationNetwork {
    DependencyContainer.initialize(RuntimeEnvironment.getApplication(), "org-app-android", InitSettings())
    return DependencyContainer.mediationNetworkProvider.getWrapper(className).orFail().network
}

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

/** Runs the main looper until the condition holds, for SDKs that answer from their own threads. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        idleMain()
        if (System.currentTimeMillis() > deadline) error("condition not met")
        Thread.sleep(5)
    }
}
