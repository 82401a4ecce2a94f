/*
 * Drives banner ads end to end under Robolectric. Each test starts the stub servers, clears the
 * dependency container and initializes the SDK on a fresh activity. It then loads banners either
 * through BannerAds, whose listeners receive the placement id, or through the public Banner API.
 * Outcomes are checked from the event strings the listeners append to one shared list, and from
 * the waterfall requests the stub backend recorded. Every wait goes through awaitUntil, which
 * idles the main looper before each check. Tests that change client toggles, backend toggles or
 * the refresh interval restore them in a finally block.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * A banner loads its placement's waterfall from the backend stand-in, through the stand-in
 * network's banner adapter, and the ad's view shows in the banner's view.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdsTest {

    private lateinit var activity: Activity
    /**
     * Listener callbacks append to this list, and the test thread and awaitUntil's failure message
     * read it; a copy-on-write list lets a read iterate while a callback appends. Its strings are
     * what the tests compare, so their exact format matters.
     */
    private val events = CopyOnWriteArrayList<String>()

    /**
     * Runs before every test, and runs again inside one test that first changes the backend
     * toggles. Clearing the container after starting the stub servers drops SDK state left by an
     * earlier test, so initialize runs from scratch. The test fails here unless initialization
     * answers Success.
     */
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
    fun bannerLoadsAndShowsTheNetworksView() {
        val notifier = BannerEventNotifier()
        // The same notifier instance goes to BannerAds and to the wrapper factory it is built
        // with.
        val ads = BannerAds(notifier, BannerWrapperFactory(notifier))
        // onImpression is left empty, so the list holds only the load and the click, as the final
        // assertion expects. The load string carries the number of instances in the load result,
        // one here.
        ads.addListener(object : BannerAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) {
                events += "loaded $placementId ${loadResult.instances.size}"
            }
            override fun onClicked(placementId: String) { events += "clicked $placementId" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
        })

        ads.create("banner-1", Banner.Size.Phone)
        // The first event is the load; the last waterfall request the stub recorded must name this
        // placement.
        awaitUntil { events.isNotEmpty() }
        assertEquals("banner-1", XMediatorBackendServer.received("/xmediator/waterfall").last().placementId)
        assertTrue(ads.isReady("banner-1"))

        // The double bang fails the test if the placement has no view after loading.
        val view = ads.getView("banner-1")!!
        activity.setContentView(view)
        val ad = find(view) { it is TextView } as TextView
        assertEquals("Banner ad: banner-1", ad.text.toString())
        // isShown is only true once the view and all its ancestors are visible and attached to a
        // window, which setContentView provides.
        assertTrue(ad.isShown)
        // The click must come back through the listener as a second event, after the load.
        ad.performClick()
        awaitUntil { events.size >= 2 }

        assertEquals(listOf("loaded banner-1 1", "clicked banner-1"), events)
    }

    @Test
    fun aPlacementWithoutFillFailsToLoad() {
        // Uses the public Banner API directly, without BannerAds, so its listener gets no
        // placement id.
        val banner = Banner.create("banner-nofill", Banner.Size.Phone)
        banner.listener = object : Banner.Listener {
            override fun onLoaded(loadResult: LoadResult) { events += "loaded" }
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                // The expected string reads the message "No fill" and a load result with one
                // instance, so a no-fill load still reports the instance it tried.
                events += "failedToLoad ${loadError.message} ${loadResult?.instances?.size}"
            }
        }

        banner.load()
        awaitUntil { events.isNotEmpty() }

        assertEquals(listOf("failedToLoad No fill 1"), events)
        // A failed load leaves the banner not ready; the test destroys it itself, since no
        // teardown does.
        assertFalse(banner.isReady())
        banner.destroy()
    }

    @Test
    fun withTheMinimumDurationABannerLoadsAgainOnceItsImpressionIsCounted() {
        // These are client-side toggles, unlike the backend's TOGGLES map used in another test;
        // the finally block resets them so later tests run without them.
        XMediatorToggles.setToggles(setOf("banner_minimum_duration_enabled", "banner_network_missing_impression"))
        val banner = Banner.create("banner-minimum", Banner.Size.Phone)
        try {
            banner.listener = object : Banner.Listener {
                override fun onLoaded(loadResult: LoadResult) { events += "loaded" }
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { events += "failedToLoad" }
                override fun onImpression(impressionData: ImpressionData) { events += "impression" }
            }
            banner.load()
            awaitUntil { "loaded" in events }
            // Showing the loaded banner's view is what lets its impression be counted.
            activity.setContentView(banner.getView())
            awaitUntil { "impression" in events }

            // The shown ad's impression is counted, so a new load is no longer held back (the tracker
            // finishes just after it reports the impression, so the load is asked again until it goes out).
            awaitUntil { banner.load(); XMediatorBackendServer.received("/xmediator/waterfall").count { it.placementId == "banner-minimum" } >= 2 }
        } finally {
            // Cleanup order: drop the toggles, take the banner off screen by replacing the content
            // view, then destroy it.
            XMediatorToggles.setToggles(emptySet())
            activity.setContentView(View(activity))
            banner.destroy()
        }
    }

    /** Records the banner events of [ads], the impressions and loads by placement. */
    private fun record(ads: BannerAds) = ads.addListener(object : BannerAds.Listener {
        // Records only loads and impressions, and the load string has no instance count, unlike
        // the first test's listener.
        override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression $placementId" }
    })

    @Test
    fun aBannerCountsItsImpressionOnlyOnceItsViewIsShown() {
        val notifier = BannerEventNotifier()
        val ads = BannerAds(notifier, BannerWrapperFactory(notifier))
        record(ads)
        ads.create("banner-view", Banner.Size.Phone)
        awaitUntil { events.isNotEmpty() }

        // Loaded but not on screen: more than the viewability time passes without an impression.
        repeat(15) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        // Fifteen rounds of a 100 ms sleep followed by idling take at least 1.5 s of wall time,
        // yet only the load may be recorded.
        assertEquals(listOf("loaded banner-view"), events)

        // Attaching the view is the only change, and it alone must bring the impression.
        activity.setContentView(ads.getView("banner-view")!!)
        awaitUntil { "impression banner-view" in events }
        assertEquals(listOf("loaded banner-view", "impression banner-view"), events)
    }

    @Test
    fun aShownBannerRefreshesAtTheIntervalTheBackendSets() {
        // The stub backend is told to answer a 400 ms refresh interval; the finally block sets it
        // back to 0.
        XMediatorBackendServer.bannerRefreshMillis = 400
        try {
            val notifier = BannerEventNotifier()
            val ads = BannerAds(notifier, BannerWrapperFactory(notifier))
            record(ads)
            ads.create("banner-refresh", Banner.Size.Phone)
            // The view is attached right after create, before the load is awaited, so getView must
            // already return a view at this point.
            activity.setContentView(ads.getView("banner-refresh")!!)

            // The refresh timers count on the main looper while the view is shown.
            awaitUntil {
                // Each poll moves the looper's clock on by 200 ms, so a 400 ms refresh falls due
                // about every second poll. Two loads means the first load and at least one
                // refresh.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                events.count { it == "loaded banner-refresh" } >= 2
            }
            // The refresh is also seen at the backend, as at least two waterfall requests for this
            // placement.
            assertTrue(XMediatorBackendServer.received("/xmediator/waterfall").count { it.placementId == "banner-refresh" } >= 2)
        } finally {
            XMediatorBackendServer.bannerRefreshMillis = 0L
            // Off screen, the banner's refresh timers pause.
            activity.setContentView(View(activity))
        }
    }

    @Test
    fun withNetworkMissingImpressionOnAnImpressionKeepsTheBannersAdSpace() {
        // The SDK reads its toggles from the backend's answer at start, so startSdk runs again
        // after the entry is set, restarting from a cleared container.
        XMediatorBackendServer.TOGGLES["org1-app1"] = setOf("banner_network_missing_impression")
        try {
            startSdk()
            val notifier = BannerEventNotifier()
            val ads = BannerAds(notifier, BannerWrapperFactory(notifier))
            ads.addListener(object : BannerAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId" }
                override fun onImpression(placementId: String, impressionData: ImpressionData) {
                    events += "impression ${impressionData.adSpace}"
                }
            })
            ads.create("banner-space", Banner.Size.Phone)
            // The ad space is set right after create, while the load is still under way, and it
            // still reaches the impression data.
            ads.setAdSpace("banner-space", "home")
            awaitUntil { events.isNotEmpty() }

            activity.setContentView(ads.getView("banner-space")!!)
            awaitUntil { events.size >= 2 }
            // The impression string carries the ad space, so "impression home" shows the ad space
            // was kept.
            assertEquals(listOf("loaded banner-space", "impression home"), events)
        } finally {
            XMediatorBackendServer.TOGGLES.remove("org1-app1")
        }
    }

    /**
     * Pre-order depth-first search: the view itself, then each child subtree in index order.
     * Returns the first match, or null when none matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep between, ten seconds or more in all. It idles the
     * main looper before each check so posted callbacks run. The timeout message includes the
     * events seen so far.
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
