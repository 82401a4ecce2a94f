/*
 * Checks the client-to-server Pangle network, where a bid is taken first and its local params are
 * then handed to the ad adapter. The first test gets a rewarded bid for slot 990, checks its price
 * against AdScreen.bidPrice, and shows the ad built from that bid. The second checks that an
 * adaptive banner bid is refused and that creating an adapter with no bid params fails.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class PangleC2SNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.pangle.XMediatorPangleC2SNetwork")

    /**
     * The second field is the id prefixed with bid-, so slot("990") is BidSlot("990", "bid-990",
     * null, "req-1", null).
     */
    private fun slot(id: String) = BidSlot(id, "bid-$id", null, "req-1", null)

    @Test
    fun rewardedBidCarriesItsAdToTheRendererThatShowsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(mapOf("app_id" to "PAG-1"), app, WeakReference(activity)) }.orFail()
        // An empty params map still answers true once the network has been started.
        assertEquals(true, drive { network.isInitialized(emptyMap(), app) }.orFail())

        val bidder = drive { (network as ClientBidderNetwork).createVideoBidderAdapter(BidderConfiguration(slot("990"))) }.orFail()
        val bid = drive { bidder.getBids() }.orFail()
        // The bid's ecpm must equal the price AdScreen gives for slot 990, converted to Float.
        assertEquals(AdScreen.bidPrice("990").toFloat(), bid.ecpm)

        val rewarded = drive { network.createRewardedAdapter(bid.localParams, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        rewarded.loadListener = events
        rewarded.showListener = events
        rewarded.rewardListener = events
        rewarded.load()
        // No looper is run between load and isReady, so the ad from the bid is expected to be
        // ready as soon as load returns.
        assertTrue(rewarded.isReady())
        rewarded.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), events.events)
    }

    @Test
    fun adaptiveBannerIsNotBidAndRenderWithoutAuctionFails() {
        drive { network.initialize(mapOf("app_id" to "PAG-1"), app, WeakReference(null)) }.orFail()
        val bidder = drive {
            (network as ClientBidderNetwork).createBannerBidderAdapter(BannerBidderConfiguration(BannerSize.Adaptive(360, 60, null), slot("991")))
        }.orFail()
        val bid = drive { bidder.getBids() }
        // The 360 by 60 adaptive size appears in the error text as Adaptive(360x60).
        assertEquals(AdapterLoadError.AdapterError("Pangle banner does not support Adaptive(360x60)."), (bid as Either.Error).error)

        val render = drive { network.createInterstitialAdapter(emptyMap(), app, WeakReference(null)) }
        // An empty map carries no params from an auction, which the network reports as
        // RequestFailed with message no_auction.
        assertEquals(AdapterLoadError.RequestFailed(message = "no_auction"), (render as Either.Error).error)
    }
}
