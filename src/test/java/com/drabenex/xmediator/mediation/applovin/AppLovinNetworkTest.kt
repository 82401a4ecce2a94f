package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/** The AppLovin zone network runs on the served SDK, which reaches no backend here: settings and checks only. */
@RunWith(RobolectricTestRunner::class)
class AppLovinNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val network = networkFromClassName("com.drabenex.xmediator.mediation.applovin.XMediatorAppLovinMediationNetwork")

    @Test
    fun startConfiguresTheSdkAndRefusesChildDirectedTraffic() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        drive { network.initialize(mapOf("sdk_key" to "KEY-1", "adapter_mute_ads" to "true"), app, WeakReference(activity)) }.orFail()
        assertTrue(AppLovinSdk.getInstance(app).settings.isMuted)

        val childDirected = drive { network.initialize(mapOf("sdk_key" to "KEY-1", "com_weldedor_xmediator_is_child_directed" to true), app, WeakReference(activity)) }
        assertEquals("coppa_not_supported", ((childDirected as Either.Error).error as AdapterLoadError.RequestFailed).message)
        val noZone = drive { network.createRewardedAdapter(emptyMap(), app, WeakReference(activity)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (noZone as Either.Error).error)
    }

    @Test
    fun aZoneServesOneRewardedAdapterAtATime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = drive { network.createRewardedAdapter(mapOf("zone_id" to "Z-1"), app, WeakReference(activity)) }.orFail()
        val second = drive { network.createRewardedAdapter(mapOf("zone_id" to "Z-1"), app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        first.loadListener = events
        second.loadListener = events
        first.load()
        second.load()
        assertEquals(listOf("failedToLoad:RequestFailed(code=null, message=ALREADY_LOADED, debugMessage=null)"), events.events)
    }
}
