package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleUntil
import com.drabenex.xmediator.mediation.networkFromClassName
import com.drabenex.xmediator.mediation.orFail
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/**
 * ironSource runs on the served SDK, which has no backend to reach here: its start fails, and the
 * loads of both its APIs come back with the SDK's errors through the adapters.
 */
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

    /** The core starts a network before it creates its adapters; offline the start fails. */
    private fun started() = network.also { drive { it.initialize(mapOf("app_key" to "IS-1"), app, WeakReference(activity)) } }

    private fun firstEvent(adapter: Loadable): String {
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.load()
        idleUntil { events.events.isNotEmpty() }
        return events.events.single()
    }

    @Test
    fun offlineStartFailsAndLeavesTheNetworkUninitialized() {
        assertEquals(AdapterLoadError.InvalidConfiguration, (drive { network.initialize(emptyMap(), app, WeakReference(activity)) } as Either.Error).error)
        assertEquals(AdapterLoadError.Initialization, (drive { network.initialize(mapOf("app_key" to "IS-1"), app, WeakReference(activity)) } as Either.Error).error)
        assertEquals(false, drive { network.isInitialized(emptyMap(), app) }.orFail())
    }

    @Test
    fun demandOnlyLoadsReportTheSdkErrorsAndAnInstanceIdIsHeldOnce() {
        val network = started()
        val params = mapOf("instance_id" to "7")
        val interstitial = drive { network.createInterstitialAdapter(params, app, WeakReference(activity)) }.orFail()
        assertEquals("failedToLoad:RequestFailed(code=508, message=null, debugMessage=Interstitial - init() had failed)", firstEvent(interstitial))
        val second = drive { network.createInterstitialAdapter(params, app, WeakReference(activity)) }.orFail()
        assertEquals("failedToLoad:RequestFailed(code=null, message=ALREADY_LOADED, debugMessage=null)", firstEvent(second))

        val rewarded = drive { network.createRewardedAdapter(params, app, WeakReference(activity)) }.orFail()
        assertEquals("failedToLoad:RequestFailed(code=508, message=null, debugMessage=Rewarded Video - init() had failed)", firstEvent(rewarded))
        val banner = drive { network.createBannerAdapter(BannerSize.Phone, params, app, WeakReference(activity)) }.orFail()
        assertEquals("failedToLoad:RequestFailed(code=510, message=null, debugMessage=ironSource initialization failed)", firstEvent(banner))
        listOf(interstitial, second, rewarded, banner).forEach { it.destroy() }
    }

    @Test
    fun bidPayloadLoadsThroughTheBiddingApi() {
        val network = started()
        val params = mapOf("instance_id" to "7", "payload" to "adm-7")
        val interstitial = drive { network.createInterstitialAdapter(params, app, WeakReference(activity)) }.orFail()
        assertTrue(interstitial is IronSourceInterstitialBiddingAdapter)
        val notStarted = "failedToLoad:RequestFailed(code=7115, message=Loading failed due to SDK not being initialized., debugMessage=null)"
        assertEquals(notStarted, firstEvent(interstitial))
        assertEquals(notStarted, firstEvent(drive { network.createRewardedAdapter(params, app, WeakReference(activity)) }.orFail()))
        assertEquals(notStarted, firstEvent(drive { network.createBannerAdapter(BannerSize.Mrec, params, app, WeakReference(activity)) }.orFail()))
    }
}
