/*
 * Exercises native ads under Robolectric. Each test starts the stub servers, clears the dependency
 * container and initializes the SDK, then loads through NativeAds, which reports by placement, or
 * through the public Native API. The first test loads an ad, renders it into the app's native
 * layout inside a FrameLayout, clicks its call-to-action and checks the event order. Another
 * checks a no-fill failure, and the last drives RetryLoader alone on the main looper's clock.
 * awaitUntil polls while idling the main looper.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.NativeAdUtil
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.RetryLoader
import com.drabenex.xmediator.core.domain.core.RetryPolicy
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/** Native ads load from the stand-in backend's waterfall through the stand-in network and render into the app's layout. */
@RunWith(RobolectricTestRunner::class)
class NativeAdsTest {

    private lateinit var activity: Activity

    @Before
    fun startSdk() {
        StubServers.startAll()
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
        assertEquals(InitResult.Success, init.get())
    }

    @Test
    fun loadsFromTheWaterfallAndRendersIntoTheContainer() {
        val notifier = NativeEventNotifier()
        // The same notifier instance goes to NativeAds and to its wrapper factory.
        val nativeAds = NativeAds(notifier, NativeWrapperFactory(notifier))
        // A plain list, read after awaitUntil's polls; each string names the event, and a load's
        // string also names its waterfall id.
        val events = mutableListOf<String>()
        nativeAds.addListener(object : NativeAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded:$placementId:${loadResult.waterfallId}" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression:${impressionData.adSpace}" }
            override fun onClicked(placementId: String) { events += "clicked" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failed:$showError" }
        })

        nativeAds.load("native-home")
        awaitUntil { events.isNotEmpty() }
        // Exactly one event so far: the load, carrying the waterfall id the stub backend gave.
        assertEquals("loaded:native-home:wf-native-home", events.single())
        // The waterfall request the SDK sent is marked with the native ad type.
        assertEquals("native", XMediatorBackendServer.received("/xmediator/waterfall").last().body.get("ad_type").asString)
        assertTrue(nativeAds.isReady("native-home"))

        val container = FrameLayout(activity)
        activity.setContentView(container)
        // Uses the app's own native layout with the default component id mapping; rendering fills
        // its primary, body and cta views.
        val layout = NativeLayout.LayoutResource(R.layout.ad_native, NativeAdUtil.getDefaultNativeComponentIds())
        // The last argument is the ad space, which shows up in the impression data as "home".
        nativeAds.show(container, "native-home", NativeRenderConfiguration(layout), "home")
        // Shown, the ad gives way to a fresh load for the next show (force refresh on present).
        awaitUntil { events.size >= 4 }
        // Clicking the rendered call-to-action view must come back as the fifth event.
        container.findViewById<TextView>(R.id.cta).performClick()
        awaitUntil { events.size >= 5 }

        // After the first load the order is impression, showed, the reload, then the click, so the
        // impression comes before showed.
        assertEquals(listOf("impression:home", "showed", "loaded:native-home:wf-native-home", "clicked"), events.drop(1))
        // The reload leaves the placement ready again after its ad was shown.
        assertTrue(nativeAds.isReady("native-home"))
        assertEquals("StandIn native-home", container.findViewById<TextView>(R.id.primary).text.toString())
        assertEquals("Native ad for home", container.findViewById<TextView>(R.id.body).text.toString())
        // Rendering puts a single child into the container.
        assertEquals(1, container.childCount)
    }

    @Test
    fun aPlacementWithoutFillFailsToLoadWithItsInstanceResult() {
        // Created through the public API with its refresh timer disabled; onLoaded raises an
        // error, since only a failure is expected.
        val native = Native.create("native-nofill", disableRefreshTimer = true)
        val failure = AtomicReference<Pair<LoadError, LoadResult?>>()
        native.setListener(object : Native.Listener {
            override fun onLoaded(loadResult: LoadResult) = error("no fill expected")
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) = failure.set(loadError to loadResult)
            override fun onShowed() = Unit
            override fun onFailedToShow(showError: ShowError) = Unit
            override fun onDismissed() = Unit
        })

        native.load()
        awaitUntil { failure.get() != null }

        assertEquals(LoadError.NoFill, failure.get().first)
        // The failed load still reports a load result, with one instance whose result is a
        // Failure.
        assertTrue(failure.get().second!!.instances.single() is InstanceResult.Failure)
        assertFalse(native.isReady())
    }

    @Test
    fun aRetryWhoseLoadFailsAtOnceSchedulesTheNextRetry() {
        // RetryLoader is used alone here, with no ad and no SDK call.
        val retry = RetryLoader(RetryPolicy.Enabled(200, 2.0f, 400), AppVisibilityAwareTimer(taskName = "Native-SI-Retry", uuid = "test"))
        var attempts = 0
        // Stands for a load that fails at once. It counts the attempt and, for the first two
        // attempts, schedules the next retry from inside the running retry, so attempts go 1, 2, 3
        // and then stop.
        fun failedLoad() {
            attempts++
            if (attempts < 3) retry.schedule(::failedLoad)
        }

        retry.schedule(::failedLoad)
        // Advancing the main looper's clock by two seconds runs every retry that falls due in that
        // time. Exactly three runs means each retry scheduled from a running one went out, and the
        // third scheduled none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, attempts)
    }

    /**
     * Up to 1000 rounds of idle, check and a 10 ms sleep.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
