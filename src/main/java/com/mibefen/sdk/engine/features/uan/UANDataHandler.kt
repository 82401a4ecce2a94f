/*
 * Keeps a per-key count of UAN events in the "uan_table" store, where the five compositePrimaryKey
 * columns form the key. createOrUpdateUAN reads the newest stored quantity for that key, adds one
 * and writes the entry back. fetchAllUANEvents reads the rows ordered by ts, and removeUANEvents
 * builds a delete query from the timestamps of the first and last event in a list. All storage
 * calls run on Dispatchers.IO through the LocalStorage singleton and one lazily created mapper.
 */
package com.mibefen.sdk.engine.features.uan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p.haeg.adnetwork.LocalStorage
import p.haeg.adnetwork.StorageQuery
import p.haeg.adnetwork.UanDataMapper

internal object UANDataHandler {

    private val dataConvertorUAN by lazy { UanDataMapper() }

    // Columns that together identify one UAN row
    private val compositePrimaryKey = arrayOf("fr", "desc", "p_a_f", "an_ver", "an")

    /**
     * Reads only the newest row for the key (ts descending, limit 1) and returns its quantity, or
     * 0 when no row matches.
     */
    private fun getExistingQuantity(uan: UANData): Int {
        val query = StorageQuery(
            tableName = "uan_table",
            primaryKeyFieldName = compositePrimaryKey,
            primaryKeySelectionArgs = primaryKeySelectionArgs(uan),
            operator = StorageQuery.Operator.EQUAL,
            sortOrder = StorageQuery.SortOrder.DESCENDING,
            orderByFieldName = "ts",
            limit = 1
        )
        return LocalStorage.getInstance().getOne(query, dataConvertorUAN)?.quantity ?: 0
    }

    /**
     * Values follow the column order of compositePrimaryKey, so reordering one array without the
     * other pairs values with the wrong columns.
     */
    private fun primaryKeySelectionArgs(uan: UANData) = arrayOf(
        uan.failureReason?.toString() ?: "",
        uan.description,
        "${uan.presentationAdFormat}",
        uan.adNetworkVersion,
        "${uan.adNetwork}"
    )

    suspend fun createOrUpdateUAN(uan: UANData) {
        withContext(Dispatchers.IO) {
            // Example: if the newest stored row has quantity 2, the new entry is written with 3;
            // the first event for a key is written with 1.
            val existingData = getExistingQuantity(uan)
            val newDataEntry = uan.copy(quantity = existingData + 1)
            val query = StorageQuery(
                tableName = "uan_table",
                primaryKeyFieldName = compositePrimaryKey,
                primaryKeySelectionArgs = primaryKeySelectionArgs(newDataEntry),
                params = dataConvertorUAN.toContentValues(newDataEntry)
            )
            LocalStorage.getInstance().insert(query)
        }
    }

    /**
     * Selects rows whose ts is not "0", oldest first, with no row limit.
     */
    suspend fun fetchAllUANEvents(): List<UANData> = withContext(Dispatchers.IO) {
        val query = StorageQuery(
            tableName = "uan_table",
            primaryKeyFieldName = arrayOf("ts"),
            primaryKeySelectionArgs = arrayOf("0"),
            operator = StorageQuery.Operator.NOT_EQUAL,
            sortOrder = StorageQuery.SortOrder.ASCENDING,
            orderByFieldName = "ts",
            limit = null
        )
        LocalStorage.getInstance().getAll(query, dataConvertorUAN)
    }

    suspend fun removeUANEvents(events: List<UANData>) = withContext(Dispatchers.IO) {
        // An empty list returns before any query is built.
        if (events.isEmpty()) return@withContext
        // Only the first and last elements are read, so the list should be in ascending ts order,
        // as fetchAllUANEvents returns it.
        val firstTimestamp = events.first().timestamp
        val lastTimestamp = events.last().timestamp
        val selectionArgs = arrayOf(
            firstTimestamp.toString(),
            lastTimestamp.toString()
        )
        // "ts" appears twice so that each of the two timestamps is paired with the ts column.
        val primaryKeyFieldName = arrayOf(
            "ts",
            "ts"
        )
        val query = StorageQuery(
            tableName = "uan_table",
            primaryKeyFieldName = primaryKeyFieldName,
            primaryKeySelectionArgs = selectionArgs
        )
        LocalStorage.getInstance().delete(query)
    }
}
