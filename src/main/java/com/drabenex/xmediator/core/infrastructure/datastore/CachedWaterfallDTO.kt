/*
 * Gson maps this stored waterfall snapshot. The SerializedName keys fix the JSON field names, so
 * renaming a Kotlin property does not change the stored format.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallItemDTO
import com.google.gson.annotations.SerializedName

/**
 * The nullable fields may be absent from the JSON. Gson does not enforce Kotlin non-null types, so
 * a missing waterfall_id or instances can still produce null.
 */
internal data class CachedWaterfallDTO(
    @SerializedName("waterfall_id") val waterfallId: String,
    @SerializedName("auto_refresh") val autoRefresh: Long?,
    @SerializedName("auto_load_delay") val autoloadDelay: Long?,
    @SerializedName("confidence_threshold") val confidenceThreshold: Long?,
    @SerializedName("confidence_timeout") val confidenceTimeout: Long?,
    @SerializedName("instances") val instances: List<WaterfallItemDTO>,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?,
)
