package com.drabenex.xmediator.mediation.fyber

import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleUntil
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/**
 * The Fyber adapter runs on the served DT Exchange SDK (8.3.6), which cannot reach its servers
 * here: its refusals come back through the adapter as the core's errors.
 */
@RunWith(RobolectricTestRunner::class)
class FyberNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun offlineSdkFailsInitAndTheInterstitialLoadWithItsErrorName() {
        val network = networkFromClassName("com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork")
        val init = drive { network.initialize(mapOf("app_id" to "123"), app, WeakReference(null)) }
        assertEquals(AdapterLoadError.Initialization, (init as Either.Error).error)

        val adapter = drive { network.createInterstitialAdapter(mapOf("spot_id" to "456"), app, WeakReference(null)) }.orFail()
        val listener = RecordingListener()
        adapter.loadListener = listener
        adapter.load()
        idleUntil { listener.events.isNotEmpty() }
        assertEquals(listOf("failedToLoad:RequestFailed(code=null, message=SDK_NOT_INITIALIZED_OR_CONFIG_ERROR, debugMessage=null)"), listener.events)
    }

    @Test
    fun missingSpotIdIsInvalidConfiguration() {
        val network = networkFromClassName("com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork")
        val created = drive { network.createRewardedAdapter(mapOf("app_id" to "123"), app, WeakReference(null)) }
        assertEquals(AdapterLoadError.InvalidConfiguration, (created as Either.Error).error)
    }
}
