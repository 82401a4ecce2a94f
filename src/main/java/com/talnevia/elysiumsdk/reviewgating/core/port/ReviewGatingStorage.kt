/*
 * Port: the stored review gating state.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewGatingStorage {
    val isPromptShown: Boolean
    fun markPromptShown(timestampMs: Long)
    fun saveLastRating(rating: Int)
    fun markNativeLaunched()
}
