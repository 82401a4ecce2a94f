/*
 * Turns a targeting map into a comma-separated "key:value" string and drops values that are not of
 * a supported type. Lists are flattened by running their items through the same filter, so {"a":
 * listOf(1, 2), "b": 3} yields "a:1,a:2,b:3".
 */
package com.drabenex.xmediator.core.domain.fullscreen

import kotlin.reflect.KClass

internal class TargetingParser {
    fun toKeywords(targeting: Map<String, Any>): String =
        targeting.entries
            .map { Entry(it.key, it.value) }
            .joinSupportedEntries()

    private fun List<Entry>.joinSupportedEntries(): String =
        filter { entry ->
            supportedTypes.any { it.isInstance(entry.value) }
        }.joinToString(",") { it.formatEntry() }

    // A list value is expanded into one "key:item" pair per item
    @Suppress("UNCHECKED_CAST")
    private fun Entry.formatEntry(): CharSequence =
        when (value) {
            is List<*> -> (value as List<Any>).map { Entry(key, it) }.joinSupportedEntries()
            else -> "$key:$value"
        }

    private data class Entry(val key: String, val value: Any)

    companion object {
        /**
         * Matched with isInstance, so boxed values match these classes, while a Long or a Map
         * value is dropped.
         */
        private val supportedTypes: List<KClass<out Any>> = listOf(
            Boolean::class,
            Int::class,
            String::class,
            Float::class,
            Double::class,
            List::class,
        )
    }
}
