/*
 * Reads the settings response from the server and turns it into the domain Settings object.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.settings.Settings
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName

/**
 * Because every property has a default, Gson can build this class without a toggles key, and
 * toggles then becomes an empty set. A missing loggers, ssc or placements key stays null; a null
 * placements is passed on unchanged and is not replaced with an empty set.
 */
internal data class SettingsResponseDto(
    @SerializedName("toggles")
    private var toggles: Set<String> = emptySet(),

    @SerializedName("loggers")
    private var loggersConfiguration: LoggersDto? = null,

    @SerializedName("ssc")
    private var segmentationSessionConfiguration: SegmentationSessionConfigDto? = null,

    @SerializedName("placements")
    private var placements: Set<String>? = null,
) {
    // Logging falls back to disabled when the response carries no loggers
    fun toDomain(): Settings =
        Settings(
            toggles = toggles,
            loggers = loggersConfiguration?.toDomain() ?: LoggersConfiguration.getDisabled(),
            segmentationSessionConfiguration = segmentationSessionConfiguration?.toDomain(),
            placements = placements,
        )
}
