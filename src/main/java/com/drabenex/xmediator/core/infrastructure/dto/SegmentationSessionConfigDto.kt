/*
 * The segmentation session's configuration in the settings answer ("ssc").
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionConfiguration
import com.google.gson.annotations.SerializedName

internal class SegmentationSessionConfigDto(
    @SerializedName("session_timeout")
    private val sessionTimeoutMillis: Long = 0,
) {
    fun toDomain() = SegmentationSessionConfiguration(sessionTimeoutMillis)
}
