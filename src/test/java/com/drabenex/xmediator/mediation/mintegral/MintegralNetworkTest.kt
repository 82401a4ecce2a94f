/*
 * Checks the Mintegral network created from its class name, started with app id, app key and a
 * do-not-sell flag. On one activity, the first test loads rewarded, bid interstitial and banner
 * adapters and shows the two full-screen ones. The second test reads the video server bidder's
 * buyer_uid token after a start without an activity, and checks that another app id is reported as
 * ReInitialization.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.util.Base64
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.mbridge.msdk.out.MBridgeSDKFactory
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
class MintegralNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.mintegral.XMediatorMintegralMediationNetwork")
    /**
     * Shared by both tests; the do-not-sell flag true is expected to turn on the SDK's
     * doNotTrackStatus.
     */
    private val initParams = mapOf("app_id" to "MB-1", "app_key" to "KEY-1", "com_drabenex_xmediator_do_not_sell" to true)

    @Test
    fun initializesThenLoadsAndShowsEachFormat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(initParams, app, WeakReference(activity)) }.orFail()
        // isInitialized gets the same params used to start, so it must answer true rather than
        // ReInitialization.
        assertEquals(true, drive { network.isInitialized(initParams, app) }.orFail())
        assertTrue(MBridgeSDKFactory.getMBridgeSDK().doNotTrackStatus)

        val rewarded = drive { network.createRewardedAdapter(mapOf("unit_id" to "RW-1"), app, WeakReference(activity)) }.orFail()
        val rewardedEvents = RecordingListener()
        rewarded.loadListener = rewardedEvents
        rewarded.showListener = rewardedEvents
        rewarded.rewardListener = rewardedEvents
        rewarded.load()
        idleMain()
        // Readiness is checked after the queued load work has run and before show is called.
        assertTrue(rewarded.isReady())
        rewarded.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), rewardedEvents.events)

        val interstitial = drive {
            network.createInterstitialAdapter(mapOf("unit_id" to "IT-1", "bid_token" to "BID-1"), app, WeakReference(activity))
        }.orFail()
        val interstitialEvents = RecordingListener()
        interstitial.loadListener = interstitialEvents
        interstitial.showListener = interstitialEvents
        interstitial.load()
        idleMain()
        interstitial.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "dismissed"), interstitialEvents.events)

        val banner = drive { network.createBannerAdapter(BannerSize.Phone, mapOf("unit_id" to "BN-1"), app, WeakReference(activity)) }.orFail()
        val bannerEvents = RecordingListener()
        banner.loadListener = bannerEvents
        banner.showListener = bannerEvents
        banner.load()
        idleMain()
        // The banner gets only load and show listeners and no show call, so loaded then impression
        // is its whole expected history.
        assertEquals(listOf("loaded", "impression"), bannerEvents.events)
        // The loaded ad view is expected to be the single child inside the banner's container
        // view.
        assertEquals(1, (banner.view as ViewGroup).childCount)
    }

    @Test
    fun bidderTokenAfterInitAndOtherAppIsReInitialization() {
        drive { network.initialize(initParams, app, WeakReference(null)) }.orFail()
        val bidder = (network as ServerBidderNetwork).createVideoServerBidderAdapter().orFail()
        val token = drive { bidder.getServerParams() }.orFail().params["buyer_uid"] as String
        // The token decodes to the app id, a colon and the package name: with app_id MB-1 it is
        // MB-1:<packageName>, Base64-encoded without line wraps.
        assertEquals("MB-1:" + app.packageName, String(Base64.decode(token, Base64.NO_WRAP)))

        val other = drive { network.isInitialized(mapOf("app_id" to "MB-2", "app_key" to "KEY-1"), app) }
        // Same app key but app id MB-2, after starting with MB-1, is reported as ReInitialization;
        // the cast fails the test on a success.
        assertEquals(AdapterLoadError.ReInitialization, (other as Either.Error).error)
    }
}
