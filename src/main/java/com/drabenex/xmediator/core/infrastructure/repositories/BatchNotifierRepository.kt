/*
 * Sends a batch of tracking events to the backend's events endpoint, with the lifetime stats of
 * the moment the batch leaves.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.infrastructure.api.EventsApi

internal interface BatchNotifierRepository {
    suspend fun sendEvents(batch: BatchRequest)
}

internal class BatchNotifierRepositoryDefault(
    val eventsApi: EventsApi,
    val globalStatsReporter: GlobalStatsReporter,
) : BatchNotifierRepository {
    override suspend fun sendEvents(batch: BatchRequest) = BatchNotifierSendCoroutine(this, batch).send()
}
