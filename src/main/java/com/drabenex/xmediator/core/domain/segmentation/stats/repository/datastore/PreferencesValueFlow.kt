/*
 * Wraps the DataStore preferences flow so collectors receive only the stored configuration string:
 * each upstream snapshot is forwarded as the value under the repository's config key, or as null
 * when that key is absent.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each stored preferences snapshot to the saved configuration JSON, if any.
internal class PreferencesValueFlow(private val upstream: Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) =
        upstream.collect(PreferencesValueCollector(collector))

    private class PreferencesValueCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // This runs once per upstream snapshot, so every later edit to the store reaches
            // collectors that are still active.
            collector.emit(value[DataStoreSegmentationSessionConfigurationRepository.configKey])
        }
    }

}
