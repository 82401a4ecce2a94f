/*
 * Keeps loaded ads of one cache type in a named cache limited to a capacity, and tells every
 * observer of that type when an ad is added or leaves. Adds and observer registration lead to
 * onAdAdded. Pops and expiries lead to onAdAvailable. Evictions only destroy the ad. Each ad
 * carries an expiration listener while it sits in the cache, and that listener is cleared once the
 * ad leaves.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.adRepository
import com.drabenex.xmediator.core.domain.cache.NamedCache
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.describeSource
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

internal class AdCacheRepository(
    private val instanceCache: NamedCache<CacheableAd>,
    private val capacity: Int,
    private val adCacheType: AdCacheType) : AdCacheService {

    companion object {

        // Observers are shared by every repository of the same cache type
        private val observersByType = mutableMapOf<AdCacheType,
                CopyOnWriteArrayList<AdCacheService.AdListener>>()

        private fun logDebug(tag: String, message: () -> String) {
            XMediatorLogger.debug(Category.adRepository) { "$tag -> ${message()}" }
        }

        private fun logInfo(tag: String, message: () -> String) {
            XMediatorLogger.info(Category.adRepository) { "$tag -> ${message()}" }
        }

    }

    private val cacheName = "$adCacheType(cache)"

    /**
     * Used only by evict, to launch destroy calls for removed ads without blocking the caller.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + CoroutineDispatchers().lazyMain.value
    )

    private val expirationListener = CacheExpirationListener(this)

    init {
        observersByType[adCacheType] = CopyOnWriteArrayList()
    }

    /**
     * Duplicates are matched by loadable, not by the CacheableAd, and they return false without
     * notifying anyone. Both branches then trim the cache to capacity with drainTo. A new ad is
     * announced before that trim.
     */
    override fun addAd(cacheableAd: CacheableAd) : Boolean {
        val instanceExists = instanceCache.toSortedListDescending()
            .map { it.loadable }
            .contains(cacheableAd.loadable)
        return if (instanceExists) {
            evict(capacity)
            logInfo(cacheName) {
                "Instance $cacheableAd exists in cache, cache size" +
                        " = ${instanceCache.values.size}"
            }
            false
        } else {
            val wasAdded = instanceCache.values.add(cacheableAd)
            logInfo(cacheName) {
                "Instance $cacheableAd is added = $wasAdded, cache size" +
                        " = ${instanceCache.values.size}"
            }
            logDebug(cacheName) {
                "Instance added = $wasAdded, cache = ${instanceCache.toSortedListDescending()}"
            }
            if (wasAdded) {
                notifyObserversOfAd(cacheableAd)
            }
            evict(capacity)
            wasAdded
        }
    }

    override fun addObserver(observer: AdCacheService.AdListener) {
        val registered = observersByType[adCacheType]?.add(observer)
        logDebug("$cacheName") {
            "Observer = $observer is registered = $registered, total observers" +
                    " = ${observersByType[adCacheType]?.size}"
        }
        // Initial synchronization: observers are notified of an item already in the cache
        instanceCache.values.firstOrNull()?.let(::notifyObserversOfAd)
    }

    override fun removeObserver(observer: AdCacheService.AdListener) {
        val unRegistered = observersByType[adCacheType]?.remove(observer)
        logDebug("$cacheName") {
            "Observer = $observer is unregister = $unRegistered " +
                    "total observers = ${observersByType[adCacheType]?.size}"
        }
    }

    /**
     * Reads the first value without removing it. The ad stays cached and keeps its expiration
     * listener.
     */
    override fun getBestAd(): CacheableAd.AdAddedInfo? = instanceCache.values.firstOrNull()?.let {
        it.markAccessed()
        CacheableAd.AdAddedInfo(it.adId, it.source)
    }.also {
        logDebug(cacheName) { "Get best is = $it" }
    }

    /**
     * Follows the descending order of toSortedListDescending and marks every cached ad as
     * accessed.
     */
    override fun getAllAds(): ArrayList<CacheableAd.AdAddedInfo> =
        instanceCache.toSortedListDescending()
            .map {
                it.markAccessed()
                CacheableAd.AdAddedInfo(it.adId, it.source)
            }.let {
                ArrayList(it)
            }

    override fun cachedAds(): List<CacheableAd> = instanceCache.toSortedListDescending()

    override fun popBest(): CacheableAd? =
        instanceCache.poll().also { cachedInstance ->
            logInfo(cacheName) {
                "Pop best is = $cachedInstance newSize" +
                        " ${instanceCache.values.size}"
            }
            // markAccessed inside this message runs only if the logger evaluates the debug
            // message.
            logDebug(cacheName) { "Pop best is = $cachedInstance items in cache = " +
                    "${instanceCache.toSortedListDescending().map {
                        it.markAccessed()
                        CacheableAd.AdAddedInfo(it.adId, it.source)
                    }
            }" }
            // A popped ad is reported through onAdAvailable, which observers receive as a removal.
            cachedInstance?.let(::notifyAdAvailable)
        }

    override fun size(): Int = instanceCache.values.size

    private fun notifyAdAvailable(cacheableAd: CacheableAd) {
        // Clearing the listener stops a later expiry of an ad that has left the cache from
        // reaching expire.
        cacheableAd.expirationListener = null
        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            (cacheableAd.loadable as? Expirable)?.expirationListener = cacheableAd
        }
        cacheableAd.markAccessed()
        val adInfo = CacheableAd.AdAddedInfo(cacheableAd.adId, cacheableAd.source)
        logDebug(cacheName) {
            "notify ${observersByType[adCacheType]?.size} observers remove ${describeSource(adInfo.source)}"
        }
        observersByType[adCacheType]?.forEach {
            it.onAdAvailable(adInfo)
        }
    }

    /**
     * markAccessed runs once per observer, so with no observers the ad is never marked accessed.
     */
    private fun notifyObserversOfAd(cacheableAd: CacheableAd) {
        cacheableAd.expirationListener = expirationListener
        if (XMediatorToggles.isAdReportedExpirationEnabled) {
            (cacheableAd.loadable as? Expirable)?.expirationListener = cacheableAd
        }
        logDebug(cacheName) {
            "notify ${observersByType[adCacheType]?.size} observers added $cacheableAd"
        }
        observersByType[adCacheType]?.forEach {
            cacheableAd.markAccessed()
            it.onAdAdded(CacheableAd.AdAddedInfo(cacheableAd.adId, cacheableAd.source))
        }
    }

    /**
     * Only an ad still present in the cache is reported. An ad that was already popped, expired or
     * evicted is ignored, so expiry reports each ad at most once.
     */
    fun expire(cacheableAd: CacheableAd) {
        val expiredAd = if (instanceCache.values.remove(cacheableAd)) {
            cacheableAd
        } else {
            null
        }
        expiredAd?.let { ac ->
            logDebug(cacheName) {
                "Instance expired = $ac, cache = ${instanceCache.toSortedListDescending()}"
            }
            notifyAdAvailable(ac)
        }
    }

    /**
     * Evicted ads are destroyed asynchronously, and observers are not told about them.
     */
    private fun evict(remainingCapacity: Int) {
        val removedInstances = instanceCache.drainTo(remainingCapacity)
        if (removedInstances.isNotEmpty()) {
            logDebug(cacheName) {
                "removing ${removedInstances.size} size ${instanceCache.values.size}"
            }
            removedInstances.forEach { cacheableAd ->
                scope.launch {
                    cacheableAd.destroy()
                }
            }
        }
    }
}
