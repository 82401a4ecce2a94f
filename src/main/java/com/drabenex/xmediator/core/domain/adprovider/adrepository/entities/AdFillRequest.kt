/*
 * How the repository of one cache type is filled: the placements it fills at start (eager) and
 * those it fills when first asked (lazy), the cache's size bounds, the retry policy after a
 * failed fill, the parallelism and the cache type.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class AdFillRequest(
    val eagerPlacements: List<Placement>,
    val lazyPlacements: List<Placement>,
    val cacheSize: CacheSize,
    val retryConfig: RetryPolicy,
    val concurrency: Concurrency,
    val cacheType: AdCacheType,
)
