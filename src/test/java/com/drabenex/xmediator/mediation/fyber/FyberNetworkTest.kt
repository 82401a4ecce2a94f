/*
 * Runs the Fyber adapter, created from its class name, with app_id 123 across four cases. A
 * rewarded spot with muted video goes through load, show and reward. A banner counts its
 * impression once it is attached on screen. A nofill spot fails with the error's name, and a
 * rewarded adapter without spot_id is refused at creation. started() initializes the shared
 * network and returns it; the test for the missing spot does not call it.
 */
package com.drabenex.xmediator.mediation.fyber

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

/** Fyber as the core creates it by class name, on the DT Exchange stand-in. */
@RunWith(RobolectricTestRunner::class)
class FyberNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * also returns the same network object after initializing it, so callers can hold it in a
     * local val that shadows the field.
     */
    private fun started() = network.also { drive { it.initialize(mapOf("app_id" to "123"), app, WeakReference(activity)) }.orFail() }

    @Test
    fun startsThenLoadsAndShowsARewardedAdWithReward() {
        val network = started()
        // mute_video is given as the string "true", not as a Boolean.
        val adapter = drive { network.createRewardedAdapter(mapOf("spot_id" to "456", "mute_video" to "true"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.rewardListener = events
        adapter.load()
        idleMain()
        adapter.show(activity)
        // Running the looper after show lets the ad screen appear, so shownIn finds something to
        // click.
        idleMain()
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), events.events)
    }

    @Test
    fun aBannerBoundOnScreenCountsItsImpressionAndASpotWithoutFillFailsWithTheErrorName() {
        val network = started()
        val banner = drive { network.createBannerAdapter(BannerSize.Phone, mapOf("spot_id" to "789"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        banner.loadListener = events
        banner.showListener = events
        banner.load()
        idleMain()
        // No idleMain follows the addView, so the impression must be recorded as soon as the
        // banner joins the view hierarchy.
        activity.findViewById<FrameLayout>(android.R.id.content).addView(banner.view)
        assertEquals(listOf("loaded", "impression"), events.events)

        val empty = drive { network.createInterstitialAdapter(mapOf("spot_id" to "nofill-1"), app, WeakReference(activity)) }.orFail()
        val failed = RecordingListener()
        empty.loadListener = failed
        empty.load()
        idleMain()
        // Here the code and debugMessage are null and the message is the error name NO_FILL.
        assertEquals(listOf("failedToLoad:RequestFailed(code=null, message=NO_FILL, debugMessage=null)"), failed.events)
    }

    @Test
    fun missingSpotIdIsInvalidConfiguration() {
        // The map has app_id but no spot_id, and creation fails with InvalidConfiguration even
        // though initialize was never called.
        val created = drive { network.createRewardedAdapter(mapOf("app_id" to "123"), app, WeakReference(null)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (created as Either.Error).error)
    }
}
