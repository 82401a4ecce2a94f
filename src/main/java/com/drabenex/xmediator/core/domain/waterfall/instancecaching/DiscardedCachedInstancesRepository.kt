/*
 * Holds the cached instances that were dropped unused, until the next tracking event reports
 * them.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

internal interface DiscardedCachedInstancesRepository {
    fun add(discardedInstances: ArrayList<DiscardedCachedInstance>)

    fun drain(): ArrayList<DiscardedCachedInstance>?
}
