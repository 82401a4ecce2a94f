/*
 * Wraps a phase name read from JSON and turns it into a PhaseResult.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.result.PhaseResult
import com.google.gson.annotations.SerializedName

internal data class PhaseDto(
    @SerializedName("name")
    val name: String
) {

    fun toDomain() = PhaseResult(name)
}
