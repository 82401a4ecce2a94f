/*
 * Covers the AdMob network class, created from its class name, on several paths. These are
 * full-screen formats and native rendering from waterfall ad units, client bidding where a bid's
 * localParams are fed back into adapter creation, the server bidder's token, and failures. Client
 * bids go through the ClientBidderNetwork cast and, in the rewarded and banner tests, are priced
 * because ecpm-search flags are passed at initialize. The interstitial bid test initializes with
 * an empty map and fails to price. Every test initializes the network except
 * noFillIsALoadErrorAndMissingAdUnitIsInvalid.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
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
class GoogleAdsNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork")

    @Test
    fun initializesThenLoadsAndShowsEachFullscreenFormat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty parameter map is enough to initialize; no app id or key is passed.
        drive { network.initialize(emptyMap(), app, WeakReference(activity)) }.orFail()
        assertEquals(true, drive { network.isInitialized(emptyMap(), app) }.orFail())

        // Ad unit ids here take the form ca-app-pub-1/ followed by the format; the nofill unit
        // below selects the failure path.
        val rewarded = drive { network.createRewardedAdapter(mapOf("ad_unit_id" to "ca-app-pub-1/rewarded"), app, WeakReference(activity)) }.orFail()
        val rewardedEvents = RecordingListener()
        rewarded.loadListener = rewardedEvents
        rewarded.showListener = rewardedEvents
        rewarded.rewardListener = rewardedEvents
        rewarded.load()
        idleMain()
        assertTrue(rewarded.isReady())
        rewarded.show(activity)
        // The click on the displayed ad screen ends the ad and produces the closing dismissed
        // event.
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), rewardedEvents.events)

        val interstitial = drive { network.createInterstitialAdapter(mapOf("ad_unit_id" to "ca-app-pub-1/interstitial"), app, WeakReference(activity)) }.orFail()
        val interstitialEvents = RecordingListener()
        interstitial.loadListener = interstitialEvents
        interstitial.showListener = interstitialEvents
        interstitial.load()
        idleMain()
        interstitial.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), interstitialEvents.events)

        val appOpen = drive { network.createAppOpenAdapter(mapOf("ad_unit_id" to "ca-app-pub-1/appopen"), app, WeakReference(activity)) }.orFail()
        val appOpenEvents = RecordingListener()
        appOpen.loadListener = appOpenEvents
        appOpen.showListener = appOpenEvents
        appOpen.load()
        idleMain()
        appOpen.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), appOpenEvents.events)
    }

    @Test
    fun nativeRendersIntoTheAppsViewsAndReportsImpressionAndClick() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(emptyMap(), app, WeakReference(activity)) }.orFail()
        val adapter = drive { network.createNativeAdapter(mapOf("ad_unit_id" to "ca-app-pub-1/native"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.load()
        idleMain()
        assertTrue(adapter.isReady())

        // The title and button get no ids; render receives them directly through NativeView.
        val title = TextView(activity)
        val cta = Button(activity)
        val root = FrameLayout(activity).apply { addView(title); addView(cta) }
        val rendered = drive { adapter.render(NativeView(root, title = title, callToAction = cta), null) }.orFail()
        // The rendered title is "Google native " followed by the ad unit id.
        assertEquals("Google native ca-app-pub-1/native", title.text.toString())
        assertTrue(rendered.components.containsAll(setOf(NativeComponent.TITLE_LABEL, NativeComponent.CALL_TO_ACTION_BUTTON)))
        cta.performClick()
        // The impression comes after loaded and before the click on the app's own button.
        assertEquals(listOf("loaded", "impression", "clicked"), events.events)
    }

    @Test
    fun rewardedBidCarriesItsAdToTheRendererThatShowsItOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both flags are set to true here; the interstitial bid test initializes without them and
        // fails with "Could not estimate ecpm for ad."
        val ecpmSearch = mapOf("adapter_admob_bidding_ecpm_recursive" to true, "adapter_admob_bidding_ecpm_recursive_fallback" to true)
        drive { network.initialize(ecpmSearch, app, WeakReference(activity)) }.orFail()
        val unit = "ca-app-pub-1/bid-rewarded"
        // The slot has id s1, the ad unit and request id req-1. The cast requires the network to
        // implement ClientBidderNetwork and throws otherwise.
        val bidder = drive { (network as ClientBidderNetwork).createVideoBidderAdapter(BidderConfiguration(BidSlot("s1", unit, null, "req-1", null))) }.orFail()
        val bid = drive { bidder.getBids() }.orFail()
        // The price is the served ad's value, in micros, as the response info carries it.
        assertEquals((1_000 + Math.abs(unit.hashCode() % 9_000)) / 1000f, bid.ecpm)

        // The bid's localParams take the place of an ad_unit_id map and carry the ad that was
        // already served to the new adapter.
        val rewarded = drive { network.createRewardedAdapter(bid.localParams, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        rewarded.loadListener = events
        rewarded.showListener = events
        rewarded.rewardListener = events
        // No idleMain runs between load and show, so the bid's ad must report loaded straight away
        // and be ready to show.
        rewarded.load()
        rewarded.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), events.events)

        // A second adapter built from the same localParams fails to load with ALREADY_USED,
        // because a bid's ad is given out only once.
        val again = drive { network.createRewardedAdapter(bid.localParams, app, WeakReference(activity)) }.orFail()
        val againEvents = RecordingListener()
        again.loadListener = againEvents
        again.load()
        // This failure is checked without running the looper, so it is reported during load.
        assertEquals(listOf("failedToLoad:RequestFailed(code=null, message=ALREADY_USED, debugMessage=null)"), againEvents.events)
    }

    @Test
    fun bannerBidLoadsTheViewItsRendererShows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ecpmSearch = mapOf("adapter_admob_bidding_ecpm_recursive" to true, "adapter_admob_bidding_ecpm_recursive_fallback" to true)
        drive { network.initialize(ecpmSearch, app, WeakReference(activity)) }.orFail()
        val slot = BidSlot("s3", "ca-app-pub-1/bid-banner", null, "req-3", null)
        // The banner bidder configuration pairs the Phone size with the slot s3.
        val bidder = drive { (network as ClientBidderNetwork).createBannerBidderAdapter(BannerBidderConfiguration(BannerSize.Phone, slot)) }.orFail()
        val bid = drive { bidder.getBids() }.orFail()

        val banner = drive { network.createBannerAdapter(BannerSize.Phone, bid.localParams, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        banner.loadListener = events
        banner.showListener = events
        banner.load()
        (banner.view as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf("loaded", "clicked", "showed", "dismissed"), events.events)
    }

    @Test
    fun theServerBidderGivesATokenForItsFormat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(emptyMap(), app, WeakReference(activity)) }.orFail()
        // Creating the server bidder is called directly, while getServerParams goes through drive.
        val bidder = (network as ServerBidderNetwork).createVideoServerBidderAdapter().orFail()
        val params = drive { bidder.getServerParams() }.orFail().params
        // buyer_uid is Base64 without line wrapping. Once decoded, it begins with the rewarded
        // format and the app's package name, and the token is the assertion message if the check
        // fails.
        val token = String(android.util.Base64.decode(params["buyer_uid"] as String, android.util.Base64.NO_WRAP))
        assertTrue(token, token.startsWith("format=REWARDED&app=${app.packageName}&"))
        // The server params also carry is_hybrid_mode set to true.
        assertEquals(true, params["is_hybrid_mode"])
    }

    @Test
    fun aBidWithoutAPriceFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(emptyMap(), app, WeakReference(activity)) }.orFail()
        val bidder = drive { (network as ClientBidderNetwork).createInterstitialBidderAdapter(BidderConfiguration(BidSlot("s2", "ca-app-pub-1/bid-interstitial", null, "req-2", null))) }.orFail()
        val bid = drive { bidder.getBids() }
        // The error is compared by equality, so both code 100002 and the exact message must match.
        assertEquals(AdapterLoadError.RequestFailed(100002, "Could not estimate ecpm for ad."), (bid as Either.Error).error)
    }

    @Test
    fun noFillIsALoadErrorAndMissingAdUnitIsInvalid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A rewarded adapter without ad_unit_id is refused at creation, before the network was
        // ever initialized.
        val missing = drive { network.createRewardedAdapter(emptyMap(), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (missing as Either.Error).error)

        val interstitial = drive { network.createInterstitialAdapter(mapOf("ad_unit_id" to "ca-app-pub-1/nofill"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        interstitial.loadListener = events
        interstitial.load()
        idleMain()
        // As with Ad Manager, only the code prefix 3 is checked, and single() requires exactly one
        // recorded event.
        assertTrue(events.events.single().startsWith("failedToLoad:RequestFailed(code=3"))
    }
}
