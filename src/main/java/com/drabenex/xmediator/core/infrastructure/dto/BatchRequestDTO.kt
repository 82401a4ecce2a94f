/*
 * Request body that sends a batch of tracked events with app and SDK info, the test and verbose
 * flags, and optional behavioral time-frame stats under tfs.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class BatchRequestDTO(
    @SerializedName("events") private val events: List<EventDto>,
    @SerializedName("app") private val app: AppDto,
    @SerializedName("sdk") private val sdk: SdkInfoDTO,
    @SerializedName("tfs") private val behavioralStatsReportTimeSeries: List<BehavioralStatsDto>?,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean
)
