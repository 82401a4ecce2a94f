/*
 * Sends a batch of tracking events to the backend's events endpoint.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.infrastructure.api.EventsApi

internal interface BatchNotifierRepository {
    suspend fun sendEvents(batch: BatchRequest)
}

internal class BatchNotifierRepositoryDefault(
    val eventsApi: EventsApi,
) : BatchNotifierRepository {
    override suspend fun sendEvents(batch: BatchRequest) = BatchNotifierSendCoroutine(this, batch).send()
}
