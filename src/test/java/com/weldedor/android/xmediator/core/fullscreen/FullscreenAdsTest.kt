/*
 * Drives the interstitial, rewarded and app-open facades end to end under Robolectric and asserts
 * the exact order of listener callbacks. Each test gets a freshly initialized SDK from startSdk.
 * It then builds a facade whose notifier is also handed to the wrapper factory, so the wrapper's
 * events reach the listeners added through the facade. Recorder turns every callback into one
 * string in the shared events list. awaitUntil pumps the main looper until an expected event
 * appears, and tap clicks views inside the latest shown dialog.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * The fullscreen formats load from the backend stand-in through the stand-in network, show as
 * the network's dialog and report each step to the app's listeners, wired as DIComponent wires
 * them.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenAdsTest {

    /**
     * Rebuilt by startSdk before every test; used both to initialize the SDK and as the activity
     * each ad is shown on.
     */
    private lateinit var activity: Activity
    /**
     * A copy-on-write list lets callbacks append while awaitUntil iterates it for its checks and
     * its timeout message without a ConcurrentModificationException.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Only the fallback test reads this, through single(), so exactly one successful load must
     * happen there.
     */
    private val loadResults = CopyOnWriteArrayList<LoadResult>()

    /**
     * Open so each test can mix in its format's Listener interface and add overrides such as
     * onEarnedReward; inner so the callbacks reach the test's events list.
     */
    private open inner class Recorder : FullscreenListener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            // The count is the number of waterfall instances tried: "loaded inter-fallback 2"
            // means one failed instance and one filled one.
            events += "loaded $placementId ${loadResult.instances.size}"
            loadResults += loadResult
        }
        override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {
            events += "failedToLoad $placementId ${loadError.message}"
        }
        override fun onShowed(placementId: String) { events += "showed" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            // Takes the placement id from the ImpressionData rather than the callback argument, so
            // "impression inter-1" also checks what the impression data carries.
            events += "impression ${impressionData.placementId}"
        }
        override fun onClicked(placementId: String) { events += "clicked" }
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) {
            events += "failedToShow $placementId ${showError.message}"
        }
    }

    @Before
    fun startSdk() {
        StubServers.startAll()
        // Clearing the container means no initialization or capping state from an earlier test
        // carries over.
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        // The init callback may arrive after the call returns, so the result is captured and
        // polled rather than read directly.
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
        assertEquals(InitResult.Success, init.get())
    }

    @Test
    fun interstitialLoadsShowsAndLoadsTheNextAfterDismiss() {
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : Recorder(), InterstitialAds.Listener {})

        ads.load("inter-1")
        awaitUntil { events.isNotEmpty() }
        // The last waterfall request the backend received must name the placement that was loaded.
        assertEquals("inter-1", XMediatorBackendServer.received("/xmediator/waterfall").last().placementId)
        assertTrue(ads.isReady("inter-1"))

        ads.show("inter-1", activity)
        // The dialog exists only once the ad has shown, so the taps wait for the impression.
        awaitUntil { "impression inter-1" in events }
        // Button extends TextView, so it is excluded here: the plain text view produces "clicked"
        // and the Button then dismisses the dialog.
        tap { it is TextView && it !is Button }
        tap { it is Button }
        // Six events, because after the dismiss the auto-loading factory loads inter-1 again and a
        // second "loaded inter-1 1" arrives.
        awaitUntil { events.size >= 6 }

        assertEquals(
            listOf("loaded inter-1 1", "showed", "impression inter-1", "clicked", "dismissed", "loaded inter-1 1"),
            events,
        )
        assertTrue(ads.isReady())
    }

    @Test
    fun rewardedEarnsItsRewardBeforeItIsDismissed() {
        val notifier = FullscreenEventNotifier<RewardedAds.Listener>()
        val ads = RewardedAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(RewardedFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : Recorder(), RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) { events += "earnedReward" }
        })

        ads.load("reward-1")
        awaitUntil { events.isNotEmpty() }
        // Shown without a placement id while only reward-1 is loaded.
        ads.show(activity)
        awaitUntil { "impression reward-1" in events }
        tap { it is Button }
        awaitUntil { "dismissed" in events }

        // Only the first five events are compared, since further events may follow the dismiss;
        // the reward must come before "dismissed".
        assertEquals(listOf("loaded reward-1 1", "showed", "impression reward-1", "earnedReward", "dismissed"), events.take(5))
    }

    @Test
    fun appOpenShowsOnceLoaded() {
        val notifier = FullscreenEventNotifier<AppOpenAds.Listener>()
        val ads = AppOpenAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(AppOpenFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : Recorder(), AppOpenAds.Listener {})

        // Showing before any load fails at once with "Not requested"; that failure is the first
        // event.
        ads.show("open-1", activity)
        awaitUntil { events.isNotEmpty() }
        ads.load("open-1")
        // The second event is the load of open-1, after which the same show call succeeds.
        awaitUntil { events.size >= 2 }
        ads.show("open-1", activity)
        awaitUntil { "impression open-1" in events }
        tap { it is Button }
        awaitUntil { "dismissed" in events }

        assertEquals(
            listOf("failedToShow open-1 Not requested", "loaded open-1 1", "showed", "impression open-1", "dismissed"),
            events.take(5),
        )
    }

    @Test
    fun aPlacementWithoutFillFailsToLoadAndCannotShow() {
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : Recorder(), InterstitialAds.Listener {})

        ads.load("inter-nofill")
        awaitUntil { events.isNotEmpty() }
        // A no-fill load leaves nothing ready for this placement.
        assertFalse(ads.isReady("inter-nofill"))
        ads.show("inter-nofill", activity)
        awaitUntil { events.size >= 2 }

        // The show after a failed load reports "Not requested", the same message as a show with no
        // load at all.
        assertEquals(listOf("failedToLoad inter-nofill No fill", "failedToShow inter-nofill Not requested"), events)
    }

    @Test
    fun aWaterfallFallsThroughToTheNextInstanceWhenOneDoesNotFill() {
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        ads.addListener(object : Recorder(), InterstitialAds.Listener {})

        ads.load("inter-fallback")
        awaitUntil { events.isNotEmpty() }

        assertEquals(listOf("loaded inter-fallback 2"), events)
        // Instances keep waterfall order: the non-filling instance is tried first, and its failure
        // is followed by the filled one.
        val (first, second) = loadResults.single().instances
        assertEquals("standin-nofill-inter-fallback", first.information.id)
        assertTrue(first is InstanceResult.Failure)
        assertEquals("standin-inter-fallback", second.information.id)
        assertTrue(second is InstanceResult.Success)
        assertTrue(ads.isReady("inter-fallback"))
    }

    @Test
    fun anAppOpenLoadBeforeTheSdkStartedFailsToLoad() {
        // Clearing after startSdk has run leaves the global facade with an uninitialized SDK,
        // which yields the failure message below.
        DependencyContainer.clear()
        val recorder = object : Recorder(), AppOpenAds.Listener {}
        // XMediatorAds.appOpen is shared across tests, so the listener is removed once its event
        // has been recorded.
        XMediatorAds.appOpen.addListener(recorder)

        XMediatorAds.appOpen.load("open-1")
        awaitUntil { events.isNotEmpty() }
        XMediatorAds.appOpen.removeListener(recorder)

        assertEquals(
            listOf("failedToLoad open-1 Request failed: XMediator has not been initialized yet. Make sure to call XMediator.initialize()"),
            events,
        )
    }

    /**
     * Clicks the first matching view in the latest dialog, then idles the main looper so the
     * click's callbacks run before the test goes on.
     */
    private fun tap(match: (View) -> Boolean) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        find(root, match)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        // The search is depth-first and pre-order: the first match found in child order is
        // returned, and a match on the root itself wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep, about ten seconds plus idle time, and fails with
     * the events seen so far on timeout.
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
