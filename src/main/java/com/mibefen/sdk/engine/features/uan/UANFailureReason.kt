/*
 * Lists the reasons a UAN entry can record. Each reason's string form is its lowercase name, and
 * fromString maps such a string back to a constant. getDescription builds readable text from
 * optional positional arguments and puts a bracketed placeholder in place of any argument that is
 * missing.
 */
package com.mibefen.sdk.engine.features.uan

import androidx.annotation.Keep

/**
 * Keeps the constant names from being renamed or removed by code shrinking, because toString and
 * fromString depend on them.
 */
@Keep
enum class UANFailureReason {
    VERSION_MISMATCH,
    UNSUPPORTED_ADAPTER,
    MISSING_CONFIG,
    PUBLISHER_ADNETWORK_IGNORE,
    INTERNAL_ERROR,
    INTEGRATION_ERROR,
    UNSUPPORTED_ADNETWORK,
    UNSUPPORTED_ADFORMAT;

    override fun toString(): String {
        return this.name.lowercase()
    }

    /**
     * Arguments are positional, and extra arguments are ignored. Example:
     * VERSION_MISMATCH.getDescription("X") gives "Version mismatch, X has version [Unknown
     * version], MibeFen supports versions [Unknown support scope]".
     */
    fun getDescription(vararg arguments: String): String {
        val unknown_ad_network = "[Unknown ad network]"
        val unknown_ad_format = "[Unknown ad format]"
        val unknown_version = "[Unknown version]"
        val unknown_adapter = "[Unknown adapter]"
        val unknown_support_scope = "[Unknown support scope]"
        return when (this) {
            VERSION_MISMATCH -> {
                val adNetwork = arguments.getOrElse(0) { unknown_ad_network }
                val foundVersion = arguments.getOrElse(1) { unknown_version }
                val supportScope = arguments.getOrElse(2) { unknown_support_scope }
                "Version mismatch, $adNetwork has version $foundVersion, MibeFen supports versions $supportScope"
            }
            UNSUPPORTED_ADAPTER -> "Unsupported adapter: ${arguments.firstOrNull() ?: unknown_adapter}"
            MISSING_CONFIG -> "Failed to load the config"
            PUBLISHER_ADNETWORK_IGNORE -> "${arguments.firstOrNull() ?: unknown_ad_network} is not added to monitored ad networks"
            INTEGRATION_ERROR -> "MibeFen SDK is not initialized"
            UNSUPPORTED_ADNETWORK -> "${arguments.firstOrNull() ?: unknown_ad_network} is not implemented yet"
            UNSUPPORTED_ADFORMAT -> "Ad format ${arguments.firstOrNull() ?: unknown_ad_format} is not supported"
            INTERNAL_ERROR -> "Internal error"
        }
    }

    companion object {
        /**
         * Matching ignores case, so "Missing_Config" gives MISSING_CONFIG. A string that matches
         * no constant gives null.
         */
        fun fromString(str: String): UANFailureReason? {
            return UANFailureReason.entries.find {
                it.toString().lowercase() == str.lowercase()
            }
        }
    }
}
