/*
 * Tests the settings fetch in two ways: a full SDK start against XMediatorBackendServer, and a
 * DefaultSettingsProvider built by hand with a SettingsCache and, in one test, a SettingsApi that
 * always throws. Applied toggles end up in the global XMediatorToggles, so @Before starts the
 * servers and clears the container, and @After empties the server's and the SDK's toggles. The
 * last two tests call MibeFenTalneTix.initialize directly with different parameter maps.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.infrastructure.api.SettingsApi
import com.drabenex.xmediator.core.infrastructure.dto.SettingsRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.SettingsResponseDto
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.mibefen.sdk.engine.MibeFen
import com.weldedor.xmediator.tools.mibefen.MibeFenTalneTix
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The SDK's settings fetch and the ad-quality service its toggle starts. */
@RunWith(RobolectricTestRunner::class)
class SettingsFetchTest {

    @Before
    fun startAfresh() {
        StubServers.startAll()
        DependencyContainer.clear()
    }

    @After
    fun resetToggles() {
        XMediatorBackendServer.TOGGLES.clear()
        XMediatorToggles.setToggles(emptySet())
    }

    @Test
    fun theAdQualityToggleOfTheSettingsStartsTheServiceTheInitAnswerNames() {
        XMediatorBackendServer.TOGGLES["org1-app1"] = setOf("ad_quality_service")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val init = AtomicReference<InitResult>()
        XMediatorSdk.initialize(activity, "org1-app1-android", InitSettings(), { init.set(it) })

        // await returns the first non-null read, so this waits for the init callback.
        assertEquals(InitResult.Success, await { init.get() })
        assertTrue(XMediatorToggles.isTalneTixEnabled)
        // takeIf turns false into null, so await keeps polling until the call returns true.
        assertEquals(true, await { MibeFen.isInitialized().takeIf { it } })
    }

    @Test
    fun aFailedFetchKeepsTheLastFetchedSettingsOrTheDefaults() {
        // The container is initialized without a full SDK start, so the provider can take its
        // registry and data providers from it.
        DependencyContainer.initialize(RuntimeEnvironment.getApplication(), "org1-app1-android", InitSettings())
        val cache = SettingsCache()
        val failing = object : SettingsApi {
            override suspend fun fetch(settingsRequestDto: SettingsRequestDto): SettingsResponseDto? =
                throw java.io.IOException("unreachable")
        }
        val provider = DefaultSettingsProvider(requestBuilder(), cache, DependencyContainer.adProviderRegistry, failing)

        // With an empty cache, a failed fetch changes nothing, and the toggle set just before
        // stays.
        XMediatorToggles.setToggles(setOf("native_ads"))
        runBlocking { provider.load() }
        assertTrue("no settings yet: the toggles stay", XMediatorToggles.isNativeAdsEnabled)

        // With settings cached, the failed fetch applies their toggles instead and replaces the
        // whole set: ad_quality_service turns on and native_ads turns off.
        cache.settings = Settings(setOf("ad_quality_service"), LoggersConfiguration.getDisabled(), null, null)
        runBlocking { provider.load() }
        assertTrue(XMediatorToggles.isTalneTixEnabled)
        assertFalse(XMediatorToggles.isNativeAdsEnabled)
    }

    @Test
    fun fetchedSettingsAreAppliedAndKept() {
        DependencyContainer.initialize(RuntimeEnvironment.getApplication(), "org1-app1-android", InitSettings())
        XMediatorBackendServer.TOGGLES["org1-app1"] = setOf("native_ads")
        val cache = SettingsCache()

        // No SettingsApi is passed, yet the request reaches XMediatorBackendServer, as the
        // received check below shows.
        runBlocking { DefaultSettingsProvider(requestBuilder(), cache, DependencyContainer.adProviderRegistry).load() }

        assertTrue(XMediatorToggles.isNativeAdsEnabled)
        assertEquals(setOf("native_ads"), cache.settings!!.toggles)
        assertEquals(true, XMediatorBackendServer.received("/xmediator/settings").last().body.get("test").asBoolean)
    }

    @Test
    fun theAdQualityServiceNeedsAnApiKey() {
        val service = MibeFenTalneTix()
        val missing = runBlocking {
            service.initialize(RuntimeEnvironment.getApplication(), TalneTixServiceConfiguration(MibeFenTalneTix::class.java.name, emptyMap()))
        }
        // An empty map holds no api_key.
        assertEquals(AdapterLoadError.InvalidConfiguration, (missing as Either.Error).error)
    }

    @Test
    fun aTrailingCommaInTheTargetedNetworksIsAnInvalidConfiguration() {
        val service = MibeFenTalneTix()
        // An api_key is present, so only the trailing comma in "3, 7," makes the configuration
        // invalid.
        val params = mapOf("api_key" to "key-1", "targeted_networks_ids" to "3, 7,")
        val result = runBlocking {
            service.initialize(RuntimeEnvironment.getApplication(), TalneTixServiceConfiguration(MibeFenTalneTix::class.java.name, params))
        }
        assertEquals(AdapterLoadError.InvalidConfiguration, (result as Either.Error).error)
    }

    private fun requestBuilder() = SettingsRequestBuilder(
        true,
        false,
        DependencyContainer.coreDataProvider,
        DependencyContainer.requestDataProvider,
        DependencyContainer.userProperties,
    )

    /**
     * Polls up to 1000 times with 10 ms sleeps, idling the main looper each round, and returns the
     * first non-null value.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
    }
}
