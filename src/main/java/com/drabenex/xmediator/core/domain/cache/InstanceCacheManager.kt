/*
 * Manages a bounded cache of waterfall instances. addConfigurations stores cacheable results,
 * trims the cache to maxCacheSize and queues the non-cacheable and evicted actions as discarded.
 * offerInstance hands out the head cached instance when it is at least as valuable as the caller's
 * value. reportDiscarded drains the queued actions into the repository, each stamped with a loss
 * eCPM. How entries are ordered and which are evicted is decided by the Cache implementation; this
 * class only decides what enters, what leaves and what gets reported.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CachedInstance
import com.drabenex.xmediator.core.domain.waterfall.entities.result.DiscardReason
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.CacheService
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * maxCacheSize is enforced only after each add, so between add and evict the cache can briefly
 * hold more entries than that.
 */
internal class InstanceCacheManager(
    private val configurationCache: Cache<CachedInstance>,
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository,
    private val maxCacheSize: Int
) : CacheService {

    /**
     * Actions dropped from caching wait here until reportDiscarded drains them, and they pile up
     * across calls whenever reportDiscarded returns early.
     */
    private val discardedInstances = ConcurrentLinkedQueue<WaterfallAction>()

    // Hands out the best cached instance unless the offered value beats it.
    override fun offerInstance(instanceValue: InstanceValue): CachedInstance? {
        // Both peek and poll run under the instance lock, so two concurrent offers cannot both
        // take the same head entry.
        return synchronized(this) {
            val peekValue = configurationCache.peek()
            when {
                peekValue == null -> {
                    logNotBetter(peekValue, instanceValue)
                    null
                }
                // Compares against the request's eCPM and priority rather than the cached value.
                // An equal value fails the > test and falls to the else branch, so an offer equal
                // to the cached entry still gets the cached instance.
                instanceValue > peekValue.action.request.let { InstanceValue(it.ecpm, it.priority) } -> {
                    logNotBetter(peekValue, instanceValue)
                    null
                }
                else -> {
                    // Polling removes the entry, so an instance that was handed out is never
                    // offered again.
                    val poll = configurationCache.poll()
                    logPeekValue(poll, instanceValue)
                    poll
                }
            }
        }
    }

    private fun logNotBetter(peekValue: CachedInstance?, instanceValue: InstanceValue) {
        if (peekValue != null) {
            val request = peekValue.action.request
            log("peekValue ${request.partner}/${InstanceValue(request.ecpm, request.priority)} not better than $instanceValue")
        } else {
            log("Cache is empty, not better than $instanceValue")
        }
    }

    override fun addConfigurations(waterfallConfigurations: ArrayList<CachedInstance>): Boolean {
        // With the toggle off, nothing is added, evicted or queued for reporting.
        if (!XMediatorToggles.isInstanceCachingEnabled()) {
            return false
        }
        val (cacheable, noCacheable) = waterfallConfigurations.partition { it.action.request.cacheable }

        var added = false
        if (cacheable.isNotEmpty()) {
            log("Before adding, cache is ${configurationCache.size()}/${maxCacheSize}")
            logAddingInstances(cacheable)
            // added reflects only the Cache's own result; non-cacheable entries never affect it.
            added = configurationCache.add(cacheable)
            log("After adding, cache is ${configurationCache.size()}/${maxCacheSize}")
        } else {
            log("No configurations to add.")
        }

        discardInstances(noCacheable, "NonCacheable")

        // Eviction runs even when nothing was added, and whatever it returns is queued as
        // discarded under SizeLimit.
        val evictedInstances = configurationCache.evict(maxCacheSize)
        discardInstances(evictedInstances, "SizeLimit")
        return added
    }

    override fun getCacheSnapshot(): List<CacheInfo> =
        configurationCache.getAll().map {
            CacheInfo(
                requestId = it.action.request.id,
                partnerId = it.action.request.partner,
                ecpm = it.value.ecpm,
                priority = it.value.priority
            )
        }

    override fun reportDiscarded(lossEcpm: Float?) {
        if (!XMediatorToggles.isInstanceCachingEnabled()) {
            XMediatorLogger.debug(Category.cache) { "Won't report discarded instances, toggle is off." }
            return
        }
        // A null loss eCPM leaves the queue intact, so a later call can still report those
        // actions.
        if (lossEcpm == null) {
            XMediatorLogger.debug(Category.cache) { "Won't report discarded instances, success ecpm is null." }
            return
        }
        // Every queued action is reported with the same lossEcpm, not its own request eCPM. The
        // queue is drained, then saved.
        val discardedCachedInstances = generateSequence { discardedInstances.poll() }.toList().map {
            DiscardedCachedInstance(
                requestId = it.request.id,
                ecpm = lossEcpm,
                adParams = it.request.notifyParams
            )
        }
        discardedCachedInstancesRepository.save(discardedCachedInstances)
    }

    private fun logAddingInstances(cacheable: List<CachedInstance>) {
        log("adding ${cacheable.size} instances ${cacheable.joinToString(separator = " | ") { "${it.action.request.partner}-${it.action.result?.reason?.description} : ${it.action.request.ecpm}" }}")
    }

    private fun discardInstances(
        candidatesToBeDiscarded: List<CachedInstance>,
        trigger: String
    ) {
        // The trigger string only tags log lines and does not change which actions are queued.
        if (candidatesToBeDiscarded.isEmpty()) {
            log("No discarded instances to report for trigger: $trigger")
            return
        }
        log("${candidatesToBeDiscarded.size} discarded instances candidates to be reported for trigger: $trigger")
        val allCandidatesActions = candidatesToBeDiscarded.map { it.action }

        // Instances that are already loaded are never reported as discarded.
        val partitionByAlreadyLoaded =
            allCandidatesActions.partition {
                // Only ALREADY_LOADED is excluded; an action with no result stays a candidate for
                // reporting.
                it.result?.reason == DiscardReason.ALREADY_LOADED
            }.also {
                it.first.forEach { alreadyLoadedInstance ->
                    XMediatorLogger.debug(Category.cache) { "Won't discard ${alreadyLoadedInstance.request.partner} because of already loaded" }
                }
            }
        val validCandidatesToBeDiscarded = partitionByAlreadyLoaded.second

        if (validCandidatesToBeDiscarded.isNotEmpty()) {
            log("Adding to discarded list: ${validCandidatesToBeDiscarded.joinToString(separator = ",", prefix = "[", postfix = "]") { "${it.request.id}:${it.request.partner}" }}")
            // Queued actions are only kept in memory here; they reach the repository in
            // reportDiscarded.
            discardedInstances.addAll(validCandidatesToBeDiscarded)
        } else {
            log("No instances to discard")
        }
    }

    private fun logPeekValue(poll: CachedInstance?, instanceValue: InstanceValue) {
        val request = poll?.action?.request
        log("peekValue ${request?.partner}/${poll?.action?.request?.let { InstanceValue(it.ecpm, it.priority) }} ${if(poll != null) "found" else "no found"} better than $instanceValue")
    }

    private fun log(message: String) {
        // Every message is prefixed with the cache's name, so logs from several managers can be
        // told apart.
        XMediatorLogger.info(Category.cache) { "${configurationCache.name} -> $message " }
    }
}
