/*
 * Keeps discarded cached instances in a thread-safe queue until they are reported. add appends any
 * non-empty batch whether or not instance caching is toggled on. drain checks that toggle, moves
 * everything queued into a new list and logs what it returns. While the toggle is off, drain
 * returns null and leaves queued entries in place for a later drain.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.CacheLogTags
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

internal class DiscardedCachedInstancesRepositoryImpl : DiscardedCachedInstancesRepository {

    private val discardedInstances = ConcurrentLinkedQueue<DiscardedCachedInstance>()

    override fun add(discardedInstances: ArrayList<DiscardedCachedInstance>) {
        when {
            discardedInstances.isEmpty() -> {
                logNoInstancesToAdd()
            }

            else -> {
                XMediatorLogger.info(Category(CacheLogTags.TAG)) { describeAdding(discardedInstances) }
                this.discardedInstances.addAll(discardedInstances)
            }
        }
    }

    /**
     * Returns null only when instance caching is off. Otherwise it returns a list, which is empty
     * if nothing was queued; for example, queuing A then B yields [A, B] and leaves the queue
     * empty.
     */
    override fun drain(): ArrayList<DiscardedCachedInstance>? {
        when {
            !XMediatorToggles.isInstanceCachingEnabled -> {
                return null
            }

            else -> {
                return drainUnprotected().also { discardedInstances ->
                    logDiscardedInstances(discardedInstances)
                }
            }
        }
    }

    /**
     * Polls until the queue reads empty. If another thread takes the last element after the
     * isNotEmpty check, poll returns null, so continue re-tests the loop instead of adding null.
     * Elements that other threads add during the drain may land in this batch.
     */
    private fun drainUnprotected(): ArrayList<DiscardedCachedInstance> {
        val instances = ArrayList<DiscardedCachedInstance>()
        while (discardedInstances.isNotEmpty()) {
            instances.add(discardedInstances.poll() ?: continue)
        }
        return instances
    }

    private fun logDiscardedInstances(discardedInstances: ArrayList<DiscardedCachedInstance>) {
        when {
            discardedInstances.isEmpty() -> {
                logNoInstancesFound()
            }
            else -> {
                XMediatorLogger.info(Category(CacheLogTags.TAG)) { describeReporting(discardedInstances) }
            }
        }
    }

    private companion object {
        fun logNoInstancesToAdd() {
            XMediatorLogger.debug(Category(CacheLogTags.TAG)) { "Discarded cached instances repository - No discarded instances to add." }
        }

        fun logNoInstancesFound() {
            XMediatorLogger.debug(Category(CacheLogTags.TAG)) { "Discarded cached instances repository - No discarded instances found." }
        }

        fun describeAdding(instances: List<DiscardedCachedInstance>): String =
            "Discarded cached instances repository - Adding ${instances.size} discarded instances: ${instances.joinToString(transform = ::describeDiscardedInstanceEntry)}"

        fun describeReporting(instances: List<DiscardedCachedInstance>): String =
            "Discarded cached instances repository - Reporting ${instances.size} discarded instances: ${instances.joinToString(transform = ::describeDiscardedInstance)}"

        /**
         * Both describe helpers produce the same bracketed id, lossEcpm and notifyParams text; one
         * is used when logging additions and the other when logging reports.
         */
        fun describeDiscardedInstance(it: DiscardedCachedInstance): CharSequence =
            "[id=${it.id}, lossEcpm=${it.lossEcpm}, notifyParams=${it.notifyParams}]"

        fun describeDiscardedInstanceEntry(instance: DiscardedCachedInstance): CharSequence =
            "[id=${instance.id}, lossEcpm=${instance.lossEcpm}, notifyParams=${instance.notifyParams}]"
    }
}
