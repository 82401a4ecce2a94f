/*
 * Builds AdPlacementResolver objects for a given ad cache type from one fixed set of shared
 * dependencies.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.app.Application
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolver
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

internal class AdRepositoryPlacementResolverFactory(
    private val application: Application,
    private val adRepositoryResolveWaterfallFactory: WaterfallAdRepository,
    private val adLifecycleFactory: AdLifecycleFactory,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    /**
     * Returns a new resolver on every call; only the cache type differs between them, while the
     * application, waterfall repository, lifecycle factory and dispatchers are the same instances.
     */
    fun create(
        adCacheType: AdCacheType,
    ) = AdPlacementResolver(
        application = application,
        waterfallAdRepository = adRepositoryResolveWaterfallFactory,
        adCacheType = adCacheType,
        lifecycleFactory = adLifecycleFactory,
        coroutineDispatchers = coroutineDispatchers,
    )
}
