package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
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

/** The AppLovin zone network as the core creates it by class name, on the AppLovin stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppLovinNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A field initializer, so each test's instance asks the provider for the network again.
     */
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.applovin.XMediatorAppLovinMediationNetwork")

    @Test
    fun startConfiguresTheSdkAndRefusesChildDirectedTraffic() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The MAX network may have started the shared initializer under another mediation name first.
        drive { network.initialize(mapOf("sdk_key" to "KEY-1", "adapter_mute_ads" to "true", "adapter_applovin_bypass_init_validation" to "true"), app, WeakReference(activity)) }.orFail()
        // The "adapter_mute_ads" value "true" in the start parameters ends up in the SDK's muted
        // setting.
        assertTrue(AppLovinSdk.getInstance(app).settings.isMuted)

        // The child-directed flag is passed as a Boolean, not a string; the start is refused with
        // a RequestFailed whose message is "coppa_not_supported".
        val childDirected = drive { network.initialize(mapOf("sdk_key" to "KEY-1", "com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(activity)) }
        assertEquals("coppa_not_supported", ((childDirected as Either.Error).error as AdapterLoadError.RequestFailed).message)
        // A rewarded adapter asked for without a zone_id fails with InvalidConfiguration.
        val noZone = drive { network.createRewardedAdapter(emptyMap(), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (noZone as Either.Error).error)
    }

    @Test
    fun aZoneServesOneRewardedAdapterAtATime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both adapters use zone "Z-1" and share one recorder.
        val first = drive { network.createRewardedAdapter(mapOf("zone_id" to "Z-1"), app, WeakReference(activity)) }.orFail()
        val second = drive { network.createRewardedAdapter(mapOf("zone_id" to "Z-1"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        first.loadListener = events
        second.loadListener = events
        first.load()
        second.load()
        // The list holds only the second load's ALREADY_LOADED refusal; this test never idles the
        // main looper.
        assertEquals(listOf("failedToLoad:RequestFailed(code=null, message=ALREADY_LOADED, debugMessage=null)"), events.events)
    }

    @Test
    fun zoneAdsLoadAndShow() {
        // This start uses a bare Activity instance; the adapters below get a Robolectric activity
        // that was set up.
        drive { network.initialize(mapOf("sdk_key" to "KEY-1", "adapter_applovin_bypass_init_validation" to "true"), app, WeakReference(Activity())) }.orFail()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val interstitial = drive { network.createInterstitialAdapter(mapOf("zone_id" to "Z-INTER"), app, WeakReference(activity)) }.orFail()
        val interstitialEvents = RecordingListener()
        interstitial.loadListener = interstitialEvents
        interstitial.showListener = interstitialEvents
        interstitial.load()
        // Idling the main looper delivers the load callback before show is called.
        idleMain()
        interstitial.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "dismissed"), interstitialEvents.events)

        val rewarded = drive { network.createRewardedAdapter(mapOf("zone_id" to "Z-REWARDED"), app, WeakReference(activity)) }.orFail()
        val rewardedEvents = RecordingListener()
        rewarded.loadListener = rewardedEvents
        rewarded.showListener = rewardedEvents
        // With a reward listener set, "reward" is recorded between "showed" and "dismissed".
        rewarded.rewardListener = rewardedEvents
        rewarded.load()
        idleMain()
        rewarded.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), rewardedEvents.events)

        // The "Z-nofill" zone gets no fill; the banner has no show listener because it is never
        // shown.
        val banner = drive { network.createBannerAdapter(BannerSize.Phone, mapOf("zone_id" to "Z-nofill"), app, WeakReference(activity)) }.orFail()
        val bannerEvents = RecordingListener()
        banner.loadListener = bannerEvents
        banner.load()
        idleMain()
        // The no-fill result arrives as RequestFailed with code 204 and no message.
        assertEquals(listOf("failedToLoad:RequestFailed(code=204, message=null, debugMessage=null)"), bannerEvents.events)
    }
}
