/*
 * Port: receives each review gating event for the host's analytics.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent

interface ReviewGatingAnalytics {
    fun track(event: ReviewGatingEvent)
}
