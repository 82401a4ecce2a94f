/*
 * Builds the suspend action that fills one ad. When run, it logs the request and promotes that
 * ad's scheduler entry if it is lazy. It then asks the service to process its queue.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.consent.infrastructure.ConsentStringUtils
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.CacheExecutor

fun describeFillAd(adId: String): String = ConsentStringUtils.concat("fill ad ", adId)

/**
 * Nothing happens until the returned lambda is invoked. An absent or non-lazy entry is left
 * unchanged, and the queue is still processed.
 */
fun fillAd(service: AdRepositoryFillerServiceDefault, adId: String): suspend () -> Unit = {
    CacheExecutor.log(service.tag) { describeFillAd(adId) }
    val scheduler = service.fillScheduler
    val entry = scheduler.entries[adId]
    // A lazily held entry is promoted so that it is filled with high priority
    if (entry != null && entry.state == FillScheduler.State.LAZY) {
        // The copy keeps every other field and stamps the scheduler clock's current time.
        scheduler.entries[entry.key] = entry.copy(
            state = FillScheduler.State.IDLE,
            priority = FillScheduler.Priority.HIGH,
            updatedAt = scheduler.clock.now(),
        )
    }
    service.processQueue()
}
