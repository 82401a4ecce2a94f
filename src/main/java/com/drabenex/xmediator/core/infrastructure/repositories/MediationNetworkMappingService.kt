/*
 * Keeps mediation network name mappings in a shared in-memory repository and, when the cache
 * toggle is on, also in a DataStore-backed repository. updateMappings writes memory first and then
 * persists. restoreMappings loads the persisted mappings back into memory. cleanAll empties both
 * stores.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class MediationNetworkMappingService(private val dataStoreRepository: DataStoreRepository) {

    suspend fun updateMappings(mappings: Map<String, String>) {
        XMediatorLogger.debug(Category.initialization) {
            updateMappingsLogMessage(mappings)
        }
        // Memory is updated whatever the toggle says, so lookups in this process see the new
        // mappings even when persistence is off.
        MediationNetworkMappingMemoryRepository.updateMappings(mappings)
        if (XMediatorToggles.mediationNameMappingsCacheEnabled) {
            dataStoreRepository.saveMappings(mappings = mappings)
        }
    }

    suspend fun restoreMappings() {
        val mappings = dataStoreRepository.loadMappings()
        // Runs regardless of the cache toggle, so mappings saved by an earlier run that had the
        // toggle enabled are still restored.
        MediationNetworkMappingMemoryRepository.updateMappings(mappings)
        XMediatorLogger.debug(Category.initialization) {
            restoreMappingsLogMessage(mappings)
        }
    }

    suspend fun cleanAll() {
        XMediatorLogger.debug(Category.initialization) {
            cleanAllLogMessage()
        }
        MediationNetworkMappingMemoryRepository.updateMappings(emptyMap())
        // Clears the persisted mappings inside a single DataStore edit transaction, ignoring the
        // toggle, so stored entries are removed even when saving is disabled.
        dataStoreRepository.dataStore.edit {
            it.clearAllMappings(dataStoreRepository = dataStoreRepository)
        }
    }

    private companion object {

        fun updateMappingsLogMessage(mappings: Map<String, String>): String =
            "MediationNetworkMappingService#updateMappings: $mappings"

        fun restoreMappingsLogMessage(mappings: Map<String, String>): String =
            "MediationNetworkMappingService#restoreMappings: $mappings"

        fun cleanAllLogMessage(): String =
            "MediationNetworkMappingService#cleanAll"
    }
}
