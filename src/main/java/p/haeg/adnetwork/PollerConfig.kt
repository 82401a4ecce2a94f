/*
 * Holds poller timing, iteration, scope and dispatcher settings, with defaults for every field
 * except the scope.
 */
package p.haeg.adnetwork

import en.CoroutineDispatcher
import en.CoroutineScope
import en.Dispatchers

class PollerConfig(
    val initialDelayMS: Long = 0L,
    val maxDurationMS: Long = 150L,
    val maxIteration: Int = -1,
    val delayMultiplier: Int = 3,
    val coroutineScope: CoroutineScope,
    val pollerDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val sharedPrefKeyForStats: String? = null,
    val description: String? = null
) {
    /**
     * Fixes maxIteration at -1 and both dispatchers at Dispatchers.Default, so callers give only
     * timing, scope and the optional key and description.
     */
    constructor(
        initialDelayMS: Long,
        maxDurationMS: Long,
        delayMultiplier: Int,
        coroutineScope: CoroutineScope,
        sharedPrefKeyForStats: String?,
        description: String?
    ) : this(
        initialDelayMS,
        maxDurationMS,
        -1,
        delayMultiplier,
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        sharedPrefKeyForStats,
        description
    )
}
