/*
 * Lists the three outcomes of classifying a rating: high, low, or invalid.
 */
package com.talnevia.elysiumsdk.reviewgating.core

enum class RatingDecision { HIGH, LOW, INVALID }
