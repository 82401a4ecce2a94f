/*
 * Implements the cache service without ever caching configurations: popBest always returns null
 * and getAll always returns an empty list. Its only state is a queue of instance entries recorded
 * by addAll. reportDiscardedInstances later turns those entries into discarded-instance records,
 * all stamped with one eCPM, and hands them to the repository. Both write paths do nothing while
 * the instance-caching toggle is off, and reporting is also skipped when the eCPM is null.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.CacheInfo
import com.drabenex.xmediator.core.domain.cache.CacheLogTags
import com.drabenex.xmediator.core.domain.waterfall.actions.InstanceEntry
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

internal class NeverConfigurationCacheService(
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository,
) : CacheService {
    private val pendingInstances = ConcurrentLinkedQueue<InstanceEntry>()

    /**
     * Returns false when the toggle is off; otherwise it returns the queue's addAll result, which
     * is true only if something was appended. Entries with null info are kept. Given three
     * configurations with one ALREADY_LOADED, two entries are queued and true is returned; if all
     * are ALREADY_LOADED, nothing is queued and false is returned.
     */
    override fun addAll(waterfallConfigurations: ArrayList<WaterfallConfiguration>): Boolean {
        XMediatorLogger.debug(CacheLogTags.TAG) { addCalledMessage() }
        return when {
            !XMediatorToggles.isInstanceCachingEnabled() -> {
                XMediatorLogger.debug(CacheLogTags.TAG) { addSkippedMessage() }
                false
            }
            else -> {
                waterfallConfigurations
                    .map { it.instance }
                    .filterNot { it.info?.status == InstanceStatus.ALREADY_LOADED }
                    .let { pendingInstances.addAll(it) }
            }
        }
    }

    override fun reportDiscardedInstances(ecpm: Float?) {
        XMediatorLogger.debug(CacheLogTags.TAG) { reportCalledMessage() }
        when {
            !XMediatorToggles.isInstanceCachingEnabled() -> {
                XMediatorLogger.debug(CacheLogTags.TAG) { reportSkippedToggleMessage() }
            }
            ecpm == null -> {
                XMediatorLogger.debug(CacheLogTags.TAG) { reportSkippedNullEcpmMessage() }
            }
            else -> {
                // Each pending entry becomes a record with its request id, the given eCPM as
                // lossEcpm, and its request notify params. For example, eCPM 1.5 with pending ids
                // a and b gives (a, 1.5) and (b, 1.5). An empty queue passes an empty list, which
                // DiscardedCachedInstancesRepositoryImpl only logs.
                generateSequence { pendingInstances.poll() }
                    .mapTo(ArrayList()) { DiscardedCachedInstance(it.request.id, ecpm, it.request.notifyParams) }
                    .let(discardedCachedInstancesRepository::add)
            }
        }
    }

    /**
     * instanceValue is ignored: nothing is ever stored for reuse, so there is never a best
     * configuration to pop.
     */
    override fun popBest(instanceValue: InstanceValue): WaterfallConfiguration? {
        XMediatorLogger.debug(CacheLogTags.TAG) { popBestCalledMessage() }
        return null
    }

    override fun getAll(): List<CacheInfo> {
        XMediatorLogger.debug(CacheLogTags.TAG) { getAllCalledMessage() }
        return emptyList()
    }

    private companion object {

        fun addCalledMessage(): String = "NeverConfigurationCacheService.add"

        fun addSkippedMessage(): String = "Won't add discarded instances, toggle is off."

        fun getAllCalledMessage(): String = "NeverConfigurationCacheService.getAll"

        fun popBestCalledMessage(): String = "NeverConfigurationCacheService.popBest"

        fun reportCalledMessage(): String = "NeverConfigurationCacheService.reportDiscardedInstances"

        fun reportSkippedToggleMessage(): String = "Won't report discarded instances, toggle is off."

        fun reportSkippedNullEcpmMessage(): String = "Won't report discarded instances, success ecpm is null."
    }
}
