/*
 * Caches waterfall responses per placement under a TTL, keeping both in concurrent maps keyed by
 * placement id. A TTL has to be saved before putWaterfall will store anything. A read hits only
 * when the placement has both a TTL and an entry and the entry is younger than the TTL. Expired
 * entries are removed when read, a null TTL removes the whole placement, and clear resets both
 * maps.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.core.DefaultTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

class WaterfallCacheRepository {

    private val timeProvider: TimeProvider = DefaultTimeProvider()
    /**
     * Each entry carries the time it was stored; ConcurrentHashMap rejects null values, so no
     * entry is ever null.
     */
    private val waterfalls: MutableMap<String, WaterfallResponseDTOCacheable?> = ConcurrentHashMap()
    private val ttls: MutableMap<String, Long?> = ConcurrentHashMap()

    fun getCachedWaterfall(
        placementId: String,
    ): WaterfallResponseDTO? {
        // If the placement has no TTL, the lookup is a miss.
        val ttl = ttls[placementId] ?: run {
            XMediatorLogger.debug(Category.cacheWaterfall) { missingCacheMessage(placementId) }
            return null
        }
        val cached = waterfalls[placementId] ?: run {
            XMediatorLogger.debug(Category.cacheWaterfall) { emptyCacheMessage(placementId) }
            return null
        }
        // The TTL is compared directly to the elapsed milliseconds. Example: an entry stored at
        // 10000 and read at 14000 with a ttl of 5000 has an elapsed time of 4000 and is fresh;
        // read at 15000, elapsed equals ttl and the entry counts as expired.
        val elapsed = timeProvider.timeInMillis() - cached.timestamp
        val expired = elapsed >= ttl
        return if (expired) {
            XMediatorLogger.debug(Category.cacheWaterfall) { expiredMessage(placementId, elapsed, ttl) }
            waterfalls.remove(placementId)
            null
        } else {
            XMediatorLogger.debug(Category.cacheWaterfall) { cachedResponseMessage(placementId) }
            // The entry that passed the check is returned, even if another thread has since
            // removed it from the map.
            cached.waterfall
        }
    }

    fun putWaterfall(
        placementId: String,
        waterfall: WaterfallResponseDTO
    ) {
        // Without a saved TTL the response is dropped without notice.
        if (ttls[placementId] != null) {
            XMediatorLogger.debug(Category.cacheWaterfall) { savingResponseMessage(placementId) }
            waterfalls[placementId] = WaterfallResponseDTOCacheable(
                waterfall, timeProvider.timeInMillis()
            )
        }
    }

    fun saveTtl(
        placementId: String,
        ttl: Long?
    ) {
        // A TTL of zero or less is stored, but every read then treats the entry as expired.
        if (ttl != null) {
            XMediatorLogger.debug(Category.cacheWaterfall) { ttlSavedMessage(ttl, placementId) }
            ttls[placementId] = ttl
        } else if (ttls.containsKey(placementId)) {
            XMediatorLogger.debug(Category.cacheWaterfall) { removingTtlMessage(placementId) }
            waterfalls.remove(placementId)
            ttls.remove(placementId)
        }
    }

    fun clear() {
        XMediatorLogger.debug(Category.cacheWaterfall) { clearingMessage() }
        waterfalls.clear()
        ttls.clear()
    }

    /**
     * The timestamp is the time of storage that getCachedWaterfall subtracts from now.
     */
    private data class WaterfallResponseDTOCacheable(
        val waterfall: WaterfallResponseDTO,
        val timestamp: Long,
    )

    companion object {
        internal fun missingCacheMessage(placementId: String) = "Cache empty for placement $placementId"
        internal fun emptyCacheMessage(placementId: String) = "Cache empty for placement $placementId"
        internal fun expiredMessage(placementId: String, expired: Long, ttl: Long) = "Cache expired for placement $placementId $expired >= $ttl"
        internal fun cachedResponseMessage(placementId: String) = "Returning cached response for placement $placementId"
        internal fun removingTtlMessage(placementId: String) = "Removing cache for placement $placementId because ttl is null"
        internal fun savingResponseMessage(placementId: String) = "Saving response for placement $placementId"
        internal fun ttlSavedMessage(ttl: Long?, placementId: String) = "Saving ttl $ttl for placement $placementId"
        internal fun clearingMessage() = "Clearing cache repository"
    }
}
