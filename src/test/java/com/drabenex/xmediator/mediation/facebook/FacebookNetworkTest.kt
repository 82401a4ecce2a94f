/*
 * Exercises the Audience Network adapter class, created from its class name, through several
 * paths: initialization with a comma-separated placement_ids list, a rewarded load and show with
 * reward, and a banner loaded with a bid payload. It also covers two refusals that need no load.
 * startedActivity() initializes the network with no activity and only afterwards builds one; the
 * rewarded and banner tests both rely on it. The last test builds an instance directly and never
 * initializes it, so no token is available.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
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

/** Audience Network as the core creates it by class name, on the Audience Network stand-in. */
@RunWith(RobolectricTestRunner::class)
class FacebookNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.facebook.XMediatorFacebookMediationNetwork")

    private fun startedActivity(): Activity {
        // Both placements used later, fb-rw and fb-banner, appear in this single comma-and-space
        // separated string.
        drive { network.initialize(mapOf("placement_ids" to "fb-rw, fb-banner"), app, WeakReference(null)) }.orFail()
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun initializesThenLoadsAndShowsARewardedVideoWithReward() {
        val activity = startedActivity()
        val adapter = drive { network.createRewardedAdapter(mapOf("placement_id" to "fb-rw"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.load()
        idleMain()
        // The show and reward listeners are attached only after the load has settled, yet every
        // event still lands in the same recorder in firing order.
        adapter.showListener = events
        adapter.rewardListener = events
        adapter.show(activity)
        // Running the looper after show lets the pending show callbacks run before the ad screen
        // is looked up.
        idleMain()
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), events.events)
    }

    @Test
    fun aBannerWithItsBidLogsItsImpressionOnScreenAndItsClick() {
        val activity = startedActivity()
        // The payload entry passes bid-1 to the banner along with its placement.
        val params = mapOf("placement_id" to "fb-banner", "payload" to "bid-1")
        val adapter = drive { network.createBannerAdapter(BannerSize.Phone, params, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.load()
        idleMain()
        // The banner logs its impression once its view is attached to the activity's content, so
        // impression comes before the click in the expected list.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(adapter.view)
        adapter.view!!.performClick()
        assertEquals(listOf("loaded", "impression", "clicked"), events.events)
    }

    @Test
    fun childDirectedIsRefusedAndANetworkNotStartedHasNoToken() {
        val refused = drive {
            network.createRewardedAdapter(
                mapOf("placement_id" to "fb-rw", "com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(null),
            )
        }
        assertEquals(100200, ((refused as Either.Error).error as AdapterLoadError.RequestFailed).code)

        // This instance is built directly and never initialized, so getServerParams returns
        // InvalidConfiguration instead of a token.
        val bidder = XMediatorFacebookMediationNetwork().createVideoServerBidderAdapter().orFail()
        assertEquals(AdapterLoadError.InvalidConfiguration, (drive { bidder.getServerParams() } as Either.Error).error)
    }
}
