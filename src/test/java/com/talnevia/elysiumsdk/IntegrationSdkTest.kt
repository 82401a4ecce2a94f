/*
 * Tests the integration SDK against the local backend servers started before each test. It covers
 * the config fetched by initTalneviaApi, the config cache, and the user sync and pulse calls.
 * Assertions read the requests recorded by the integration server. Where other code may already
 * have posted, the tests compare counts taken before and after the call rather than absolute
 * totals.
 */
package com.talnevia.elysiumsdk

import android.app.Application
import com.singular.sdk.Singular
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServers

/** Config fetch, user sync and pulse events against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class IntegrationSdkTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        // Every test needs these servers running. The integration server among them is then read
        // through StubServers.integration().
        StubServers.startAll()
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun configIsFetchedAtStartAndStartsTheIntegrationsItEnables() = runBlocking {
        val server = StubServers.integration()
        // The served minimum version is set before init, so the fetched config must return it
        // through getMinimumAppVersion.
        server.app(app.packageName).minimumAppVersion = "2.0.0"
        // runFirebaseSetup false keeps Firebase out of this start. Singular being initialized
        // afterwards is credited to the keys the config served.
        IntegrationSDK.initTalneviaApi(app.packageName, TalneviaIntegrationContext(app, runFirebaseSetup = false))

        // Config requests are recorded as the package name and platform joined by a bar, for
        // example "com.example|android".
        assertTrue(server.configRequests().contains("${app.packageName}|android"))
        assertEquals(app.packageName, IntegrationSDK.getBundleId())
        assertEquals("2.0.0", IntegrationSDK.getMinimumAppVersion())
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", IntegrationSDK.getStorePage())
        assertTrue("Singular started with the served keys", Singular.isInitialized())
    }

    @Test
    fun aRepeatRequestIsServedFromTheCacheAndAnUnknownAppGetsNoConfig() = runBlocking {
        IntegrationSDK.initTalneviaApi(app.packageName)
        // The second init for the same package must be answered from cache, as isConfigFromCache
        // reports.
        IntegrationSDK.initTalneviaApi(app.packageName)
        assertTrue(IntegrationSDK.isConfigFromCache())

        // An unknown package leaves no config: the api info and store page become null, and no
        // remote cache is reported.
        IntegrationSDK.initTalneviaApi("com.unknown.app")
        assertNull(IntegrationSDK.talneviaApiInfo)
        assertNull(IntegrationSDK.getStorePage())
        assertFalse(IntegrationSDK.isRemoteCacheAvailable())
    }

    @Test
    fun userSyncAndPulseEventsReachTheBackendWithTheirHeaders() = runBlocking {
        val server = StubServers.integration()
        val userId = IntegrationSDK.setUserIdCrashlytics(app)
        // The app's own start (MyApp) has synced this user already.
        val earlier = server.syncs().count { it.body.get("user_id").asString == userId }

        assertTrue(IntegrationSDK.postUserSync(app, app.packageName))
        val sync = server.syncs().last()
        assertEquals(app.packageName, sync.appId)
        assertEquals("application/json", sync.accept)
        assertEquals(userId, sync.body.get("user_id").asString)
        assertEquals("android", sync.body.getAsJsonObject("metadata").get("platform").asString)
        assertEquals(earlier + 1, server.user(app.packageName, userId).get("sync_count").asInt)

        // The null param must be dropped from the posted params, while step keeps its numeric
        // value 2.
        assertTrue(IntegrationSDK.postEventPulse(app, app.packageName, "paywall_view", mapOf("step" to 2, "gone" to null)))
        val pulse = server.pulses().last()
        assertEquals("paywall_view", pulse.body.get("event").asString)
        assertEquals(userId, pulse.body.get("user_id").asString)
        assertEquals(2, pulse.body.getAsJsonObject("params").get("step").asInt)
        assertFalse(pulse.body.getAsJsonObject("params").has("gone"))
    }

    @Test
    fun callsForAnAppTheBackendDoesNotKnowFail() = runBlocking {
        val server = StubServers.integration()
        // The sum is taken before both calls, so equality afterwards shows that neither failing
        // call was recorded by the server.
        val before = server.syncs().size + server.pulses().size
        assertFalse(IntegrationSDK.postUserSync(app, "com.unknown.app"))
        assertFalse(IntegrationSDK.postEventPulse(app, "com.unknown.app", "app_open"))
        assertEquals(before, server.syncs().size + server.pulses().size)
    }
}
