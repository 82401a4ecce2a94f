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

/** With the backend naming AppLovin MAX, the SDK starts it from the init answer and a MAX placement's interstitial shows through it. */
@RunWith(RobolectricTestRunner::class)
class MaxFromTheBackendTest {
    private val events = CopyOnWriteArrayList<String>()

    /** The core keeps the networks it made for the process: the MAX one goes, so later tests see only theirs. */
    @After
    fun stopMediatingMax() {
        System.clearProperty("xmediator.networks")
        val wrappers = CachingMediationNetworkWrapperProvider::class.java.getDeclaredField("wrappers").apply { isAccessible = true }
        (wrappers.get(DependencyContainer.mediationNetworkProvider) as MutableMap<*, *>).remove(XMediatorBackendServer.APPLOVIN_MAX_NETWORK)
    }

    @Test
    fun aMaxPlacementLoadsAndShowsThroughTheMaxNetwork() {
        System.setProperty("xmediator.networks", "AppLovin:" + XMediatorBackendServer.APPLOVIN_MAX_NETWORK)
        StubServers.startAll()
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }

        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : FullscreenListener, InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId" }
            override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { events += "failedToLoad ${loadError.message}" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression" }
            override fun onClicked(placementId: String) { events += "clicked" }
            override fun onDismissed(placementId: String) { events += "dismissed" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failedToShow ${showError.message}" }
        })
        ads.load("max-inter-1")
        awaitUntil { events.isNotEmpty() }
        ads.show("max-inter-1", activity)
        awaitUntil { AdScreen.shownIn(activity) != null }
        assertEquals("AppLovin MAX interstitial", (AdScreen.shownIn(activity) as TextView).text.toString())
        AdScreen.shownIn(activity)!!.performClick()
        awaitUntil { "dismissed" in events }
        assertEquals(listOf("loaded max-inter-1", "showed", "impression", "dismissed"), events.take(4))
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; events so far: $events")
    }
}
