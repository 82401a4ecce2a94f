/*
 * Pairs a component label with class-name substrings. The application rule has no terms, so it
 * matches no frame.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common

class ComponentRule(
    val component: String,
    val terms: Set<String>,
) {
    companion object {
        @JvmField
        val APPLICATION_RULE = ComponentRule("application", emptySet())
    }
}
