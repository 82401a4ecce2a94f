/*
 * Hands a cached native ad to a caller. On consume it pulls entries from the shared AdCacheService
 * until one whose NativeAdapter still reports ready, destroying stale ones along the way. The
 * chosen entry is marked consumed, and its loadable and load result replace the held ones, so
 * later getLoadable and getInternalLoadResult calls reflect the last successful consume. If no
 * ready entry turns up, the previous loadable is kept, which is an EmptyLoadable until the first
 * hit. Closing is a no-op for native ads.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.adRepository
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdPromiseNative(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult,
) : AdPromise {
    /**
     * Starts as EmptyLoadable so consume and getLoadable never return null, and logConsume reads
     * this type to report an empty cache.
     */
    override var loadable: Loadable = EmptyLoadable()
        private set

    override val primaryLoadable: Loadable get() = loadable

    override fun consumeFromCache(): Loadable {
        val readyEntry = findReadyEntry()
        if (readyEntry != null) {
            loadable = readyEntry.loadable
            readyEntry.markConsumed()
            internalLoadResult = readyEntry.internalLoadResult
        }
        XMediatorLogger.debug(Category.adRepository) { logConsume() }
        return loadable
    }

    /**
     * Polls cached entries until one whose underlying [NativeAdapter] is still ready.
     * Entries that are no longer ready are destroyed and skipped.
     */
    private fun findReadyEntry(): CacheableAd? {
        var entry = cacheService.popBest()
        while (true) {
            entry ?: return null
            val adapter = entry.loadable

            // A loadable that is not a NativeAdapter counts as not ready, so it is destroyed
            // exactly like an expired native ad.
            val isStillReady = (adapter as? NativeAdapter)?.isReady() == true

            if (isStillReady) {
                return entry
            }
            XMediatorLogger.warning(Category.adRepository) { " AdPromiseNative - no longer available $entry" }
            // Each stale entry is destroyed before the next poll. The loop ends only on a ready
            // entry or a null poll.
            entry.loadable.destroy()
            entry = cacheService.popBest()
        }
    }

    override val loadResult: InternalLoadResult get() = internalLoadResult

    private fun logConsume() = "AdPromiseNative consume. Cache is empty = ${loadable is EmptyLoadable}"

    override fun setExpirationListener(listener: AdapterExpirationListener?) {}
}
