/*
 * Loads ads of one fill request into its cache. A fill for a placement goes on until the cache
 * holds the request's minimum (at least one ad): a filled load is saved to the cache and resets
 * the backoff, a failed one registers a failure and waits the backoff's remaining time before it
 * tries again.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.log
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class AdLoader(
    private val adRequest: AdFillRequest,
    private val adCacheService: AdCacheService,
    private val cacheType: AdCacheType,
    private val retryTimeSupplier: RetryBackoff,
) {
    private val saver: AdInstanceSaver = CacheableAdSaver(adCacheService)

    suspend fun fill(placementId: String, resolve: suspend (AdRequest) -> Either<WaterfallError, LoadResultSource>) {
        val target = max(adRequest.cacheSize.min, 1)
        while (coroutineContext.isActive && adCacheService.size() < target) {
            when (val result = resolve(AdRequest(placementId, CustomProperties()))) {
                is Either.Success -> {
                    retryTimeSupplier.reset()
                    saver.save(CacheableAd(result.value.loadable, result.value.loadResult))
                }
                is Either.Error -> {
                    retryTimeSupplier.registerFailure()
                    val wait = retryTimeSupplier.getRemainingTime()
                    log("$cacheType(filler)") { "fill of $placementId failed: ${result.error}, next try in $wait ms" }
                    delay(wait)
                }
            }
        }
    }
}
