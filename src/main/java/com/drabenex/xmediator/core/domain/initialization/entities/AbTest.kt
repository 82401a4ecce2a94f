/*
 * An A/B test the backend put the app in: its id, type, name and the group drawn.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

internal data class AbTest(
    val id: Long,
    val type: String,
    val name: String,
    val group: String,
)
