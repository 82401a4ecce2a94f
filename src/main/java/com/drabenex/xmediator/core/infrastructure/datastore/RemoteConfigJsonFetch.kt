/*
 * Reads the remote config JSON string stored under REMOTE_CONFIG_KEY from the repository's
 * DataStore, taking only the current value.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class RemoteConfigJsonFetch(private val repository: DataStoreRemoteConfigRepository) {
    suspend fun fetch(): String? {
        val jsonRemoteConfig = repository.dataStore.data.map { it[DataStoreRemoteConfigRepository.REMOTE_CONFIG_KEY] }
        // first() suspends until the first emission and then stops collecting. It returns null
        // when nothing is stored.
        return jsonRemoteConfig.first()
    }
}
