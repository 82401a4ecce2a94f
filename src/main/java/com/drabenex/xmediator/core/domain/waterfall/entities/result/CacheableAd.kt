/*
 * A loaded ad kept in an ad repository's cache: the adapter that loaded it and the load result it
 * came with. Entries compare by the eCPM of their filled instance, so the best one sorts first
 * in a descending listing. While the ad sits in the cache its expiration listener is set, and an
 * expiry the adapter reports is passed on to it.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.adprovider.adrepository.CacheExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

internal class CacheableAd(
    val loadable: Loadable,
    val internalLoadResult: InternalLoadResult,
) : Comparable<CacheableAd>, AdapterExpirationListener {

    val adId: String get() = internalLoadResult.id

    val source: InternalLoadResult get() = internalLoadResult

    @Volatile
    var expirationListener: CacheExpirationListener? = null

    @Volatile
    var lastAccessMillis: Long = 0L
        private set

    @Volatile
    var consumed: Boolean = false
        private set

    fun markAccessed() {
        lastAccessMillis = System.currentTimeMillis()
    }

    fun markConsumed() {
        consumed = true
    }

    fun destroy() = loadable.destroy()

    override fun onExpired(info: AdapterExpirationInfo) {
        expirationListener?.onExpired(this)
    }

    override fun compareTo(other: CacheableAd): Int = ecpm().compareTo(other.ecpm())

    private fun ecpm(): Float = internalLoadResult.firstSuccess?.ecpm ?: 0f

    override fun toString() = "CacheableAd(${describeSource(source)})"

    /** What observers of a cache are told of an ad: its id and the load result it came with. */
    data class AdAddedInfo(val adId: String, val source: InternalLoadResult)
}

internal fun describeSource(source: InternalLoadResult): String =
    "placement=${source.placementId}, waterfall=${source.waterfallId}, id=${source.id}"
