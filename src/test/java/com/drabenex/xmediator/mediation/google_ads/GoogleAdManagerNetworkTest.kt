/*
 * Drives the Google Ad Manager network on Google Mobile Ads across three tests. The first
 * initializes with the child-directed flag, checks that MobileAds' request configuration carries
 * it, and then loads rewarded, interstitial and banner units. The second shows that a missing
 * ad_unit_id and a no-fill unit both fail. The third calls the ad-inspector helper through
 * reflection and checks the close callback and the test device ids.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.DeviceInformation
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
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
class GoogleAdManagerNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork")

    @Test
    fun initializesThenLoadsAndShowsEachFormat() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The child-directed value true is what sets TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE in the
        // global request configuration checked below.
        drive { network.initialize(mapOf("com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(activity)) }.orFail()
        // isInitialized is asked with an empty map, so its answer does not depend on the
        // initialize parameters.
        assertEquals(true, drive { network.isInitialized(emptyMap(), app) }.orFail())
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)

        val rewarded = drive { network.createRewardedAdapter(mapOf("ad_unit_id" to "/6499/rewarded"), app, WeakReference(activity)) }.orFail()
        val rewardedEvents = RecordingListener()
        rewarded.loadListener = rewardedEvents
        rewarded.showListener = rewardedEvents
        rewarded.rewardListener = rewardedEvents
        rewarded.load()
        idleMain()
        // isReady is checked only after the looper has run the pending load.
        assertTrue(rewarded.isReady())
        rewarded.show(activity)
        // The click on the displayed ad screen closes it, which produces the final dismissed
        // event.
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), rewardedEvents.events)

        val interstitial = drive { network.createInterstitialAdapter(mapOf("ad_unit_id" to "/6499/interstitial"), app, WeakReference(activity)) }.orFail()
        val interstitialEvents = RecordingListener()
        interstitial.loadListener = interstitialEvents
        interstitial.showListener = interstitialEvents
        interstitial.load()
        idleMain()
        interstitial.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), interstitialEvents.events)

        val banner = drive { network.createBannerAdapter(BannerSize.Phone, mapOf("ad_unit_id" to "/6499/banner"), app, WeakReference(activity)) }.orFail()
        val bannerEvents = RecordingListener()
        banner.loadListener = bannerEvents
        banner.showListener = bannerEvents
        banner.load()
        idleMain()
        assertEquals(listOf("loaded", "impression"), bannerEvents.events)
        // The loaded banner view holds exactly one child, the ad's own view.
        assertEquals(1, (banner.view as ViewGroup).childCount)
    }

    @Test
    fun noFillAndMissingAdUnitAreLoadErrors() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without ad_unit_id, creation itself fails with InvalidConfiguration, so no adapter is
        // ever loaded.
        val missing = drive { network.createInterstitialAdapter(emptyMap(), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (missing as Either.Error).error)

        val interstitial = drive { network.createInterstitialAdapter(mapOf("ad_unit_id" to "/6499/nofill"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        interstitial.loadListener = events
        interstitial.load()
        idleMain()
        // single() fails if more than one event was recorded, and only the code prefix 3 is
        // checked, so the message may vary.
        assertTrue(events.events.single().startsWith("failedToLoad:RequestFailed(code=3"))
    }

    @Test
    fun adInspectorHookMarksTheDeviceAsTestDeviceAndReportsTheClose() {
        var closed = false
        // The helper is a top-level function, reached through its file class by reflection with a
        // Context and a Runnable. It is invoked on null because it is static, so renaming the file
        // or the function breaks this at runtime.
        Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
            .getMethod("openAdInspector", Context::class.java, Runnable::class.java)
            .invoke(null, app, Runnable { closed = true })
        // Running the main looper lets the close callback fire before closed is checked.
        idleMain()
        assertTrue(closed)
        // After the hook, the test device list holds the fixed id first and this device's id from
        // DeviceInformation second, in that order.
        assertEquals(listOf("B3EEABB8EE11C2BE770B684D95219ECB", DeviceInformation(app).deviceId), MobileAds.getRequestConfiguration().testDeviceIds)
    }
}
