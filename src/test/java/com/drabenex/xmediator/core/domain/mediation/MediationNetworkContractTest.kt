/*
 * Tests one network end to end after a real SDK start. @Before starts StubServers, clears the
 * container, initializes, and waits until the init result is in and at least one network is
 * initialized. Each test takes the single instance the init answer names and gets that class's
 * network through mediationNetworkProvider. It then creates an adapter with placement_id and fill
 * parameters and sets listeners that append to events in arrival order.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServers
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * A network the backend names is created by class name and initialized at start; its rewarded
 * adapter loads, shows and reports its events in order through the adapter contract, and a
 * placement without fill fails to load.
 */
@RunWith(RobolectricTestRunner::class)
class MediationNetworkContractTest {

    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        StubServers.startAll()
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        // initCallback is passed by name, leaving the other parameters at their defaults.
        XMediatorSdk.initialize(activity, "org1-app1-android", initCallback = { init.set(it) })
        waitFor { init.get() != null && DependencyContainer.mediationNetworkProvider.initializedNetworks().isNotEmpty() }
    }

    @Test
    fun aRewardedAdOfTheNamedNetworkLoadsShowsAndRewards() {
        // single() fails the test unless the init answer names exactly one instance.
        val className = DependencyContainer.initializationResponse!!.instances.single().className
        // The Either casts throw ClassCastException when the lookup or the creation returns an
        // error.
        val network = (DependencyContainer.mediationNetworkProvider.getWrapper(className) as Either.Success).value.network
        val adapter = runBlocking {
            // With fill true the load succeeds.
            network.createRewardedAdapter(mapOf("placement_id" to "rewarded-1", "fill" to true), activity.application, WeakReference(activity))
        }.let { (it as Either.Success).value }
        adapter.loadListener = loadListener()
        adapter.showListener = showListener()
        adapter.rewardListener = object : RewardListener {
            override fun onEarnReward() { events += "reward" }
        }

        adapter.load()
        // load reports asynchronously, and the first event is its result.
        waitFor { events.isNotEmpty() }
        assertTrue(adapter.isReady())
        adapter.show(activity)
        // Idling the main looper lets the show post its dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val content = ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.content)
        val layout = (content as android.view.ViewGroup).getChildAt(0) as LinearLayout
        // The dialog's content holds a LinearLayout: clicking its first child reports the click,
        // and the Button after it gives the reward and then the dismissal, in that order.
        layout.getChildAt(0).performClick()
        (layout.getChildAt(1) as Button).performClick()

        assertEquals(listOf("loaded", "showed", "impression", "clicked", "reward", "dismissed"), events)
    }

    @Test
    fun aPlacementWithoutFillFailsToLoad() {
        val network = (DependencyContainer.mediationNetworkProvider.getWrapper(
            DependencyContainer.initializationResponse!!.instances.single().className
        ) as Either.Success).value.network
        val adapter = runBlocking {
            // With fill false the load fails.
            network.createInterstitialAdapter(mapOf("placement_id" to "nofill-1", "fill" to false), activity.application, WeakReference(activity))
        }.let { (it as Either.Success).value }
        adapter.loadListener = loadListener()

        adapter.load()
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("failed"), events)
        // An unknown class name gives InvalidClassname instead of a wrapper.
        assertEquals(AdapterLoadError.InvalidClassname, (DependencyContainer.mediationNetworkProvider.getWrapper("no.such.Network") as Either.Error).error)
    }

    private fun loadListener() = object : LoadableListener {
        override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
        override fun onFailedToLoad(error: AdapterLoadError) { events += "failed" }
    }

    private fun showListener() = object : AdapterShowListener {
        override fun onShowed() { events += "showed" }
        override fun onClicked() { events += "clicked" }
        override fun onDismissed() { events += "dismissed" }
        override fun onFailedToShow(error: AdapterShowError) { events += "failedToShow" }
        override fun onNetworkImpression(info: AdapterImpressionInfo) { events += "impression" }
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each round.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
