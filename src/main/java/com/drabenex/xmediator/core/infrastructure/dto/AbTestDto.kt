package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.AbTest
import com.google.gson.annotations.SerializedName

internal class AbTestDto(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("name")
    private val name: String,
    @SerializedName("group")
    private val group: String
) {
    /**
     * A null type falls back to "placement"; the other fields pass through unchanged.
     */
    fun toDomain() = AbTest(id, type ?: "placement", name, group)
}
