/*
 * Holds one resolved waterfall for an ad request: its instances, confidence threshold and timeout,
 * refresh interval, notify parameters, optional next phase, server-bid caching flag, info and
 * optional extra resolution time. It is plain data, and its only behaviour is a string form that
 * lists every property.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import kotlin.time.Duration

/**
 * instances is an ArrayList held by reference, so changing that list after construction also
 * changes this waterfall's equality and hash results.
 */
data class Waterfall(
    val id: String,
    val adLifecycle: AdLifecycle,
    val instances: ArrayList<WaterfallInstanceResult>,
    val confidenceThreshold: Int,
    val confidenceTimeout: Long,
    val autoRefresh: RefreshInterval,
    val notifyParams: Map<String, Any>?,
    val nextPhase: PhaseResult?,
    val serverBidsInstanceCaching: Boolean,
    val waterfallInfo: WaterfallInfo,
    val resolutionExtraTime: Duration?,
) {
    override fun toString(): String =
        "Waterfall(id=$id, adLifecycle=$adLifecycle, instances=$instances, confidenceThreshold=$confidenceThreshold, confidenceTimeout=$confidenceTimeout, " +
            "autoRefresh=$autoRefresh, notifyParams=$notifyParams, nextPhase=$nextPhase, serverBidsInstanceCaching=$serverBidsInstanceCaching, waterfallInfo=$waterfallInfo, resolutionExtraTime=$resolutionExtraTime" +
            ")"
}
