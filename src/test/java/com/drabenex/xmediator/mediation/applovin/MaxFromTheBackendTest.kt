package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ads.AdScreen
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/** With the backend naming a network, the SDK starts it from the init answer and the app's interstitial placement shows through it. */
@RunWith(RobolectricTestRunner::class)
class MaxFromTheBackendTest {
    /**
     * A copy-on-write list, so callbacks can append while awaitUntil reads it.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * The same class name is used to name the network to the backend and, after each test, to
     * remove it from the cache.
     */
    private val mintegral = "com.drabenex.xmediator.mediation.mintegral.XMediatorMintegralMediationNetwork"

    /** The core keeps the networks it made for the process: those named here go, so later tests see only theirs. */
    @After
    fun stopMediatingTheNamedNetworks() {
        // Clears the networks property set by showInterstitial.
        System.clearProperty("xmediator.networks")
        val wrappers = CachingMediationNetworkWrapperProvider::class.java.getDeclaredField("wrappers").apply { isAccessible = true }
        (wrappers.get(DependencyContainer.mediationNetworkProvider) as MutableMap<*, *>).keys.removeAll(setOf(XMediatorBackendServer.APPLOVIN_MAX_NETWORK, mintegral))
    }

    @Test
    fun anAppPlacementLoadsAndShowsThroughTheMaxNetworkTheBackendNamesFirst() {
        // The property value takes the form "Name:className".
        assertEquals("AppLovin MAX interstitial", showInterstitial("AppLovin:" + XMediatorBackendServer.APPLOVIN_MAX_NETWORK, "inter-1"))
        // Only the first four events are compared.
        assertEquals(listOf("loaded inter-1", "showed", "impression", "dismissed"), events.take(4))
    }

    /** Mintegral loads only with an activity: the core hands its adapters the app's current one. */
    @Test
    fun aNetworkThatLoadsWithAnActivityGetsTheAppsActivity() {
        // The shown text names the placement, so this ad was served by the network that needs an
        // activity.
        assertEquals("Mintegral interstitial inter-2", showInterstitial("Mintegral:$mintegral", "inter-2"))
    }

    /** Starts the SDK with the backend naming [networks], loads the placement's interstitial, shows it and closes it. */
    private fun showInterstitial(networks: String, placementId: String): String {
        // The property is set before the stubs start and before the SDK initializes.
        System.setProperty("xmediator.networks", networks)
        StubServers.startAll()
        // Clearing the container makes the initialize below build it again from this init answer.
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        // Only the init callback is awaited, not the networks' own starts.
        awaitUntil { init.get() != null }

        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        // A separate InterstitialAds on a fresh notifier, so this listener is not added to the
        // format singleton; the capping engine is read after initialize, from the container just
        // rebuilt.
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : FullscreenListener, InterstitialAds.Listener {
            // Records the placement id rather than an instance name.
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId" }
            override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { events += "failedToLoad ${loadError.message}" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression" }
            override fun onClicked(placementId: String) { events += "clicked" }
            override fun onDismissed(placementId: String) { events += "dismissed" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failedToShow ${showError.message}" }
        })
        ads.load(placementId)
        // If the first event is "failedToLoad", the show below fails and the wait for the ad view
        // times out, with the events in the message.
        awaitUntil { events.isNotEmpty() }
        ads.show(placementId, activity)
        awaitUntil { AdScreen.shownIn(activity) != null }
        // The view's text is read before the click closes the ad.
        val shown = (AdScreen.shownIn(activity) as TextView).text.toString()
        AdScreen.shownIn(activity)!!.performClick()
        awaitUntil { "dismissed" in events }
        return shown
    }

    /**
     * Up to 1000 rounds: each runs the main looper's queued tasks, checks the condition, then
     * sleeps 10 ms.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; events so far: $events")
    }
}
