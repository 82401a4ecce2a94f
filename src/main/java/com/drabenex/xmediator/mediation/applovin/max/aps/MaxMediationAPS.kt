/*
 * Holds the latest APS outcome for each slot id until it is taken once. The Java-callable setters
 * store a pair whose first element labels the second as an error or a response. popResponseFor
 * removes and returns that pair.
 */
package com.drabenex.xmediator.mediation.applovin.max.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.maxPobTag
import java.util.concurrent.ConcurrentHashMap

object MaxMediationAPS {

    /**
     * Keyed by slot id. A later set for the same slot replaces the earlier pair, so only the
     * newest outcome is kept.
     */
    private val pendingResponses = ConcurrentHashMap<String, Pair<String, Any>>()

    @JvmStatic
    @Suppress("unused")
    fun setAdError(slotId: String, error: Any) {
        XMediatorLogger.info(Category.maxPobTag) { "APS setAdError for slotId $slotId" }
        pendingResponses[slotId] = Pair("amazon_ad_error", error)
    }

    @JvmStatic
    @Suppress("unused")
    fun setAdResponse(slotId: String, response: Any) {
        XMediatorLogger.info(Category.maxPobTag) { "APS setAdResponse for slotId $slotId" }
        pendingResponses[slotId] = Pair("amazon_ad_response", response)
    }

    /**
     * Removing while reading means each stored pair is handed out at most once. For example,
     * setAdResponse("s1", r) followed by two pops yields the pair and then null.
     */
    internal fun popResponseFor(slotId: String): Pair<String, Any>? {
        return pendingResponses.remove(slotId)
    }
}
