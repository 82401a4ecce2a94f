/*
 * Holds the outcome of automated consent handling: a status with a fixed message and numeric code,
 * plus the provider's name and version and whether ads may be requested. Those fields are
 * nullable, which lets a result be built when no provider was resolved.
 */
package com.drabenex.xmediator.core.domain.cmp

internal data class CMPAutomationResult(
    val status: ConsentStatus,
    val cmpProviderName: String?,
    val cmpProviderVersion: String?,
    val canRequestAds: Boolean?,
) {
    /**
     * Codes run from 1 to 5, one per subclass. Only codes 1 and 2 mean consent is present, and
     * codes 3 to 5 mark failures.
     */
    abstract sealed class ConsentStatus(
        val message: String,
        val code: Int,
    ) {
        object Gathered : ConsentStatus(
            message = "Consent gathered successfully.",
            code = 1,
        )

        object AlreadyGathered : ConsentStatus(
            message = "Consent already gathered on a previous session.",
            code = 2,
        )

        object InvalidClassname : ConsentStatus(
            message = "Invalid classname.",
            code = 3,
        )

        object UpdateFailed : ConsentStatus(
            message = "Failed to update consent requirements.",
            code = 4,
        )

        object GatherFailed : ConsentStatus(
            message = "Failed to gather user consent.",
            code = 5,
        )
    }
}
