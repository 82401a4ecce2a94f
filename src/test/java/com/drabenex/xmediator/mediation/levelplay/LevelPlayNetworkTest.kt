/*
 * Runs the LevelPlay network, created from its class name, against an SDK started with app key
 * LP-1 and a live activity. One test loads and shows a rewarded ad unit and checks the full event
 * order. One checks that a no-fill ad unit fails an interstitial load with code 204. The last
 * calls the integration test suite hook by reflection and checks that it records a flag and shows
 * a dialog.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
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
import org.robolectric.shadows.ShadowAlertDialog
import standin.ads.AdScreen
import java.lang.ref.WeakReference

/** LevelPlay as the core creates it by class name, on the ironSource/LevelPlay stand-in. */
@RunWith(RobolectricTestRunner::class)
class LevelPlayNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Initializes with app key LP-1 and returns the same network, so each test starts it before
     * creating adapters.
     */
    private fun started() = network.also { drive { it.initialize(mapOf("app_key" to "LP-1"), app, WeakReference(activity)) }.orFail() }

    @Test
    fun startsThenLoadsAndShowsRewardedWithImpressionAndReward() {
        val started = started()
        val adapter = drive { started.createRewardedAdapter(mapOf("adunit_id" to "RW-1"), app, WeakReference(activity)) }.orFail()
        // Asked after adapter creation with the same app key LP-1 used at start, isInitialized
        // must answer true.
        assertEquals(true, drive { network.isInitialized(mapOf("app_key" to "LP-1"), app) }.orFail())
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.showListener = events
        adapter.rewardListener = events
        adapter.load()
        idleMain()
        adapter.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("loaded", "showed", "impression", "reward", "dismissed"), events.events)
    }

    @Test
    fun anAdUnitWithoutFillFailsTheInterstitialLoad() {
        val started = started()
        val adapter = drive { started.createInterstitialAdapter(mapOf("adunit_id" to "IT-nofill"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.load()
        idleMain()
        assertEquals(listOf("failedToLoad:RequestFailed(code=204, message=No fill for ad unit IT-nofill, debugMessage=null)"), events.events)
    }

    @Test
    fun testSuiteHookAsksForARestartWhenTheSuiteWasNotEnabledAtStart() {
        // A top-level Kotlin function is reached as a static method of its file class, so it is
        // invoked with a null receiver and the activity as its Context.
        Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            .getMethod("openIntegrationTestSuite", Context::class.java).invoke(null, activity)
        val prefs = app.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
        // The flag defaults to false when absent, so this passes only if the hook wrote true into
        // the x3m_levelplay_test_suite_prefs store.
        assertTrue(prefs.getBoolean("x3m_integration_test_suite_flag", false))
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
