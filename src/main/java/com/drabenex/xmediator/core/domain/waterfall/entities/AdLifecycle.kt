/*
 * Identifies one ad's life from its load request on: the id the viewer events and load results
 * carry, and alpha, the lifecycle id the public LoadResult reports.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities

internal data class AdLifecycle(
    val id: String,
    val alpha: String?,
)
