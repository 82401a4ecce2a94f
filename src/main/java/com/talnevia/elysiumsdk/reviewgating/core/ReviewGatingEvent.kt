/*
 * The steps of the review gating flow that are reported to ReviewGatingAnalytics, by name.
 */
package com.talnevia.elysiumsdk.reviewgating.core

enum class ReviewGatingEvent {
    PromptShown,
    PromptDismissed,
    RatingHigh,
    RatingLow,
    ShareConfirmed,
    ShareDeclined,
    NativeFlowSuccess,
    NativeFlowFailure
}
