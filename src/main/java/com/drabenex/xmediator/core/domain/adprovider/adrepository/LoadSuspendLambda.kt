/*
 * Loads an ad through the service's waterfall with empty custom properties, then queues handling
 * of the result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import kotlinx.coroutines.CoroutineScope

/**
 * The load suspends in the caller's coroutine; only the handling step goes through the serial
 * executor.
 */
fun load(service: AdRepositoryFillerServiceDefault, adId: String): suspend CoroutineScope.() -> Unit = {
    val result = service.waterfall.load(AdLoadRequest(adId, CustomProperties()))
    // The result is handled on the service's serial executor
    service.serialExecutor.execute("", handleResult(result, service, adId))
}
