/*
 * Request body that sends a batch of tracked events with app and SDK info and the test and verbose
 * flags. The behavioral time-frame stats (tfs) come from the segmentation session, which is out of
 * this build, so none are sent.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class BatchRequestDTO(
    @SerializedName("events") private val events: List<EventDto>,
    @SerializedName("app") private val app: AppDto,
    @SerializedName("sdk") private val sdk: SdkInfoDTO,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean
)
