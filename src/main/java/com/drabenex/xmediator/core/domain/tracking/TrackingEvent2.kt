/*
 * The events of an ad that are tracked: a waterfall request that matched or not, an impression
 * or an impression error, a click, an earned reward, a close, an ad opportunity the app reports,
 * or an event of unknown kind.
 */
package com.drabenex.xmediator.core.domain.tracking

internal enum class TrackingEvent2 {
    MatchedRequest,
    UnmatchedRequest,
    Impression,
    ImpressionError,
    Clicked,
    EarnedReward,
    Closed,
    AdOpportunity,
    Unknown;

    companion object {
        /** The event a name of the backend's tracking config stands for, or null for an unknown name. */
        fun from(name: String): TrackingEvent2? = entries.firstOrNull { it.name == name }
    }
}
