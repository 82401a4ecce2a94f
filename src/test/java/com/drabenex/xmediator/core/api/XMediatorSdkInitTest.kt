/*
 * Starts XMediatorSdk against the StubServers backend and reads back what that backend recorded.
 * Before each test the servers are started and DependencyContainer is cleared, so each initialize
 * begins without earlier SDK state. The first test checks the request order, fields of the init
 * request, the single network result, and the kept consent and user properties. The others check
 * that a second start with another key yields ReInit, that setters on the XMediatorAds facade are
 * kept, and that a failed ad-quality service leaves the provider's service unchanged. await drains
 * the main looper between polls of a callback's AtomicReference.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceInitializer
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.mediation.standin.XMediatorStandInMediationNetwork
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking

/** The SDK starts against the stand-in backend and creates the networks of its answer by class name. */
@RunWith(RobolectricTestRunner::class)
class XMediatorSdkInitTest {

    @Before
    fun startAfresh() {
        StubServers.startAll()
        DependencyContainer.clear()
    }

    @Test
    fun startsAgainstTheBackendAndInitializesItsNetworks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        val mediation = AtomicReference<MediationResult>()
        // These builder values are what the assertions below look for in the recorded init request
        // and the SDK getters.
        val settings = InitSettings.Builder()
            .setClientVersion("2.4.0")
            .setTest(true)
            .setUserProperties(UserProperties("user-7", CustomProperties(mapOf("level" to "easy"))))
            .setConsentInformation(ConsentInformation(hasUserConsent = true, isCMPAutomationEnabled = true))
            .build()

        // Init and mediation results arrive through separate callbacks, each stored in its own
        // reference and awaited separately.
        XMediatorSdk.initialize(activity, "org1-app1-android", settings, { init.set(it) }, { mediation.set(it) })

        assertEquals(InitResult.Success, await(init))
        // The settings are fetched before the init request.
        val paths = XMediatorBackendServer.received().map { it.path }
        // lastIndexOf compares the most recent request of each path, which holds even if the
        // recorded list also carries requests from earlier starts.
        assertTrue(paths.lastIndexOf("/xmediator/settings") < paths.lastIndexOf("/xmediator/init"))
        val request = XMediatorBackendServer.received("/xmediator/init").last()
        // For the key "org1-app1-android" the app id the backend receives is "app1": the org
        // prefix and the -android suffix are gone.
        assertEquals("app1-android".removeSuffix("-android"), request.appId)
        // The first argument of UserProperties reaches the backend as
        // user_properties.client_user_id.
        assertEquals("user-7", request.body.getAsJsonObject("user_properties").get("client_user_id").asString)
        assertEquals("2.4.0", request.body.getAsJsonObject("sdk").get("client_version").asString)
        assertTrue(XMediatorSdk.isInitialized())

        // single() also asserts that the answer named exactly one network.
        val network = await(mediation).results.single()
        assertEquals("StandIn", network.network)
        assertTrue(network.isSuccess)
        val wrapper = DependencyContainer.mediationNetworkProvider.initializedNetworks().single()
        // The initialized network is an instance of the class the answer named.
        assertTrue(wrapper.network is XMediatorStandInMediationNetwork)

        assertEquals(true, XMediatorSdk.getConsentInformation().hasUserConsent)
        assertEquals("user-7", XMediatorSdk.getUserProperties().userId)
    }

    @Test
    fun aSecondStartWithAnotherKeyIsRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { first.set(it) })
        assertEquals(InitResult.Success, await(first))

        val second = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org2-other-android", InitSettings(), { second.set(it) })
        // A second initialize with another key is refused through the callback with ReInit, not by
        // throwing.
        assertEquals(InitResult.Error.ReInit, await(second))
    }

    @Test
    fun consentAndUserPropertiesSetThroughTheFacadeAreKept() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        assertEquals(InitResult.Success, await(init))

        val consent = ConsentInformation(hasUserConsent = false, doNotSell = true)
        XMediatorAds.consentInformation = consent
        XMediatorAds.userProperties = UserProperties("user-3")
        // Both setters save on a background coroutine.
        repeat(200) {
            // Sleeps only while either value still differs, so once both match the remaining
            // rounds pass without waiting; at most about two seconds in all.
            if (XMediatorAds.consentInformation != consent || XMediatorAds.userProperties.userId != "user-3") Thread.sleep(10)
        }
        assertEquals(consent, XMediatorAds.consentInformation)
        assertEquals("user-3", XMediatorAds.userProperties.userId)
    }

    @Test
    fun anAdQualityServiceWhoseInitializeFailsIsNotUsed() {
        // The toggle enables the ad-quality service path; the finally block clears it so later
        // tests see no toggles.
        XMediatorToggles.setToggles(setOf("ad_quality_service"))
        // Kept so the assertion can show a failed initialize did not replace the provider's
        // service.
        val before = TalneTixServiceProvider.service
        try {
            // Without its api_key the named service's initialize returns an error.
            runBlocking {
                TalneTixServiceInitializer().initializeService(
                    RuntimeEnvironment.getApplication(),
                    TalneTixServiceConfiguration(XMediatorBackendServer.AD_QUALITY_SERVICE, emptyMap()),
                )
            }
            assertSame(before, TalneTixServiceProvider.service)
        } finally {
            XMediatorToggles.setToggles(emptySet())
        }
    }

    private fun <T> await(box: AtomicReference<T>): T {
        // Up to 1000 rounds of idling the main looper and a 10 ms sleep, returning the first
        // non-null value and throwing if none came.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            box.get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no callback")
    }
}
