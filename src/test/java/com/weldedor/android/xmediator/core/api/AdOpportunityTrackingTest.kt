/*
 * Tests the ad SDK's event tracking end to end. Each test starts the servers, sets the app's
 * tracking config on the backend server, clears the dependency container and initializes
 * XMediatorSdk. It then triggers opportunities or ad loads and polls the events endpoint. The
 * tracking JSON sets batch size, idle time, which event names are triggers, and per-ad-type event
 * lists. Helpers flatten received batches into events and filter them by ad space or placement.
 * System properties, toggles and tracking are reset after each test.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.os.Looper
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showInterstitialAd
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.google.gson.JsonObject
import com.weldedor.android.xmediator.core.di.DIComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServers
import stubs.XMediatorBackendServer
import java.util.concurrent.atomic.AtomicReference

/** The ad opportunities the app reports and the ad objects' waterfall events, batched to the backend's events endpoint. */
@RunWith(RobolectricTestRunner::class)
class AdOpportunityTrackingTest {

    private lateinit var activity: Activity

    /**
     * The tracking config goes on the server before initialize, and the container is cleared
     * first, so each start builds on the config just set. It returns only after the init callback
     * has delivered a result.
     */
    private fun startSdk(tracking: String? = null) {
        StubServers.startAll()
        XMediatorBackendServer.setTracking("org1-app1", tracking)
        DependencyContainer.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })
        awaitUntil { init.get() != null }
    }

    @After
    fun restore() {
        // System properties are process-wide, so leaving them set would change the next test's
        // start.
        XMediatorBackendServer.setTracking("org1-app1", null)
        System.clearProperty("xmediator.toggles")
        System.clearProperty("xmediator.adrepository")
        XMediatorToggles.setToggles(emptySet())
    }

    @Test
    fun interstitialOpportunityOfTheAppReachesTheEventsEndpoint() {
        startSdk()
        var continued = false
        showInterstitialAd(activity, "translate-screen") { continued = true }

        awaitUntil { opportunities("translate-screen").isNotEmpty() }
        assertTrue(continued)
        val (event, payload) = opportunities("translate-screen").single()
        assertEquals("AdOpportunity", event.get("name").asString)
        // Each event header must carry a session id, device data and lts.
        assertTrue(event.has("session_id") && event.has("device") && event.has("lts"))
        assertEquals("interstitial", payload.get("type").asString)
        // No interstitial was loaded, so the opportunity must be reported as neither ready nor
        // capped.
        assertFalse(payload.get("is_ready").asBoolean)
        assertFalse(payload.get("is_capped").asBoolean)
    }

    @Test
    fun anOpportunityAfterALoadIsReadyWithTheLoadedPlacementOrTheRepositoryCachedNetwork() {
        // The property is set before startSdk so the ad repository is set up at init. The next
        // line waits until its interstitial cache holds one ad.
        System.setProperty("xmediator.adrepository", "itt:opportunity-repo")
        startSdk()
        awaitUntil { AdCacheRegistry.getOrCreateCache(AdCacheType.interstitial).size() == 1 }
        XMediatorAds.interstitial.load("opportunity-inter")
        awaitUntil { XMediatorAds.interstitial.isReady("opportunity-inter") }
        XMediatorAds.eventTracker.track(AdOpportunityEvent.interstitial("after-load"))

        awaitUntil { opportunities("after-load").isNotEmpty() }
        val payload = opportunities("after-load").single().second
        assertTrue(payload.get("is_ready").asBoolean)
        // The loaded ad object's placement, then the network of the ad the repository's placement
        // was filled with at start (the repository's placement itself is not listed).
        assertEquals(listOf("opportunity-inter", "StandIn"), payload.getAsJsonArray("ready_placements").map { it.asString })
    }

    @Test
    fun eventsAreBatchedBySizeOrAfterTheIdleTime() {
        // With max_size 3, three events fill a batch and go out in one request; a lone event waits
        // for the 300 ms idle time.
        startSdk("""{"triggers":[],"max_size":3,"max_idle_ms":300,"ignore_ban_triggers":false}""")
        val tracker = DIComponent.provideEventTracker()
        repeat(3) { tracker.track(AdOpportunityEvent.interstitial("batch-full")) }
        awaitUntil { opportunities("batch-full").size == 3 }
        // Only one request may carry the batch-full events, showing the three were sent together.
        assertEquals(1, batchesWith("batch-full").size)

        tracker.track(AdOpportunityEvent.interstitial("batch-idle"))
        // At 150 ms the 300 ms idle time has not passed, so nothing must be sent yet; the event
        // arrives only later.
        Thread.sleep(150)
        assertTrue(opportunities("batch-idle").isEmpty())
        awaitUntil { opportunities("batch-idle").size == 1 }
    }

    @Test
    fun noOpportunityIsSentForAnAdTypeWhoseEventListLeavesItOut() {
        // AdOpportunity is a trigger, but the interstitial list names only MatchedRequest, so this
        // opportunity must not be sent at all.
        startSdk("""{"triggers":["AdOpportunity"],"max_size":1,"max_idle_ms":300,"ignore_ban_triggers":true,"events":{"interstitial":["MatchedRequest"]}}""")
        DIComponent.provideEventTracker().track(AdOpportunityEvent.interstitial("not-listed"))

        // Waiting longer than max_idle_ms ensures a batched send would already have happened.
        Thread.sleep(500)
        assertTrue(opportunities("not-listed").isEmpty())
    }

    @Test
    fun theWaterfallResultOfAnInterstitialLoadReachesTheEventsEndpoint() {
        startSdk("""{"triggers":[],"max_size":1,"max_idle_ms":300,"ignore_ban_triggers":false}""")
        XMediatorAds.interstitial.load("inter-events")

        // Keeps events whose payload placement_id is inter-events; a payload without placement_id
        // yields null and is dropped.
        val sent = { XMediatorBackendServer.received("/xmediator/events").flatMap { it.body.getAsJsonArray("events").map { e -> e.asJsonObject } }
            .filter { it.getAsJsonObject("payload").get("placement_id")?.asString == "inter-events" } }
        awaitUntil { sent().isNotEmpty() }
        val event = sent().first()
        assertEquals("MatchedRequest", event.getAsJsonObject("event").get("name").asString)
        // The winning waterfall instance id must equal the placement id with a fixed prefix.
        assertEquals("standin-inter-events", event.getAsJsonObject("payload").getAsJsonObject("winning_instance").get("id").asString)
    }

    @Test
    fun theImpressionEventCarriesTheIdTheAppGotWithTheImpression() {
        startSdk("""{"triggers":[],"max_size":1,"max_idle_ms":300,"ignore_ban_triggers":false}""")
        // The listener sets the value while awaitUntil reads it, so an AtomicReference holds it.
        val impressionId = AtomicReference<String>()
        XMediatorAds.interstitial.addListener(object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) = Unit
            override fun onImpression(placementId: String, impressionData: ImpressionData) = impressionId.set(impressionData.id)
            override fun onShowed(placementId: String) = Unit
            override fun onFailedToShow(placementId: String, showError: ShowError) = Unit
            override fun onDismissed(placementId: String) = Unit
        })
        XMediatorAds.interstitial.load("inter-impression")
        awaitUntil { XMediatorAds.interstitial.isReady("inter-impression") }
        XMediatorAds.interstitial.show("inter-impression", activity)

        val impressions = { XMediatorBackendServer.received("/xmediator/events").flatMap { it.body.getAsJsonArray("events").map { e -> e.asJsonObject.getAsJsonObject("event") } }
            .filter { it.get("name").asString == "Impression" } }
        awaitUntil { impressionId.get() != null && impressions().isNotEmpty() }
        // Exactly one Impression event must have been received, and its id must match the one the
        // listener got.
        assertEquals(impressionId.get(), impressions().single().get("id")?.asString)
    }

    /** The events of the given ad space the backend received, as header and payload. */
    private fun opportunities(adSpace: String) = XMediatorBackendServer.received("/xmediator/events")
        .flatMap { it.body.getAsJsonArray("events").map { e -> e.asJsonObject } }
        .map { it.getAsJsonObject("event") to it.getAsJsonObject("payload") }
        .filter { (_, payload) -> payload.get("ad_space")?.asString == adSpace }

    /**
     * Returns whole requests, not events, so callers can count how many batches carried the ad
     * space.
     */
    private fun batchesWith(adSpace: String) = XMediatorBackendServer.received("/xmediator/events").filter { batch ->
        batch.body.getAsJsonArray("events").any { (it as JsonObject).getAsJsonObject("payload").get("ad_space")?.asString == adSpace }
    }

    /**
     * Tries up to 1000 rounds of idling the main looper, checking, then sleeping 10 ms, about 10
     * seconds plus idle time, then throws.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(1000) {
            // Posted main-thread work runs before each check, so conditions that wait on callbacks
            // can become true.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
