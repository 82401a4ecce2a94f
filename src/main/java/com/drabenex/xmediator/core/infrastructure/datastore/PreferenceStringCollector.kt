/*
 * Forwards each Preferences snapshot downstream as the string under the given key, or null if it
 * is missing; the key object is rebuilt from the name on every emission.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceStringCollector(
    private val collector: FlowCollector<String?>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(key)])
    }
}
