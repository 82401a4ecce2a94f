/*
 * The events of an ad that are tracked: a waterfall request that matched or not, an impression
 * or an impression error, a click, an earned reward, a close, or an event of unknown kind.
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
    Unknown,
}
