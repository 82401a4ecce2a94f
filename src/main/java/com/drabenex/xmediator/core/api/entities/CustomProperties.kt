/*
 * Key/values the host app attaches to a load or to its user, e.g. a game's difficulty mode.
 */
package com.drabenex.xmediator.core.api.entities

class CustomProperties @JvmOverloads constructor(private val values: Map<String, Any> = emptyMap()) {
    fun getAll(): Map<String, Any> = values

    override fun equals(other: Any?) = other is CustomProperties && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = values.toString()
}
