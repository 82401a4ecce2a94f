/*
 * One discarded cached instance to report: its id, the eCPM recorded as its loss, and optional
 * notify parameters.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

data class DiscardedCachedInstance(
    val id: String,
    val lossEcpm: Float,
    val notifyParams: Map<String, Any>?,
) {
    override fun toString(): String =
        "DiscardedCachedInstance(id=$id, lossEcpm=$lossEcpm, notifyParams=$notifyParams)"
}
