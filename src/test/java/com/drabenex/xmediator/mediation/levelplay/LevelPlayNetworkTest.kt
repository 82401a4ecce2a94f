package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleUntil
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
import java.lang.ref.WeakReference

/** LevelPlay runs on the served SDK, which has no backend to reach here: its start fails and loads are refused. */
@RunWith(RobolectricTestRunner::class)
class LevelPlayNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation")

    @Test
    fun offlineStartFailsAndLoadReportsTheSdkError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val missingKey = drive { network.initialize(emptyMap(), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (missingKey as Either.Error).error)

        val started = drive { network.initialize(mapOf("app_key" to "LP-1"), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.Initialization, (started as Either.Error).error)
        assertEquals(false, drive { network.isInitialized(mapOf("app_key" to "LP-1"), app) }.orFail())

        val adapter = drive { network.createInterstitialAdapter(mapOf("adunit_id" to "IT-1"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.load()
        idleUntil { events.events.isNotEmpty() }
        assertEquals(
            "failedToLoad:RequestFailed(code=625, message=Load must be called after init success callback, debugMessage=null)",
            events.events.single(),
        )
    }

    @Test
    fun testSuiteHookAsksForARestartWhenTheSuiteWasNotEnabledAtStart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            .getMethod("openIntegrationTestSuite", Context::class.java).invoke(null, activity)
        val prefs = app.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("x3m_integration_test_suite_flag", false))
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
