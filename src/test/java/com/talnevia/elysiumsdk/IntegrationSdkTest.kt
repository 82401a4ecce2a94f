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
        StubServers.startAll()
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun configIsFetchedAtStartAndStartsTheIntegrationsItEnables() = runBlocking {
        val server = StubServers.integration()
        server.app(app.packageName).minimumAppVersion = "2.0.0"
        IntegrationSDK.initTalneviaApi(app.packageName, TalneviaIntegrationContext(app, runFirebaseSetup = false))

        assertTrue(server.configRequests().contains("${app.packageName}|android"))
        assertEquals(app.packageName, IntegrationSDK.getBundleId())
        assertEquals("2.0.0", IntegrationSDK.getMinimumAppVersion())
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", IntegrationSDK.getStorePage())
        assertTrue("Singular started with the served keys", Singular.isInitialized())
    }
}
