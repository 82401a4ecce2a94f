/*
 * Verbosity levels of the SDK's log entries, from the most detailed to none. verbosity orders
 * them: a lower value means a more detailed level.
 */
package com.drabenex.xmediator.core.utils.logging

enum class Level(val verbosity: Int) {
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3),
    NONE(4);

    companion object {
        fun fromStringOrNull(value: String): Level? =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
