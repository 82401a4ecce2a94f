/*
 * The retry settings of one ad format's repository in the init answer: how long to wait after the
 * first failed fill, how many times the wait may grow, and by which factor.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.google.gson.annotations.SerializedName

internal data class RetryConfigDTO(
    @SerializedName("initial_delay")
    val initialDelayMillis: Long,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("base")
    val base: Int,
) {
    fun toDomain() = RetryPolicy(initialDelayMillis, limit, base)
}
