/*
 * Returns the raw string stored under REMOTE_CONFIG_KEY in the repository's DataStore as a single
 * read.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class HasKeyFetch(private val repository: DataStoreRemoteConfigRepository) {
    suspend fun fetch(): String? {
        val jsonRemoteConfig = repository.dataStore.data.map { it[DataStoreRemoteConfigRepository.REMOTE_CONFIG_KEY] }
        // first() takes one snapshot rather than watching for changes. It returns null when the
        // key is absent.
        return jsonRemoteConfig.first()
    }
}
