/*
 * Persists a single segmentation configuration as JSON under one preferences key. Saving converts
 * the configuration to a DTO and writes it inside a DataStore edit. Loading reads the current
 * snapshot through PreferencesValueFlow, parses it back, and falls back to the default
 * configuration when nothing is stored or parsing fails.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationConfiguration
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.segmentationStats
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

internal class DataStoreSegmentationSessionConfigurationRepository(
    private val dataStore: DataStore<Preferences>, private val gson: Gson
) : SegmentationStatsRepository {

    override suspend fun loadStats(): SegmentationConfiguration {
        XMediatorLogger.debug(Category.segmentationStats) { "Reading configuration..." }
        var configuration: SegmentationConfiguration? = null
        // first() takes only the current snapshot and then stops collecting; a null value means
        // the key was never saved, and parsing is skipped.
        PreferencesValueFlow(dataStore.data).first()?.let {
            try {
                // Any exception from parsing or conversion is logged and leaves configuration
                // null, which leads to the default.
                configuration = gson.fromJson(it, SessionConfigurationDto::class.java).toConfiguration()
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.segmentationStats) {
                    "Could not read configuration: $e"
                }
            }
        }
        return configuration ?: SegmentationConfiguration.DEFAULT
    }

    override suspend fun saveStats(configuration: SegmentationConfiguration) {
        // A throw inside the edit block is caught here, so the edit completes without assigning
        // the key and the previously saved JSON stays in place.
        dataStore.edit {
            try {
                XMediatorLogger.debug(Category.segmentationStats) { "Will save configuration: $configuration" }
                it[configKey] = gson.toJson(
                    SessionConfigurationDto(
                        configuration.first,
                        configuration.second,
                        configuration.third,
                        configuration.fourth
                    )
                )
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.segmentationStats) {
                    "Could not save configuration: $e"
                }
            }
        }
    }

    companion object {
        /**
         * PreferencesValueFlow reads this same key; renaming it orphans configurations that are
         * already saved.
         */
        val configKey = stringPreferencesKey("x3m_segmentation_session_config")
    }

}
