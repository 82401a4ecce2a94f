/*
 * Fetches the SDK's settings from its backend before the initialization: applies their toggles,
 * starts the loggers they configure and keeps the app's placements. When the fetch fails, the
 * settings of the last successful fetch stay in force.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.AdProviderRegistry
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.infrastructure.api.SettingsApi
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * A failed load falls back to what an earlier load stored, so the same SettingsCache instance must
 * be shared across loads for that fallback to have anything.
 */
internal class DefaultSettingsProvider(
    private val requestBuilder: SettingsRequestBuilder,
    private val settingsCache: SettingsCache,
    private val adProviderRegistry: AdProviderRegistry,
    private val settingsApi: SettingsApi = DependencyContainer.settingsApi,
) {
    /**
     * Only the fetch and its mapping sit in the try: any Throwable there, or a null answer from
     * fetch, ends on the fallback path, while an exception from build() reaches the caller.
     */
    suspend fun load() {
        val request = requestBuilder.build()
        val settings = try {
            settingsApi.fetch(request)?.toDomain()
        } catch (throwable: Throwable) {
            XMediatorLogger.warning(Category.initialization) { "Settings request failed: $throwable" }
            null
        }
        // On the fallback path only the toggles are applied again; placements and loggers stay as
        // they were, and with nothing cached nothing changes.
        if (settings == null) {
            val cached = settingsCache.settings
            XMediatorLogger.info(Category.initialization) {
                if (cached == null) "No settings, keeping the default toggles" else "Using the last fetched settings"
            }
            cached?.let { XMediatorToggles.setToggles(it.toggles) }
            return
        }
        // Stored before anything is applied, so the next failed load falls back to exactly this
        // fetch.
        settingsCache.settings = settings
        XMediatorToggles.setToggles(settings.toggles)
        adProviderRegistry.placements = settings.placements
        // The loggers start with the same test and verbose flags the request was built with.
        XMediatorLogger.startWith(request.test, request.verbose, settings.loggers)
        XMediatorLogger.debug(Category.initialization) { "Settings loaded, toggles: ${settings.toggles}" }
    }
}
