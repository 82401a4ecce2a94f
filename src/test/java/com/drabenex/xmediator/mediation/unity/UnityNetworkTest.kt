/*
 * Tests the Unity mediation network adapter under Robolectric. The network class is loaded by name
 * and its asynchronous calls are wrapped in drive. Each test first initializes the network with a
 * game id, then creates an ad adapter and wires a RecordingListener to its callbacks. The main
 * looper is idled before the recorded event order is checked. The tests also check the privacy
 * consent written to Unity metadata, and the error returned when another game id is asked about
 * after start.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.unity3d.ads.metadata.MetaData
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class UnityNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.unity.XMediatorUnityMediationNetwork")

    @Test
    fun initializesThenLoadsAndShowsRewardedWithReward() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(mapOf("game_id" to "5001"), app, WeakReference(activity)) }.orFail()
        // Sending do-not-sell as true should reach Unity as privacy consent false, which the next
        // assertion reads back from the committed metadata.
        val checked = mapOf("game_id" to "5001", "com_drabenex_xmediator_do_not_sell" to true)
        assertEquals(true, drive { network.isInitialized(checked, app) }.orFail())
        assertEquals(false, MetaData.committedValue("privacy.consent"))

        val adapter = drive { network.createRewardedAdapter(mapOf("placement_id" to "Rewarded_Android"), app, WeakReference(activity)) }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener
        adapter.load()
        // Load and show finish through work posted to the main thread, so the looper is idled
        // after each one before anything is asserted.
        idleMain()
        adapter.show(activity)
        idleMain()
        // Clicking the shown ad screen closes it, which is what records the closing dismissed
        // event after the reward.
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), listener.events)
    }

    @Test
    fun bannerFillsItsViewAndOtherGameIdIsReInitialization() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(mapOf("game_id" to "5001"), app, WeakReference(activity)) }.orFail()
        val banner = drive {
            network.createBannerAdapter(BannerSize.Phone, mapOf("placement_id" to "Banner_Android"), app, WeakReference(activity))
        }.orFail()
        val listener = RecordingListener()
        banner.loadListener = listener
        banner.load()
        idleMain()
        assertEquals(listOf("loaded"), listener.events)
        assertEquals(1, (banner.view as BannerView).childCount)

        // The network was started with game id 5001, so asking about 5002 must come back as a
        // ReInitialization error, not as a plain true or false.
        val other = drive { network.isInitialized(mapOf("game_id" to "5002"), app) }
        assertEquals(AdapterLoadError.ReInitialization, (other as Either.Error).error)
    }
}
