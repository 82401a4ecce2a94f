/*
 * Gson-mapped settings for a single ad format, turned into an AdFillRequest once the caller
 * supplies the AdCacheType it belongs to. Placement lists, cache bounds, retry and concurrency
 * each become their domain object, with defaults filling whatever the JSON omitted.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheSize
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Concurrency
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Placement
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.google.gson.annotations.SerializedName

internal class AdTypeConfigDTO {
    /**
     * The Int fields keep their initializer of 0 when the key is absent, so min, max and
     * parallelism default to 0.
     */
    @SerializedName("min")
    private var minCache: Int = 0

    @SerializedName("max")
    private var maxCache: Int = 0

    @SerializedName("eager_placements")
    private var eagerPlacements: List<PlacementDto>? = null

    @SerializedName("lazy_placements")
    private var lazyPlacements: List<PlacementDto>? = null

    @SerializedName("parallelism")
    private var parallelism: Int = 0

    @SerializedName("retry")
    private var retry: RetryConfigDTO? = null

    @Suppress("MagicNumber")
    fun toDomain(adCacheType: AdCacheType) =
        AdFillRequest(
            eagerPlacements.toPlacements(),
            lazyPlacements.toPlacements(),
            CacheSize(minCache, maxCache),
            // Default retry policy when the server sends none
            retry?.toDomain() ?: RetryPolicy(3000L, 4, 2),
            Concurrency(parallelism),
            adCacheType
        )

    /**
     * A null list maps to an empty list. fillOnClose falls back to singleLoad, then to false:
     * {singleLoad: true} gives singleLoad=true and fillOnClose=true, while {fillOnClose: false,
     * singleLoad: true} keeps fillOnClose=false.
     */
    private fun List<PlacementDto>?.toPlacements(): List<Placement> = this?.map { dto ->
        Placement(
            id = dto.id,
            singleLoad = dto.singleLoad ?: false,
            fillOnClose = dto.fillOnClose ?: dto.singleLoad ?: false
        )
    } ?: emptyList()

    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        // Hashes the same six fields that equals compares, multiplying by 31 and counting a null
        // list or null retry as 0.
        var result = minCache.hashCode()
        result = 31 * result + maxCache.hashCode()
        result = 31 * result + (eagerPlacements?.hashCode() ?: 0)
        result = 31 * result + (lazyPlacements?.hashCode() ?: 0)
        result = 31 * result + parallelism.hashCode()
        result = 31 * result + (retry?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdTypeConfigDTO) return false

        if (minCache != other.minCache) return false
        if (maxCache != other.maxCache) return false
        // List equality is element by element, so it depends on PlacementDto's own equals.
        if (eagerPlacements != other.eagerPlacements) return false
        if (lazyPlacements != other.lazyPlacements) return false
        if (parallelism != other.parallelism) return false
        if (retry != other.retry) return false

        return true
    }

    override fun toString() =
        "AdTypeConfigDTO(minCache=$minCache, maxCache=$maxCache, eagerPlacements=$eagerPlacements, " +
            "lazyPlacements=$lazyPlacements, parallelism=$parallelism, retryDTO=$retry)"
}
