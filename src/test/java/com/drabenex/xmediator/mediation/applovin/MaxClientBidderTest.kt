/*
 * Tests the MAX network as a client bidder. The bid helper starts the network, makes an
 * interstitial bidder for one BidSlot and asks it for bids. The winning bid's localParams are then
 * passed to createInterstitialAdapter, and that adapter loads and shows the ad.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

/** The MAX client bidder: a bid loads the ad, and the adapter made from the winning bid shows it. */
@RunWith(RobolectricTestRunner::class)
class MaxClientBidderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork")
    /**
     * One set-up activity per test instance serves both the start and the adapter.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Start, bidder creation and getBids all run inside one drive call; orFail throws an
     * AssertionError if start or creation fails, while getBids' own Either is returned as it is.
     */
    private fun bid(adUnit: String) = drive {
        network.initialize(mapOf("sdk_key" to "KEY-1"), app, WeakReference(activity)).orFail()
        val bidder = (network as ClientBidderNetwork)
            .createInterstitialBidderAdapter(BidderConfiguration(BidSlot("slot-1", adUnit, null, "request-1", null))).orFail()
        bidder.getBids()
    }

    @Test
    fun theWinningBidsAdShowsThroughTheInterstitialAdapter() {
        val bid = bid("max-bid-inter").orFail()
        // The price is compared as a Float with a tolerance of 0.001.
        assertEquals(AdScreen.bidPrice("max-bid-inter").toFloat(), bid.ecpm!!, 0.001f)
        assertEquals(mapOf("winner_partner_id" to "AppLovin"), bid.serverParams)

        // The adapter is built only from the bid's localParams, so those params are what tie it to
        // the ad the bid loaded.
        val adapter = drive { network.createInterstitialAdapter(bid.localParams, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.load()
        // No looper is idled between load and show, yet "loaded" is recorded first.
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), events.events)
    }

    @Test
    fun noFillIsNoBid() {
        val error = (bid("max-bid-nofill") as Either.Error).error
        // No fill is returned as an Error with code 204, message "No Fill" and an empty debug
        // message, not as a bid.
        assertEquals(AdapterLoadError.RequestFailed(204, "No Fill", ""), error)
    }
}
