/*
 * Holds the bounds of the rating scale and a threshold inside them, and validates them in the
 * constructor so that an inconsistent configuration can never be created.
 */
package com.talnevia.elysiumsdk.reviewgating.core

/**
 * [minRating] <= [highRatingThreshold] <= [maxRating]; valores fuera de rango lanzan
 * IllegalArgumentException.
 *
 * [highRatingThreshold]: por defecto 4.
 */
data class ReviewGatingConfig(
    val minRating: Int = 1,
    val maxRating: Int = 5,
    val highRatingThreshold: Int = 4
) {
    init {
        // This check also forces maxRating to be at least 1, so minRating 3 with maxRating 2
        // throws here.
        require(minRating in 1..maxRating) { "minRating must be in 1..maxRating" }
        require(highRatingThreshold in minRating..maxRating) {
            "highRatingThreshold must be within [minRating, maxRating]"
        }
    }
}
