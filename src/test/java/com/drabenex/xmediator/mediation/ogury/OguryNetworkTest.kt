/*
 * Both tests create an Ogury network from its class name and start it with an asset key. The first
 * also sets the child-directed flag and builds its activity only after the start. It then checks
 * the SDK's child privacy value and plays a rewarded ad to the end. The second checks that a
 * different asset key is reported as ReInitialization and that a no-fill interstitial, created
 * with no activity, fails its load.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.ogury.sdk.Ogury
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

/** The backend's Ogury class name gives a network that starts the SDK and serves rewarded ads. */
@RunWith(RobolectricTestRunner::class)
class OguryNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun initializesThenLoadsAndShowsRewardedWithReward() {
        val network = networkFromClassName("com.drabenex.xmediator.mediation.ogury.XMediatorOguryMediationNetwork")
        val params = mapOf<String, Any?>("asset_key" to "OGY-1", "com_weldedor_xmediator_is_child_directed" to true)

        drive { network.initialize(params, app, WeakReference(null)) }.orFail()
        // The SDK follows the resumed activity from its start on; show() takes none.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(true, drive { network.isInitialized(params, app) }.orFail())
        // With the child-directed flag true, the SDK's child privacy value is expected to be 2.
        assertEquals(2, Ogury.getChildPrivacy())

        val adapter = drive {
            network.createRewardedAdapter(mapOf("adunit_id" to "rw-1"), app, WeakReference(activity))
        }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.showListener = listener
        adapter.rewardListener = listener
        adapter.load()
        idleMain()
        // isReady must already be true once the queued load work has run, before show is called.
        assertTrue(adapter.isReady())
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), listener.events)
    }

    @Test
    fun otherAssetKeyIsReInitializationAndNoFillFailsTheLoad() {
        val network = networkFromClassName("com.drabenex.xmediator.mediation.ogury.XMediatorOguryMediationNetwork")
        drive { network.initialize(mapOf("asset_key" to "OGY-1"), app, WeakReference(null)) }.orFail()
        // Starting with OGY-1 and then asking about OGY-2 gives ReInitialization; the cast to
        // Either.Error fails the test if the answer is a success.
        assertEquals(
            AdapterLoadError.ReInitialization,
            (drive { network.isInitialized(mapOf("asset_key" to "OGY-2"), app) } as Either.Error).error,
        )

        val adapter = drive {
            // No activity is passed here; creation must still succeed, and the failure is expected
            // only from load.
            network.createInterstitialAdapter(mapOf("adunit_id" to "nofill-1"), app, WeakReference(null))
        }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.load()
        idleMain()
        // Only the error type RequestFailed is pinned; its code and message are left unchecked.
        assertTrue(listener.events.single().startsWith("failedToLoad:RequestFailed"))
    }
}
