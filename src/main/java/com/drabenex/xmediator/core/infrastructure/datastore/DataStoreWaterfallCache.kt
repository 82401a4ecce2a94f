/*
 * Caches waterfall responses per placement id as JSON strings in a DataStore, so that a stored
 * copy can be returned later with status "cb". saveWaterfall drops items whose partner is listed
 * by the AbnormalDataHandler, flattens confidence into two nullable fields, and writes at most
 * once per placement per instance, tracked in memory. loadWaterfall reads the current snapshot and
 * rebuilds the DTO through mapToWaterfall; clearCache wipes the whole store.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.waterfall.actions.MediationAdapterConfigurator
import com.drabenex.xmediator.core.infrastructure.dto.ConfidenceSettings
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallItemDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.infrastructure.repositories.AbnormalDataHandler
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

internal class DataStoreWaterfallCache(
    private val dataStore: DataStore<Preferences>,
    private val prebidPartnersRepository: AbnormalDataHandler
) : MediationAdapterConfigurator {

    private val gson = Gson()

    /**
     * In-memory record of placements already written by this instance; it is not persisted, so a
     * new instance writes again, and clearCache empties it.
     */
    private val savedPlacementIds: ArrayList<String> = arrayListOf()

    override suspend fun saveWaterfall(placementId: String, waterfall: WaterfallResponseDTO) {
        // Only the first save per placement in this instance is kept; later waterfalls for the
        // same id are ignored even if their content differs.
        if (savedPlacementIds.contains(placementId)) {
            XMediatorLogger.info(Category.WaterfallLogTag) {
                alreadySavedMessage(placementId)
            }
            return
        }
        // Items whose partnerName appears in getPartners() are dropped: with partners [A] and
        // items from A and B, only the B item remains. getPartners() is called once per item.
        val removePrebidItems: List<WaterfallItemDTO> = waterfall.items.filter {
            !prebidPartnersRepository.getPartners().contains(it.partnerName)
        }

        // Confidence is split into thresholdValue and timeoutValue, both null when the response
        // has no confidence.
        val cachedWaterfall = CachedWaterfall(
            waterfallId = waterfall.waterfallId,
            autoRefresh = waterfall.autoRefresh,
            autoLoadDelay = waterfall.autoLoadDelay,
            thresholdValue = waterfall.confidence?.threshold,
            timeoutValue = waterfall.confidence?.timeout,
            cbInstances = removePrebidItems,
            notifyParams = waterfall.notifyParams
        )
        val serializedWaterfall = gson.toJson(cachedWaterfall)
        XMediatorLogger.info(Category.WaterfallLogTag) {
            serializedWaterfallMessage(serializedWaterfall)
        }
        putSerializedWaterfall(placementId, serializedWaterfall)
        // Recorded after putSerializedWaterfall returns; because that method catches write errors,
        // the id is marked saved whether or not the write succeeded.
        savedPlacementIds.add(placementId)
        XMediatorLogger.info(Category.WaterfallLogTag) {
            savePlacementMessage(placementId)
        }
    }

    private suspend fun putSerializedWaterfall(placementId: String, serializedWaterfall: String) {
        try {
            // Each placement id becomes its own string key in the same store.
            dataStore.edit { pref ->
                pref[stringPreferencesKey(placementId)] = serializedWaterfall
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.WaterfallLogTag) {
                saveWaterfallErrorMessage()
            }
            XMediatorLogger.debug(Category.WaterfallLogTag) {
                exceptionMessage(exception)
            }
        }
    }

    override suspend fun loadWaterfall(placementId: String): WaterfallResponseDTO? {
        // first() takes a single snapshot of the store; null means there is no entry for this
        // placement.
        val json = PreferenceStringFlow(dataStore.data, placementId).first() ?: return null
        return try {
            // Parse failures, including a null result hitting the !! in mapToWaterfall, are logged
            // and reported as a cache miss.
            mapToWaterfall(json)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.WaterfallLogTag) {
                deserializeErrorMessage(placementId)
            }

            null
        }
    }

    override suspend fun clearCache() {
        XMediatorLogger.info(Category.WaterfallLogTag) {
            cacheToCleanMessage()
        }
        // clear() removes every key in this DataStore, not only waterfall entries; unlike
        // putSerializedWaterfall, failures here propagate to the caller.
        dataStore.edit { pref ->
            pref.clear()
        }
        savedPlacementIds.clear()
    }

    private fun mapToWaterfall(json: String): WaterfallResponseDTO {
        val cachedWaterfall = gson.fromJson(json, CachedWaterfall::class.java)!!
        // Confidence is rebuilt only when both halves were stored: threshold 0.8 with timeout null
        // gives null confidence.
        val confidence = if (cachedWaterfall.thresholdValue != null && cachedWaterfall.timeoutValue != null) {
            ConfidenceSettings(
                threshold = cachedWaterfall.thresholdValue,
                timeout = cachedWaterfall.timeoutValue
            )
        } else {
            null
        }
        // Cached results always carry status "cb", and their items are the filtered list saved
        // earlier.
        return WaterfallResponseDTO(
            waterfallId = cachedWaterfall.waterfallId,
            autoRefresh = cachedWaterfall.autoRefresh,
            autoLoadDelay = cachedWaterfall.autoLoadDelay,
            confidence = confidence,
            items = cachedWaterfall.cbInstances,
            notifyParams = cachedWaterfall.notifyParams,
            status = "cb"
        )
    }

    private companion object {
        fun exceptionMessage(exception: Exception) = "exception: ${exception.stackTraceToString()}"

        fun deserializeErrorMessage(placementId: String) = "An error occurred deserializing cached waterfall for placementId: $placementId"

        fun alreadySavedMessage(placementId: String) = "PlacementId: $placementId already saved"

        fun serializedWaterfallMessage(serializedWaterfall: String) = "Serialized waterfall: $serializedWaterfall"

        fun savePlacementMessage(placementId: String) = "Save placementId: $placementId"

        fun saveWaterfallErrorMessage() = "An error occurred while saving waterfall in cache"

        fun cacheToCleanMessage() = "Cache to clean"
    }
}
