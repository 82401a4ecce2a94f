/*
 * Maps a Preferences flow to the string stored under one key, one value per snapshot and null when
 * absent, via PreferenceStringCollector.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceStringFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PreferenceStringCollector(collector, key))
    }
}
