/*
 * Tests the Vungle mediation network adapter in three areas: initialization with an app id and a
 * do-not-sell flag, a rewarded load-and-show cycle seen through a RecordingListener, and the
 * server bidder token. Initialization gets an empty activity reference, so the network must start
 * without an activity. The ad adapter later receives a real one.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.util.Base64
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.vungle.ads.VunglePrivacySettings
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
class VungleNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.vungle.XMediatorVungleMediationNetwork")

    @Test
    fun initializesThenLoadsAndShowsRewardedWithReward() {
        val initParams = mapOf("app_id" to "VNG-1", "com_drabenex_xmediator_do_not_sell" to true)
        drive { network.initialize(initParams, app, WeakReference(null)) }.orFail()
        // A do-not-sell value of true must appear as CCPA status false in the Vungle privacy
        // settings.
        assertEquals(false, VunglePrivacySettings.getCCPAStatus())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val adapter = drive { network.createRewardedAdapter(mapOf("placement_id" to "RW-1"), app, WeakReference(activity)) }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener
        adapter.load()
        idleMain()
        // The looper has been idled after load, so readiness must already hold here.
        assertTrue(adapter.isReady())
        adapter.show(activity)
        // No looper idle runs between show and click here. Every event up to dismissed, including
        // the impression that Vungle reports between showed and reward, must therefore be recorded
        // without one.
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), listener.events)
    }

    @Test
    fun bidderTokenComesFromTheInitializedSdk() {
        drive { network.initialize(mapOf("app_id" to "VNG-1"), app, WeakReference(null)) }.orFail()
        // The cast requires the network to implement ServerBidderNetwork. The bidder adapter
        // result is unwrapped with orFail directly, without drive.
        val bidder = (network as ServerBidderNetwork).createInterstitialServerBidderAdapter().orFail()
        val token = drive { bidder.getServerParams() }.orFail().params["buyer_uid"] as String
        // The buyer_uid token is Base64 with no line wraps. Decoded, it must read the app id, a
        // colon and the package name, for example "VNG-1:" followed by the test application's
        // package.
        assertEquals("VNG-1:" + app.packageName, String(Base64.decode(token, Base64.NO_WRAP)))
    }
}
