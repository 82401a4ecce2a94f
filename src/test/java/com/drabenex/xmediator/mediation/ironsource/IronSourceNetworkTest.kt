package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.AdScreen
import java.lang.ref.WeakReference

/** ironSource as the core creates it by class name, on the ironSource/LevelPlay stand-in. */
@RunWith(RobolectricTestRunner::class)
class IronSourceNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.ironsource.XMediatorIronSourceMediationNetwork")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The SDK-start owner is process-wide; LevelPlay's test starts the same SDK in this JVM. */
    @Before @After
    fun releaseSdkOwner() {
        IronSourceSdkInitChecker::class.java.getDeclaredField("owner").apply { isAccessible = true }.set(IronSourceSdkInitChecker, null)
    }

    private fun started() = network.also { drive { it.initialize(mapOf("app_key" to "IS-1"), app, WeakReference(activity)) }.orFail() }

    @Test
    fun startsThenLoadsAndShowsADemandOnlyRewardedVideoWithReward() {
        val started = started()
        val adapter = drive { started.createRewardedAdapter(mapOf("instance_id" to "7"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.rewardListener = events
        adapter.load()
        idleMain()
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), events.events)
        adapter.destroy()
    }

    @Test
    fun aBidForAnInstanceWithoutFillFailsTheInterstitialLoad() {
        val params = mapOf("instance_id" to "nofill-8", "payload" to "adm-8")
        val started = started()
        val adapter = drive { started.createInterstitialAdapter(params, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.load()
        idleMain()
        assertEquals(listOf("failedToLoad:RequestFailed(code=204, message=No fill for instance nofill-8, debugMessage=null)"), events.events)
    }
}
