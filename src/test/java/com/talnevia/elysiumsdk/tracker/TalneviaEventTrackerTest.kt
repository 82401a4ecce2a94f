/*
 * Tests that a single TalneviaEventTracker call reaches several destinations: Singular events,
 * AppsFlyer ad revenue and the integration server's pulse endpoint. The SDK is initialized against
 * freshly started servers before each test. Singular and AppsFlyer are read right after the call,
 * while pulses are polled, because they reach the server later. The last test drives a real
 * paywall screen and taps its Restore button, showing that the CTA event comes through the
 * tracker.
 */
package com.talnevia.elysiumsdk.tracker

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import com.adapty.ui.AdaptyPaywallView
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import com.appsflyer.loggedAdRevenue
import com.singular.sdk.Singular
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.integration.IntegrationBackendServer

/** One tracked event reaches each destination the tracker fans out to, the pulse endpoint included. */
@RunWith(RobolectricTestRunner::class)
class TalneviaEventTrackerTest {
    private lateinit var app: Application
    private lateinit var server: IntegrationBackendServer

    @Before
    fun startSdk() = runBlocking {
        StubServers.startAll()
        server = StubServers.integration()
        app = RuntimeEnvironment.getApplication()
        IntegrationSDK.initTalneviaApi(app.packageName, TalneviaIntegrationContext(app, runFirebaseSetup = false))
    }

    /**
     * Polls every 50 ms for up to 10 seconds and returns the newest received pulse with this event
     * name. It throws an AssertionError if none arrives.
     */
    private fun pulse(event: String): IntegrationBackendServer.Received {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            server.pulses().lastOrNull { it.body.get("event").asString == event }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no pulse $event")
    }

    @Test
    fun anAdImpressionReachesSingularAppsFlyerAndThePulseEndpoint() {
        // The values passed here, such as revenue 0.0025 from admob, must arrive unchanged at each
        // destination.
        TalneviaEventTracker.trackAdImpression(app, "unit-7", "banner", "home", "admob", "USD", 0.0025, "admob")

        val singular = Singular.getEvents().last()
        // Singular gets the impression under this fixed revenue event name, with the amount in the
        // ad_revenue attribute.
        assertEquals("__ADMON_USER_LEVEL_REVENUE__", singular.name)
        assertEquals(0.0025, singular.attributes.getDouble("ad_revenue"), 0.0)
        val (revenue, _) = loggedAdRevenue().last()
        assertEquals("admob", revenue.monetizationNetwork)
        assertEquals(0.0025, revenue.revenue, 0.0)
        val params = pulse("ad_impression").body.getAsJsonObject("params")
        assertEquals("unit-7", params.get("ad_unit_id").asString)
        assertEquals(0.0025, params.get("amount").asDouble, 0.0)
    }

    @Test
    fun onboardingCompletionKeepsItsStepCountNumericEverywhere() {
        TalneviaEventTracker.trackOnboardingComplete("onboarding_3", "main", 3, "completed", app)

        val singular = Singular.getEvents().last()
        assertEquals(TalneviaEventTracker.EventNames.ONBOARDING_COMPLETE, singular.name)
        // The expected value is an Int, so this only passes if the step count is stored as an Int,
        // not as a String or Long.
        assertEquals(3, singular.attributes.get("sng_att_total_steps"))
        val params = pulse(TalneviaEventTracker.EventNames.ONBOARDING_COMPLETE).body.getAsJsonObject("params")
        assertEquals(3, params.get("sng_att_total_steps").asInt)
        assertEquals("main", params.get("sng_att_next_screen").asString)
    }

    @Test
    fun aPaywallRestoreTapSendsItsCallToActionToSingularThroughTheTracker() {
        val intent = Intent(app, PaywallUi::class.java)
            .putExtra("paywall_type", "word_of_the_day").putExtra("paywall_from", "word_of_the_day_reveal")
        // The paywall_type extra is what must show up as the CTA event's screen name.
        val activity = Robolectric.buildActivity(PaywallUi::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.fragments.single().requireView() as AdaptyPaywallView
        view.dispatchApplyWindowInsets(WindowInsets.Builder().build())
        val rows = view.getChildAt(0) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as Button }.single { it.text == "Restore" }.performClick()

        val cta = Singular.getEvents().last { it.name == TalneviaEventTracker.EventNames.PAYWALL_CTA }
        assertEquals("word_of_the_day", cta.attributes.getString("sng_att_screen_name"))
        // The CTA text is sent in lower case, "restore", even though the button reads "Restore".
        assertEquals("restore", cta.attributes.getString("sng_att_cta_text"))
    }
}
