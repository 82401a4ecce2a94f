/*
 * How the tracking of a banner impression ended: the ad was seen, or it failed, with a code and a
 * message for the show error it is reported as.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

sealed class ImpressionResult {
    object Success : ImpressionResult()

    open class Failure(val code: Int, val message: String) : ImpressionResult() {
        object Obstructed : Failure(1, "obstructed")

        object NotViewable : Failure(2, "not_viewable")

        object Skipped : Failure(3, "skipped")
    }

    object Cancelled : Failure(4, "cancelled")
}
