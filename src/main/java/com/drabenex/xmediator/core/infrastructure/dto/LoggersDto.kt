/*
 * The loggers in the settings answer: an optional remote logger (its server, token, pattern and
 * per-category levels) and an optional local one.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.ServerConfiguration
import com.google.gson.annotations.SerializedName

/**
 * Maps the loggers block of the settings answer to a LoggersConfiguration. Both loggers are
 * optional. A remote logger is kept only when it has both an endpoint and a token. Each logger's
 * map of category names to level names becomes Category-to-Level pairs with a default level.
 */
internal class LoggersDto(
    @SerializedName("remote")
    private val remote: LoggerDto? = null,
    @SerializedName("local")
    private val local: LoggerDto? = null,
) {
    /**
     * A remote logger missing its endpoint or token gives a null remote instead of failing; this
     * takeIf check is what keeps the !! calls below from throwing.
     */
    fun toDomain() = LoggersConfiguration(
        remote = remote?.takeIf { it.endpoint != null && it.token != null }?.let {
            RemoteLoggerConfiguration(ServerConfiguration(it.endpoint!!, it.token!!), it.pattern, it.categories(), it.maxMessageLength)
        },
        local = local?.let { LocalLoggerConfiguration(it.pattern, it.categories(), it.maxMessageLength) },
    )

    /**
     * Every field has a default, so a logger object missing some keys still maps: pattern becomes
     * empty and the rest become null.
     */
    internal class LoggerDto(
        @SerializedName("endpoint")
        val endpoint: String? = null,
        @SerializedName("token")
        val token: String? = null,
        @SerializedName("pattern")
        val pattern: String = "",
        @SerializedName("categories")
        val categories: Map<String, String>? = null,
        @SerializedName("default_level")
        val defaultLevel: String? = null,
        @SerializedName("max_message_length")
        val maxMessageLength: Int? = null,
    ) {
        // Entries whose level name matches no Level, ignoring case, are dropped, and a missing or
        // unknown default level becomes NONE. Example: {"HOST_SWITCH":"warn","X":"loud"} with no
        // default_level keeps only HOST_SWITCH at WARN, and every other category logs nothing.
        fun categories() = CategoryLoggerConfiguration(
            categories.orEmpty().mapNotNull { (name, level) -> Level.fromStringOrNull(level)?.let { Category(name) to it } }.toMap(),
            defaultLevel?.let { Level.fromStringOrNull(it) } ?: Level.NONE,
        )
    }
}
