/*
 * One entry of the debugging suite's event viewer: what happened to an ad object (its session
 * uuid and ad lifecycle), when, and the payload describing it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

internal data class ViewerEvent(
    val uuid: String?,
    val adLifecycleId: String?,
    val type: Type,
    val payload: EventPayload,
    val timestamp: Long,
) {
    enum class Type {
        Created,
        Loading,
        AdReceivedFromBuffer,
        MatchedRequest,
        UnmatchedRequest,
        FailedRequest,
        Impression,
        ImpressionError,
        Clicked,
        EarnedReward,
        Closed,
        Destroyed,
    }
}
