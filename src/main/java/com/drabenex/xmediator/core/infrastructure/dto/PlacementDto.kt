/*
 * Carries a placement id plus the optional sl and foc flags, which stay null when absent.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class PlacementDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("sl")
    val singleLoad: Boolean?,
    @SerializedName("foc")
    val fillOnClose: Boolean?
)
