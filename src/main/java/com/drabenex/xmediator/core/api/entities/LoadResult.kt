/*
 * The public result of one waterfall load: the waterfall id, every instance's outcome in
 * waterfall order, the ad's lifecycle id and the extras the backend sent.
 */
package com.drabenex.xmediator.core.api.entities

public data class LoadResult(
    val waterfallId: String,
    val instances: List<InstanceResult>,
    val lifecycleId: String?,
    val extras: Map<String, Any?>,
)
