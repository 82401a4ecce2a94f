/*
 * Tracks one shown ad: the time from its load to its first impression, its clicks and its
 * impressions, each impression under a fresh id that the impression data carries.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import java.util.UUID

internal class AdTracker(
    val timeProvider: TimeProvider,
    val loadStartTime: Long,
    private val adTypeLogger: AdTypeLogger,
) {
    var timeToImpression: Long? = null

    var clicks: Int = 0
        private set

    val impressionTracker = ImpressionTracker()

    fun notifyClick() {
        clicks++
        adTypeLogger.log(Level.DEBUG) { "Click $clicks tracked" }
    }

    /**
     * Answers the id of the new impression.
     */
    fun notifyImpression(info: AdapterImpressionInfo?): String {
        val impressionId = UUID.randomUUID().toString()
        adTypeLogger.log(Level.DEBUG) {
            "Impression $impressionId tracked after ${timeToImpression}ms, ecpm: ${info?.ecpm}"
        }
        return impressionId
    }

    /**
     * Counts the impressions of the ad, each with the time it was seen.
     */
    inner class ImpressionTracker {
        val impressionTimes = mutableListOf<Long>()

        fun track() {
            impressionTimes += timeProvider.now()
        }
    }
}
