/*
 * Combines preconditions with a logical AND, and all() stops at the first unmet one, so later
 * checks are not evaluated.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * Combina varias pre-condiciones: se cumple solo si todas se cumplen
 * (una lista vacía se considera cumplida).
 */
class CompositePrecondition(private val preconditions: List<ReviewGatingPrecondition>) : ReviewGatingPrecondition {
    override fun isMet(): Boolean = preconditions.all { it.isMet() }
}
