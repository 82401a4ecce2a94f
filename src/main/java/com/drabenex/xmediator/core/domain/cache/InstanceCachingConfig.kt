/*
 * Holds per-ad-cache-type caching settings plus an optional reporting configuration, with no
 * behaviour of its own.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheReportConfig

internal data class InstanceCachingConfig(
    val cacheReportConfig: CacheReportConfig?,
    val configurations: Map<AdCacheType, InstanceCacheSettings>
)
