/*
 * Checks the prebid step end to end on Robolectric: each test sets system properties naming
 * networks and bid placements, starts the stub servers, initializes the SDK and waits for its
 * networks, then loads a placement and inspects the "prebid" array of the last waterfall request
 * the stub backend received. A shared recorder turns listener callbacks into strings that the
 * tests compare in order. The last test builds prebid actions straight from the container to check
 * a no-fill bid and a timed-out bid. After each test the listener, the properties and the
 * provider's cached networks are cleared, because the SDK objects outlive a test.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ads.AdScreen
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Before a format's waterfall request, the prebid step asks the bidders the init answer names
 * (Stack on the client, AdMob with server tokens) and the request carries what they gave.
 */
@RunWith(RobolectricTestRunner::class)
class PrebidStepTest {
    /**
     * A copy-on-write list, so callbacks can append while the test thread reads it in awaitUntil
     * and in assertions.
     */
    private val events = CopyOnWriteArrayList<String>()
    private lateinit var activity: Activity

    /**
     * One object serves as both the interstitial and the rewarded listener, so each test registers
     * it with whichever format it loads.
     */
    private val recorder = object : FullscreenListener, InterstitialAds.Listener, RewardedAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            // Records the first instance's network name, which is how a test tells which network
            // filled.
            events += "loaded ${loadResult.instances.first().information.name}"
        }
        override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) { events += "failedToLoad ${loadError.message}" }
        override fun onShowed(placementId: String) { events += "showed" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression" }
        override fun onClicked(placementId: String) { events += "clicked" }
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failedToShow ${showError.message}" }
        override fun onEarnedReward(placementId: String) { events += "earnedReward" }
    }

    /** The core keeps the networks it made for the process: the bidders go, so later tests see only theirs. */
    @After
    fun stopBidding() {
        // Without these removals, the format singletons would keep calling this recorder in later
        // tests.
        XMediatorAds.interstitial.removeListener(recorder)
        XMediatorAds.rewarded.removeListener(recorder)
        // Clears every property start and bidderOutcomes may set, including auction_timeout, which
        // start itself never sets.
        listOf("xmediator.networks", "xmediator.bid_placements", "xmediator.auction_timeout").forEach(System::clearProperty)
        // The field is private, so it is opened by reflection; clear() drops every cached network,
        // whereas MaxFromTheBackendTest removes only the ones it named.
        val wrappers = CachingMediationNetworkWrapperProvider::class.java.getDeclaredField("wrappers").apply { isAccessible = true }
        (wrappers.get(DependencyContainer.mediationNetworkProvider) as MutableMap<*, *>).clear()
    }

    private fun start(networks: String, bidPlacements: String) {
        // The properties are set before the stubs start and before the SDK initializes.
        System.setProperty("xmediator.networks", networks)
        System.setProperty("xmediator.bid_placements", bidPlacements)
        StubServers.startAll()
        // Clearing the container makes the initialize below build it again from this test's init
        // answer.
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        // Waits for one more initialized network than start named: "Stack:…" has one non-blank
        // entry, so it waits for 2; for "" split gives [""], with no non-blank entries, so it
        // waits for 1.
        awaitUntil { init.get() != null && DependencyContainer.mediationNetworkProvider.initializedNetworks().size == networks.split(",").count { it.isNotBlank() } + 1 }
    }

    /**
     * last() throws if no waterfall request has reached the stub yet; callers wait for a load
     * event first.
     */
    private fun lastPrebid() = XMediatorBackendServer.received("/xmediator/waterfall").last().body.getAsJsonArray("prebid")

    @Test
    fun aStackBidWinsTheInterstitialWhichLoadsAndShowsThroughStack() {
        start("Stack:" + XMediatorBackendServer.STACK_NETWORK, "interstitial/bid-inter")
        XMediatorAds.interstitial.addListener(recorder)

        XMediatorAds.interstitial.load("bid-inter")
        // The first event may be "loaded" or "failedToLoad"; either one means the waterfall
        // request has been sent.
        awaitUntil { events.isNotEmpty() }
        // single() also checks that exactly one bid went with the request.
        val bid = lastPrebid().single().asJsonObject
        assertEquals("client", bid["type"].asString)
        assertEquals(AdScreen.bidPrice("interstitial All").toFloat(), bid["ecpm"].asFloat)

        XMediatorAds.interstitial.show("bid-inter", activity)
        awaitUntil { AdScreen.shownIn(activity) != null }
        assertEquals("BidMachine interstitial interstitial All", (AdScreen.shownIn(activity) as TextView).text.toString())
        AdScreen.shownIn(activity)!!.performClick()
        awaitUntil { "dismissed" in events }
        // Only the first four events are compared, so anything recorded after "dismissed" does not
        // matter.
        assertEquals(listOf("loaded Stack", "showed", "impression", "dismissed"), events.take(4))
    }

    @Test
    fun anAdMobServerTokenWinsTheBackendsAuctionAndTheRewardedLoadsThroughAdMob() {
        start("AdMob:" + XMediatorBackendServer.ADMOB_NETWORK, "rewarded/bid-reward")
        XMediatorAds.rewarded.addListener(recorder)

        XMediatorAds.rewarded.load("bid-reward")
        awaitUntil { events.isNotEmpty() }

        val token = lastPrebid().single().asJsonObject
        assertEquals("server", token["type"].asString)
        // A server-token entry carries a non-empty buyer_uid in its params instead of a price.
        assertTrue(token["params"].asJsonObject["buyer_uid"].asString.isNotEmpty())
        assertEquals(listOf("loaded AdMob"), events)
    }

    @Test
    fun bidderOutcomes() {
        // Without bidders in the init answer, the request carries no bids and the waterfall fills.
        start("", "")
        XMediatorAds.interstitial.addListener(recorder)
        XMediatorAds.interstitial.load("plain-inter")
        awaitUntil { events.isNotEmpty() }
        // With no bidders, the prebid array is present but empty.
        assertEquals(0, lastPrebid().size())
        assertEquals("loaded StandIn", events.single())
        // Called mid-test to reset the listener, properties and cached networks before the second
        // start; because it also clears auction_timeout, that property is set only after this
        // call.
        stopBidding()

        // A Stack bid that gets no fill is reported as that instance's error.
        System.setProperty("xmediator.auction_timeout", "300")
        start("Stack:" + XMediatorBackendServer.STACK_NETWORK, "rewarded/nofill-reward,rewarded/slow-reward")
        // Builds the rewarded prebid action directly from the container, skipping the format's
        // load, so the test can read each client bid's result and elapsed time.
        val app = RuntimeEnvironment.getApplication()
        fun prebid(placementId: String) = DependencyContainer.createPrebidAction(
            placementId, ServerBidderAdapterFactory(AdType.REWARDED), BidderAdapterFactory(AdType.REWARDED, null), app, "test",
        )
        val failed = com.drabenex.xmediator.mediation.drive { prebid("nofill-reward").invoke() }.clientBidResults.single()
        assertTrue(((failed.result as Either.Error).error as InstanceError.AdapterError).message.contains("No fill for rewarded nofill-reward"))

        // One that does not answer within the auction timeout (the main thread that would deliver
        // it is blocked here) is a Timeout lasting the whole timeout.
        val slow = runBlocking { prebid("slow-reward").invoke() }.clientBidResults.single()
        assertEquals(InstanceError.Timeout, (slow.result as Either.Error).error)
        // The exact Duration(300) matches the auction_timeout of 300 set before this start.
        assertEquals(Duration(300), slow.elapsed)
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep, so roughly ten seconds plus idle time. Each round
     * first runs the main looper's queued tasks, where the SDK's callbacks arrive.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // The message carries the events recorded so far, to show how far the flow got.
        throw AssertionError("timed out; events so far: $events")
    }
}
