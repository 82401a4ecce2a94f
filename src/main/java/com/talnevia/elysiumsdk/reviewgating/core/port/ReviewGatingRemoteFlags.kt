/*
 * Port: whether the remote config lets the review prompt show.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewGatingRemoteFlags {
    fun isReviewPromptEnabled(): Boolean
}
