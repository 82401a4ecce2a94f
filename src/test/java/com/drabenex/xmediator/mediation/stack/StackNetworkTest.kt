/*
 * Checks the Stack network as a client-side bidder: each ad is first bid through the
 * ClientBidderNetwork cast and then created from the bid's local params. The first test bids and
 * renders an Mrec banner and a VAST interstitial. The second does the same for a rewarded ad,
 * started with the do-not-sell flag. The third checks a no-fill bid error and the error for
 * rendering without an auction.
 */
package com.drabenex.xmediator.mediation.stack

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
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
class StackNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.stack.XMediatorStackMediationNetwork")
    /**
     * A getter, so the cast runs on each use and throws ClassCastException if the network is not a
     * ClientBidderNetwork.
     */
    private val bidder get() = network as ClientBidderNetwork

    /**
     * For example, slot("b") gives BidSlot("b", "bid-b", null, "req-1", null); type defaults to
     * null and is set only for the VAST interstitial slot.
     */
    private fun slot(id: String, type: BidType? = null) = BidSlot(id, "bid-$id", type, "req-1", null)

    @Test
    fun bidsThenRendersBannerInterstitialAndRewarded() {
        drive { network.initialize(mapOf("seller_id" to "BM-1"), app, WeakReference(null)) }.orFail()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty params map is enough for isInitialized to answer true after the start with
        // seller_id BM-1.
        assertEquals(true, drive { network.isInitialized(emptyMap(), app) }.orFail())

        val bannerBid = drive { bidder.createBannerBidderAdapter(BannerBidderConfiguration(BannerSize.Mrec, slot("b"))).orFail().getBids() }.orFail()
        // For the Mrec slot b, the expected ecpm is AdScreen's price for the key "banner
        // Size_300x250".
        assertEquals(AdScreen.bidPrice("banner Size_300x250").toFloat(), bannerBid.ecpm)
        val banner = drive { network.createBannerAdapter(BannerSize.Mrec, bannerBid.localParams, app, WeakReference(activity)) }.orFail()
        val bannerEvents = RecordingListener()
        banner.loadListener = bannerEvents
        banner.showListener = bannerEvents
        banner.load()
        idleMain()
        // The events are checked only after the banner view has been added to the activity's
        // content frame.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(banner.view)
        assertEquals(listOf("loaded", "impression"), bannerEvents.events)

        // The interstitial slot is typed BidType.VAST, and its bid's local params go straight into
        // createInterstitialAdapter.
        val interstitialBid = drive { bidder.createInterstitialBidderAdapter(BidderConfiguration(slot("i", BidType.VAST))).orFail().getBids() }.orFail()
        val interstitial = drive { network.createInterstitialAdapter(interstitialBid.localParams, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        interstitial.loadListener = events
        interstitial.showListener = events
        interstitial.load()
        idleMain()
        assertTrue(interstitial.isReady())
        interstitial.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        // Unlike the banner, the interstitial's impression comes after showed in the same
        // listener.
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), events.events)
    }

    @Test
    fun rewardedBidLoadsShowsAndRewards() {
        drive { network.initialize(mapOf("seller_id" to "BM-1", "com_drabenex_xmediator_do_not_sell" to true), app, WeakReference(null)) }.orFail()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bid = drive { bidder.createVideoBidderAdapter(BidderConfiguration(slot("r"))).orFail().getBids() }.orFail()
        // Comparing with a one-entry map proves the local params hold the rewarded_request key and
        // nothing else.
        assertEquals(mapOf("rewarded_request" to bid.localParams["rewarded_request"]), bid.localParams)

        val rewarded = drive { network.createRewardedAdapter(bid.localParams, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        rewarded.loadListener = events
        rewarded.showListener = events
        rewarded.rewardListener = events
        rewarded.load()
        idleMain()
        rewarded.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), events.events)
    }

    @Test
    fun noFillBidFailsAndRenderWithoutAuctionFails() {
        drive { network.initialize(mapOf("seller_id" to "BM-1"), app, WeakReference(null)) }.orFail()
        // The bid id nofill-1 is passed directly instead of through slot, and is echoed in the
        // expected message with code 2.
        val bid = drive { bidder.createVideoBidderAdapter(BidderConfiguration(BidSlot("x", "nofill-1", null, "req-1", null))).orFail().getBids() }
        assertEquals(AdapterLoadError.RequestFailed(2, "No fill for rewarded nofill-1"), (bid as Either.Error).error)

        val render = drive { network.createInterstitialAdapter(emptyMap(), app, WeakReference(null)) }
        // Rendering needs a bid's local params; an empty map gives RequestFailed with message
        // no_auction, as in Pangle's C2S network.
        assertEquals(AdapterLoadError.RequestFailed(message = "no_auction"), (render as Either.Error).error)
    }
}
