/*
 * Gson-mapped remote logging settings, converted into a RemoteLoggerConfiguration after the
 * category map is translated from level names into Level values.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.google.gson.annotations.SerializedName

internal class RemoteLoggerConfigDTO {

    @SerializedName("server")
    private lateinit var server: ServerConfigDTO

    @SerializedName("pattern")
    private lateinit var pattern: String

    @SerializedName("categories")
    private lateinit var categories: Map<String, String>

    @SerializedName("message_max_length")
    private var messageMaxLength: Int? = null

    /**
     * Levels match by exact, case-sensitive enum name, so a value that differs only in letter case
     * is dropped.
     */
    fun toDomain(): RemoteLoggerConfiguration {
        val serverConfig = server.toDomain()
        // Categories with an unknown level name are skipped
        val categories = categories.mapNotNull { (category, loggingLevel) ->
            Level.entries.firstOrNull { it.name == loggingLevel }?.let { Category(category) to it }
        }.toMap()

        return RemoteLoggerConfiguration(
            server = serverConfig,
            pattern = pattern,
            categories = CategoryLoggerConfiguration(categories),
            messageMaxLength = messageMaxLength
        )
    }
}
