/*
 * Keeps values keyed by placement name in a concurrent map and logs each store, each removal and
 * each lookup that finds a value, all under the C2S category.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class PlacementCache<T> {

    val placements = ConcurrentHashMap<String, Any>()

    fun get(placement: String): T? {
        // The log runs only on a hit, and because T is erased the cast is unchecked here, so a
        // stored value of another type reaches the caller unchanged.
        return placements[placement]?.also {
            XMediatorLogger.info(Category(GoogleAdsCategories.C2S_CATEGORY)) { "Returning cached ad result for $placement" }
        } as? T
    }

    fun put(value: Any, placement: String) {
        XMediatorLogger.info(Category(GoogleAdsCategories.C2S_CATEGORY)) { "Storing ad result for $placement" }
        // Replaces any earlier value stored for the same placement.
        placements[placement] = value
    }

    fun remove(placement: String): Boolean {
        XMediatorLogger.info(Category(GoogleAdsCategories.C2S_CATEGORY)) { "Removing ad result for $placement" }
        // Returns true only when an entry was present.
        return placements.remove(placement) != null
    }
}
