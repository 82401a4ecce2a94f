/*
 * Checks the non-bidding Pangle network created from its class name, started with app id PAG-1.
 * One test plays a rewarded placement to the end. The other checks that an Mrec banner loads a
 * view and that an interstitial placement fails with no fill. Each test builds its own activity
 * and passes it both to initialize and to adapter creation.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.domain.banner.BannerSize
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
class PangleNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.pangle.XMediatorPangleMediationNetwork")

    @Test
    fun initializesThenLoadsAndShowsRewardedWithReward() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = mapOf<String, Any?>("app_id" to "PAG-1", "com_drabenex_xmediator_do_not_sell" to true)
        drive { network.initialize(params, app, WeakReference(activity)) }.orFail()
        // isInitialized gets the same params used at start, do_not_sell included, and must answer
        // true.
        assertEquals(true, drive { network.isInitialized(params, app) }.orFail())
        // With do_not_sell true, PAGConfig.getPAConsent() is expected to read 0 after initialize.
        assertEquals(0, PAGConfig.getPAConsent())

        val adapter = drive { network.createRewardedAdapter(mapOf("placement_id" to "980"), app, WeakReference(activity)) }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener
        adapter.load()
        idleMain()
        assertTrue(adapter.isReady())
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), listener.events)
    }

    @Test
    fun bannerLoadsItsViewAndNoFillFailsTheInterstitial() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(mapOf("app_id" to "PAG-1"), app, WeakReference(activity)) }.orFail()
        val banner = drive { network.createBannerAdapter(BannerSize.Mrec, mapOf("placement_id" to "981"), app, WeakReference(activity)) }.orFail()
        val bannerListener = RecordingListener()
        banner.loadListener = bannerListener
        banner.load()
        idleMain()
        // Only a load listener is attached, so loaded is the only event the banner can record.
        assertEquals(listOf("loaded"), bannerListener.events)
        // After the load the adapter must expose a non-null view, though it is never attached to a
        // layout here.
        assertTrue(banner.view != null)

        val interstitial = drive { network.createInterstitialAdapter(mapOf("placement_id" to "nofill-982"), app, WeakReference(activity)) }.orFail()
        val listener = RecordingListener()
        interstitial.loadListener = listener
        interstitial.load()
        idleMain()
        // Placement nofill-982 must produce exactly one failed load, with code 20001 at the start
        // of the error text.
        assertTrue(listener.events.single().startsWith("failedToLoad:RequestFailed(code=20001"))
    }
}
