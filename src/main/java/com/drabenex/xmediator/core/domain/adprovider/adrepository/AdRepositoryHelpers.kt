/*
 * Builds ad buffers and writes filler log lines, both tied to one ad cache type.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor
import com.drabenex.xmediator.core.domain.banner.AppVisibilityFlow
import com.drabenex.xmediator.core.domain.buffer.AdBuffer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

internal object AdRepositoryHelpers {
    /**
     * Each call makes a fresh visibility flow, and the trailing lambda always returns the given
     * cache type.
     */
    fun createAdBuffer(coroutineDispatchers: CoroutineDispatchers, cacheType: AdCacheType): AdBuffer =
        AdBuffer(
            AppVisibilityFlow(),
            coroutineDispatchers,
        ) { cacheType }

    @JvmStatic
    fun logFillerMessage(
        cacheType: AdCacheType,
        message: String
    ) {
        // The tag uses the cache type's short string, e.g. "itt(filler)" for interstitial.
        CacheExecutor.execute(
            tag = "$cacheType(filler)",
            message = { message }
        )
    }
}
