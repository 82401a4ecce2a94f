/*
 * Port: one condition that must hold before the review prompt is shown.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

fun interface ReviewGatingPrecondition {
    fun isMet(): Boolean
}
