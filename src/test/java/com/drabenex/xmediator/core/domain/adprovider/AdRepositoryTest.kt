/*
 * Tests the repository that keeps loaded ads ready per placement, at two levels. The first test
 * goes through the whole SDK: a system property naming inter-repo is set, the SDK starts against
 * StubServers, and an InterstitialAds assembled by hand loads, shows and dismisses that placement.
 * DependencyContainer is then asked which provider service each placement gets. The other two
 * tests build an AdRepositoryFacade directly over a provider whose load calls a lambda, so they
 * can count fills and time retries without any backend. After each test the property, the facade's
 * work and the container are all cleared, since each outlives a single test.
 */
package com.drabenex.xmediator.core.domain.adprovider

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFacade
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheSize
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Concurrency
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Placement
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.adprovider.waterfall.LoadableResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
 * A placement the init answer's ad repository settings name loads from the repository of its
 * cache type: filled through the waterfall at start, kept in the cache, handed to the load that
 * asks, refilled once the ad is done, and filled again after a growing wait when a fill fails.
 */
@RunWith(RobolectricTestRunner::class)
class AdRepositoryTest {

    /**
     * Listener callbacks may append from other threads while awaitUntil reads the list on the test
     * thread.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Kept so forget can cancel the facade's background fill work once the test ends.
     */
    private var facade: AdRepositoryFacade? = null

    @After
    fun forget() {
        System.clearProperty("xmediator.adrepository")
        facade?.cancel()
        DependencyContainer.clear()
    }

    @Test
    fun anInterstitialTheInitAnswerPutsInTheRepositoryIsFilledAtStartAndShownFromTheCache() {
        // The property is set before the servers start and the SDK initializes, so the start
        // already sees inter-repo in the repository settings.
        System.setProperty("xmediator.adrepository", "itt:inter-repo")
        StubServers.startAll()
        DependencyContainer.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
        // The repository fills its placement through the waterfall before any load asks for it.
        awaitUntil { waterfallRequests("inter-repo") == 1 }
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        // The same notifier goes to the wrapper factory and to InterstitialAds, so events from the
        // shown ad reach the listener added below.
        val ads = InterstitialAds(
            notifier,
            FullscreenAds(AutoLoadingAdFactory(InterstitialFullscreenWrapperFactory(notifier)), DependencyContainer.cappingEngineHolder.value),
        )
        // Only the events the test checks are recorded; impressions and clicks are ignored.
        ads.addListener(object : FullscreenListener, InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId" }
            override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { events += "failedToLoad" }
            override fun onShowed(placementId: String) { events += "showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) {}
            override fun onClicked(placementId: String) {}
            override fun onDismissed(placementId: String) { events += "dismissed" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failedToShow" }
        })

        ads.load("inter-repo")
        awaitUntil { events.isNotEmpty() }
        ads.show("inter-repo", activity)
        awaitUntil { "showed" in events }
        // Clicks the first Button in the newest dialog, which the test expects to dismiss the
        // shown ad.
        tapButton()
        awaitUntil { "dismissed" in events }

        // Only the first three events are compared, so anything recorded after the dismissal does
        // not affect the test.
        assertEquals(listOf("loaded inter-repo", "showed", "dismissed"), events.take(3))
        // Only the placement named in the repository settings gets the repository-backed service;
        // another placement such as inter-1 gets the manual one.
        assertTrue(DependencyContainer.createFullscreenAd(AdType.INTERSTITIAL, "inter-repo").adProviderService is RepositoryAdProviderService)
        assertTrue(DependencyContainer.createFullscreenAd(AdType.INTERSTITIAL, "inter-1").adProviderService is ManualAdProviderService)
    }

    @Test
    fun aLoadTakesTheCachedAdAndTheDoneAdIsRefilled() = runBlocking {
        val filled = CopyOnWriteArrayList<FakeAd>()
        // Each fill makes a new FakeAd and records it, so filled[n] is the ad from the (n+1)th
        // fill.
        val service = startRepository { FakeAd().also { filled += it }.result(it) }
        // One fill happens at start, before any load asks.
        awaitUntil { filled.size == 1 }

        val first = service.load(AdRequest("p1", CustomProperties()))
        // The load returns the ad filled at start without triggering a new fill.
        assertSame(filled[0], (first as Either.Success).value.loadable)
        // Releasing the placement starts a refill, seen as a second recorded ad, and the next load
        // returns that new ad.
        service.releaseAd("p1")
        awaitUntil { filled.size == 2 }
        val second = service.load(AdRequest("p1", CustomProperties()))

        assertSame(filled[1], (second as Either.Success).value.loadable)
    }

    @Test
    fun aFailedFillIsTriedAgainAfterAWaitThatGrows() {
        val tries = CopyOnWriteArrayList<Long>()
        // With this policy the waits between tries are at least 100 ms and then at least 200 ms,
        // as asserted below.
        startRepository(RetryPolicy(100L, 3, 2)) {
            tries += System.currentTimeMillis()
            // The first two fills fail with a request error and the third succeeds, so exactly
            // three tries are expected.
            if (tries.size < 3) WaterfallError.RequestFailed(HttpError.Unexpected("no fill")).error() else FakeAd().result(it)
        }
        awaitUntil { tries.size == 3 }
        // After the successful third fill, another 300 ms passes without a fourth try.
        Thread.sleep(300)

        assertEquals(3, tries.size)
        assertTrue(tries[1] - tries[0] >= 100)
        assertTrue(tries[2] - tries[1] >= 200)
    }

    /**
     * Builds a facade over a provider that forwards each load to fill, with one fill request for
     * placement p1 in the interstitial cache, starts it, and returns a service reading from that
     * cache.
     */
    private fun startRepository(
        retry: RetryPolicy = RetryPolicy(100L, 3, 2),
        fill: (AdRequest) -> Either<WaterfallError, LoadResultSource>,
    ): RepositoryAdProviderService {
        val provider = object : AdProviderService {
            override suspend fun load(adRequest: AdRequest) = fill(adRequest)
            // The inner provider's releaseAd does nothing; the refill tested above goes through
            // the returned service's releaseAd.
            override fun releaseAd(placementId: String) = Unit
        }
        val dispatchers = CoroutineDispatchers()
        val facade = AdRepositoryFacade({ provider }, dispatchers).also { facade = it }
        val fillRequest = AdFillRequest(listOf(Placement("p1", false, false)), emptyList(), CacheSize(1, 2), retry, Concurrency(1), AdCacheType.interstitial)
        val config = AdRepositoryConfig(listOf(fillRequest), null, null, null)
        InitializationRepository.adRepositoryConfig = config
        // start runs to completion before the service is built.
        runBlocking { facade.start(config) }
        return RepositoryAdProviderService(facade.get(AdCacheType.interstitial), AdCacheType.interstitial, dispatchers)
    }

    /** A loaded interstitial as an adapter holds it: ready until it is destroyed. */
    private class FakeAd : Loadable, Showable {
        override var loadListener: LoadableListener? = null
        override var showListener: AdapterShowListener? = null
        /**
         * Set by destroy and never reset, so isReady stays false once the ad is destroyed.
         */
        private var destroyed = false
        override fun load() = Unit
        override fun destroy() { destroyed = true }
        override fun isReady() = !destroyed
        override fun show(activity: Activity) = Unit

        /**
         * Wraps this ad in a successful LoadableResult; the id includes nanoTime so each result
         * gets its own id, and the placement and custom properties come from the request.
         */
        fun result(request: AdRequest): Either<WaterfallError, LoadResultSource> = LoadableResult(
            this,
            InternalLoadResult(
                id = "lr-${System.nanoTime()}", placementId = request.placementId, waterfallId = "wf", instances = emptyList(),
                adLifecycle = AdLifecycle("al"), extras = emptyMap(), stats = emptyMap(), customProperties = request.customProperties,
                notifyParams = null, adConfiguration = AdConfiguration(), viewabilityConfiguration = null,
                adType = AdType.INTERSTITIAL, waterfallInfo = WaterfallInfo(),
            ),
        ).success()
    }

    /**
     * Counts the waterfall requests the backend recorded for one placement.
     */
    private fun waterfallRequests(placementId: String) =
        XMediatorBackendServer.received("/xmediator/waterfall").count { it.placementId == placementId }

    private fun tapButton() {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        find(root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first in child order: returns the first Button found, or null when the tree holds
     * none.
     */
    private fun find(view: View): View? {
        if (view is Button) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // Up to 1000 rounds of idling the main looper and a 10 ms sleep; on timeout the error
        // lists the events recorded so far.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; events so far: $events")
    }
}
