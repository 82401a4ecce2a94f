/*
 * Exercises the ironSource network, created from its class name, both directly and through the
 * core's waterfall. Each test starts the SDK with app key IS-1 and an activity, and the owner
 * field on IronSourceSdkInitChecker is cleared around every test so each one starts with no owner.
 * The direct tests load and show a rewarded instance and check that a bid for a no-fill instance
 * fails. The waterfall test initializes XMediatorSdk against StubServers, feeds
 * WaterfallAdProvider a one-item waterfall and shows the interstitial it returns.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallAdProvider
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallItemDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import com.drabenex.xmediator.mediation.RecordingListener
import com.drabenex.xmediator.mediation.drive
import com.drabenex.xmediator.mediation.idleMain
import com.drabenex.xmediator.mediation.idleUntil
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
import retrofit2.Response
import standin.ads.AdScreen
import stubs.StubServers
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/** ironSource as the core creates it by class name, on the ironSource/LevelPlay stand-in. */
@RunWith(RobolectricTestRunner::class)
class IronSourceNetworkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val className = "com.drabenex.xmediator.mediation.ironsource.XMediatorIronSourceMediationNetwork"
    private val network = networkFromClassName(className)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The SDK-start owner is process-wide; LevelPlay's test starts the same SDK in this JVM. */
    @Before @After
    fun releaseSdkOwner() {
        // The receiver is the IronSourceSdkInitChecker object itself; making the private field
        // accessible lets the test write null into it without any API on the checker.
        IronSourceSdkInitChecker::class.java.getDeclaredField("owner").apply { isAccessible = true }.set(IronSourceSdkInitChecker, null)
    }

    /**
     * Returns the same network after starting it, so adapter creation can follow on a started SDK.
     */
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
        // Unlike LevelPlay, no impression event is expected between showed and reward for this
        // rewarded instance.
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), events.events)
        adapter.destroy()
    }

    @Test
    fun aBidForAnInstanceWithoutFillFailsTheInterstitialLoad() {
        // The payload marks this as a load from a bid, and the instance id nofill-8 is echoed in
        // the expected no-fill message with code 204.
        val params = mapOf("instance_id" to "nofill-8", "payload" to "adm-8")
        val started = started()
        val adapter = drive { started.createInterstitialAdapter(params, app, WeakReference(activity)) }.orFail()
        val events = RecordingListener()
        adapter.loadListener = events
        adapter.load()
        idleMain()
        // Only the load listener is set, so a single failedToLoad entry is the whole expected
        // history; the error's data-class toString is compared literally.
        assertEquals(listOf("failedToLoad:RequestFailed(code=204, message=No fill for instance nofill-8, debugMessage=null)"), events.events)
    }

    /**
     * The core hands a waterfall's adapters the activity the SDK was started from: the demand-only
     * interstitial, which loads only with an activity, fills and shows.
     */
    @Test
    fun aWaterfallInstanceLoadsWithTheActivityTheSdkStartedFromAndShows() {
        // Starts the stub servers and empties the DependencyContainer so the SDK initialization
        // below begins from an empty container.
        StubServers.startAll()
        DependencyContainer.clear()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        // initialize reports through a callback, so the test spins the looper until an InitResult
        // has been stored; its value is not checked.
        idleUntil { init.get() != null }
        val wrapper = DependencyContainer.mediationNetworkProvider.getWrapper(className).orFail()
        // Starting through the wrapper rather than the bare network puts the started network where
        // WaterfallAdProvider looks it up, since the provider gets the same
        // mediationNetworkProvider.
        drive { wrapper.initIfRequired(mapOf("app_key" to "IS-1"), app, WeakReference(activity)) }.orFail()
        // This WaterfallApi returns a single IronSource item, is-9 with instance_id 9, for any
        // request; asking for a next waterfall throws, so the load has to succeed on that one
        // item.
        val waterfall = object : WaterfallApi {
            override suspend fun fetchWaterfall(waterfallRequestDTO: WaterfallRequestDTO, placementId: String, adtype: String) =
                Response.success(WaterfallResponseDTO("wf-1", listOf(WaterfallItemDTO("is-9", "IronSource", className, mapOf("instance_id" to "9")))))

            override suspend fun fetchNextWaterfall(waterfallResultRequestDTO: WaterfallResultRequestDTO, placementId: String, adtype: String) =
                error("no next waterfall")
        }
        val provider = WaterfallAdProvider(app, waterfall, AdType.INTERSTITIAL, DependencyContainer.mediationNetworkProvider, DependencyContainer.coroutineDispatchers)

        // loadable is the adapter that filled; the cast fails with ClassCastException if the
        // waterfall produced anything but the ironSource interstitial.
        val loaded = drive { provider.load(AdRequest("inter-1", CustomProperties())) }.orFail().loadable
        val events = RecordingListener()
        (loaded as IronSourceInterstitialAdapter).showListener = events
        loaded.show(activity)
        AdScreen.shownIn(activity)!!.performClick()
        assertEquals(listOf("showed", "dismissed"), events.events)
        loaded.destroy()
        // Removes this class name from the provider's private wrappers map so the started wrapper
        // does not remain in the shared DependencyContainer provider for later tests.
        val wrappers = CachingMediationNetworkWrapperProvider::class.java.getDeclaredField("wrappers").apply { isAccessible = true }
        (wrappers.get(DependencyContainer.mediationNetworkProvider) as MutableMap<*, *>).remove(className)
    }
}
