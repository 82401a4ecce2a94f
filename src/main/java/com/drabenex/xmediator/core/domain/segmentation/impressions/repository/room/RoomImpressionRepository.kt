/*
 * Persists ad impressions through a Room DAO and answers aggregate questions about them for the
 * ImpressionCounter contract. Saves write ImpressionEntity rows with no end timestamp, which
 * updateDuration later fills in by id. The delete methods prune rows by age or by a count of
 * oldest banners. Every aggregate query reduces a LinkedHashSet of ImpressionsFilter to the same
 * seven DAO arguments: an all-time start, an elapsed window start and end, and two lists each
 * paired with its size. No method lets a DAO exception escape; each logs a warning and then either
 * returns a zero of its result type or just returns.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import androidx.media3.extractor.mp3.b_2
import com.drabenex.xmediator.core.domain.segmentation.impressions.Impression
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionCounter
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionsFilter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds no state beyond the injected dao, so any consistency between saves, updates and queries
 * rests entirely on the database.
 */
class RoomImpressionRepository(
    private val dao: ImpressionDao
) : ImpressionCounter {

    /**
     * Adds an impression to the database.
     *
     * @param impression The impression to add.
     */
    suspend fun saveImpression(impression: Impression) {
        try {
            // endTimestamp starts null because the end is not known at save time; updateDuration
            // sets it afterwards, so a row read before that call has no end. adType is stored as
            // its value, the same form the queries pass for ad types.
            val entity = ImpressionEntity(
                adSpaceId = impression.adSpaceId,
                adUnitId = impression.adUnitId,
                providerId = impression.providerId,
                networkId = impression.networkId,
                adType = impression.adType.value,
                eCPM = impression.eCPM,
                timestamp = impression.timestamp,
                endTimestamp = null
            )
            dao.insert(entity)
        } catch (e: Exception) {
            // A failed insert is only logged, so the caller gets no signal and the impression is
            // simply absent from later counts and sums.
            XMediatorLogger.warning(Category.impressionsRepository) { addImpressionErrorMessage(e) }
        }
    }

    override suspend fun sumRevenue(filters: LinkedHashSet<ImpressionsFilter>): Double =
        try {
            // filterIsInstance keeps iteration order, and a LinkedHashSet iterates in insertion
            // order, so if several filters of one kind were added only the first one inserted is
            // used. A missing AllTimeFilter leaves startTime null.
            val startTime = filters.filterIsInstance<ImpressionsFilter.AllTimeFilter>().firstOrNull()?.fromTimestamp
            // Without an ElapsedWindowFilter, both window bounds passed below are null.
            val timeWindow = filters.filterIsInstance<ImpressionsFilter.ElapsedWindowFilter>().firstOrNull()
            // Ad types and ad space ids fall back to empty lists rather than null when their
            // filter is absent. For example, a set holding only one AdTypeFilter with two types
            // yields startTime null, window null, two type values with size 2, and an empty id
            // list with size 0.
            val adTypes = filters.filterIsInstance<ImpressionsFilter.AdTypeFilter>().firstOrNull()?.adTypes?.map {
                it.value
            }.orEmpty()
            val adSpaceIds = filters.filterIsInstance<ImpressionsFilter.AdSpaceFilter>().firstOrNull()?.adSpaceIds?.toList()
                .orEmpty()
            // Each list is passed together with its size as a separate argument, in the fixed
            // order the DAO method declares. The other aggregate methods build identical
            // arguments, so a change to filter handling must be repeated in all five.
            dao.sumEcpm(
                startTime,
                timeWindow?.start,
                timeWindow?.end,
                adTypes,
                adTypes.size,
                adSpaceIds,
                adSpaceIds.size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { sumEcpmErrorMessage(e) }
            // A fallback of 0.0 on failure looks the same to the caller as a real sum of zero.
            0.0
        }

    /**
     * Same filter reduction as sumRevenue; only the DAO aggregate and the warning text differ.
     */
    override suspend fun averageRevenue(filters: LinkedHashSet<ImpressionsFilter>): Double =
        try {
            val startTime = filters.filterIsInstance<ImpressionsFilter.AllTimeFilter>().firstOrNull()?.fromTimestamp
            val timeWindow = filters.filterIsInstance<ImpressionsFilter.ElapsedWindowFilter>().firstOrNull()
            val adTypes = filters.filterIsInstance<ImpressionsFilter.AdTypeFilter>().firstOrNull()?.adTypes?.map {
                it.value
            }.orEmpty()
            val adSpaceIds = filters.filterIsInstance<ImpressionsFilter.AdSpaceFilter>().firstOrNull()?.adSpaceIds?.toList()
                .orEmpty()
            dao.averageEcpm(
                startTime,
                timeWindow?.start,
                timeWindow?.end,
                adTypes,
                adTypes.size,
                adSpaceIds,
                adSpaceIds.size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { averageEcpmErrorMessage(e) }
            0.0
        }

    /**
     * Returns 0.0 when the DAO throws, so a zero maximum may also mean a failed query.
     */
    override suspend fun maxRevenue(filters: LinkedHashSet<ImpressionsFilter>): Double =
        try {
            val startTime = filters.filterIsInstance<ImpressionsFilter.AllTimeFilter>().firstOrNull()?.fromTimestamp
            val timeWindow = filters.filterIsInstance<ImpressionsFilter.ElapsedWindowFilter>().firstOrNull()
            val adTypes = filters.filterIsInstance<ImpressionsFilter.AdTypeFilter>().firstOrNull()?.adTypes?.map {
                it.value
            }.orEmpty()
            val adSpaceIds = filters.filterIsInstance<ImpressionsFilter.AdSpaceFilter>().firstOrNull()?.adSpaceIds?.toList()
                .orEmpty()
            dao.maxEcpm(
                startTime,
                timeWindow?.start,
                timeWindow?.end,
                adTypes,
                adTypes.size,
                adSpaceIds,
                adSpaceIds.size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { averageAdViewingTimeErrorMessage(e) }
            0.0
        }

    /**
     * The value comes from the DAO's adViewingTime query with the same filter arguments, returned
     * as a Long, with 0L on failure.
     */
    override suspend fun countDistinct(filters: LinkedHashSet<ImpressionsFilter>): Long =
        try {
            val startTime = filters.filterIsInstance<ImpressionsFilter.AllTimeFilter>().firstOrNull()?.fromTimestamp
            val timeWindow = filters.filterIsInstance<ImpressionsFilter.ElapsedWindowFilter>().firstOrNull()
            val adTypes = filters.filterIsInstance<ImpressionsFilter.AdTypeFilter>().firstOrNull()?.adTypes?.map {
                it.value
            }.orEmpty()
            val adSpaceIds = filters.filterIsInstance<ImpressionsFilter.AdSpaceFilter>().firstOrNull()?.adSpaceIds?.toList()
                .orEmpty()
            dao.adViewingTime(
                startTime,
                timeWindow?.start,
                timeWindow?.end,
                adTypes,
                adTypes.size,
                adSpaceIds,
                adSpaceIds.size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { adViewingTimeErrorMessage(e) }
            0L
        }

    /**
     * Updates the end timestamp for an impression.
     * 
     * @param id The ID of the impression to update.
     * @param endTimestamp The end timestamp to set.
     */
    suspend fun updateDuration(id: String, endTimestamp: Long) {
        try {
            // Targets the row by id, so it has to run after saveImpression has stored that
            // impression.
            dao.updateDuration(id, endTimestamp)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { updateDurationErrorMessage(e) }
        }
    }

    suspend fun deleteOldImpressions(): Int {
        // The DAO's Int result is passed straight through; because a failure also returns 0, a
        // zero means either nothing was deleted or the call failed.
        return try {
            dao.deleteOldImpressions()
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { countBannerImpressionsErrorMessage(e) }
            0
        }
    }

    suspend fun deleteOldestBannerImpressions(count: Int) {
        try {
            dao.deleteOldestBannerImpressions(count)
            // Logged only after the DAO call returns without throwing, and it reports the
            // requested count rather than a number confirmed by the database.
            XMediatorLogger.debug(Category.impressionsRepository) { oldestBannerDeletedMessage(count) }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { deleteOldestBannerImpressionsErrorMessage(e) }
        }
    }

    suspend fun deleteImpressionsOlderThan(cutoffTimestamp: Long) {
        try {
            // Nothing is returned here, unlike deleteOldImpressions, so callers cannot tell how
            // many rows went or whether the call failed; the debug line echoes the cutoff
            // argument.
            dao.deleteImpressionsOlderThan(cutoffTimestamp)
            XMediatorLogger.debug(Category.impressionsRepository) { olderThanMessage(cutoffTimestamp) }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { deleteOldImpressionsErrorMessage(e) }
        }
    }

    /**
     * Returns the count as an Int with 0 on failure, using the same filter reduction as the
     * revenue methods.
     */
    override suspend fun countImpressions(filters: LinkedHashSet<ImpressionsFilter>): Int =
        try {
            val startTime = filters.filterIsInstance<ImpressionsFilter.AllTimeFilter>().firstOrNull()?.fromTimestamp
            val timeWindow = filters.filterIsInstance<ImpressionsFilter.ElapsedWindowFilter>().firstOrNull()
            val adTypes = filters.filterIsInstance<ImpressionsFilter.AdTypeFilter>().firstOrNull()?.adTypes?.map {
                it.value
            }.orEmpty()
            val adSpaceIds = filters.filterIsInstance<ImpressionsFilter.AdSpaceFilter>().firstOrNull()?.adSpaceIds?.toList()
                .orEmpty()
            dao.countImpressions(
                startTime,
                timeWindow?.start,
                timeWindow?.end,
                adTypes,
                adTypes.size,
                adSpaceIds,
                adSpaceIds.size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { impressionsCountErrorMessage(e) }
            0
        }

    /**
     * Builds log text only. Each error helper pairs a fixed prefix with the exception and hands
     * both to b_2.b, while the two success messages embed the count or cutoff passed in.
     */
    private companion object {
        private fun addImpressionErrorMessage(e: Exception) = b_2.b(e, "Error adding impression: ")

        private fun countBannerImpressionsErrorMessage(e: Exception) = b_2.b(e, "Error counting banner impressions: ")

        private fun deleteOldImpressionsErrorMessage(e: Exception) = b_2.b(e, "Error deleting old impressions: ")

        private fun deleteOldestBannerImpressionsErrorMessage(e: Exception) = b_2.b(e, "Error deleting oldest banner impressions: ")

        private fun adViewingTimeErrorMessage(e: Exception) = b_2.b(e, "Error getting ad viewing time: ")

        private fun averageAdViewingTimeErrorMessage(e: Exception) = b_2.b(e, "Error getting average ad viewing time: ")

        private fun averageEcpmErrorMessage(e: Exception) = b_2.b(e, "Error getting average eCPM: ")

        private fun impressionsCountErrorMessage(e: Exception) = b_2.b(e, "Error getting impressions count: ")

        private fun sumEcpmErrorMessage(e: Exception) = b_2.b(e, "Error getting sum eCPM: ")

        private fun updateDurationErrorMessage(e: Exception) = b_2.b(e, "Error updating duration: ")

        private fun oldestBannerDeletedMessage(deleted: Int) = "Deleted $deleted oldest banner impressions"

        private fun olderThanMessage(cutoffTimestamp: Long) = "Deleted impressions older than $cutoffTimestamp"
    }
}
