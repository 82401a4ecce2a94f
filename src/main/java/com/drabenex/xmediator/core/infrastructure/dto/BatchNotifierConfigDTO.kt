/*
 * Reads the batch-notifier section of a server response and turns it into the domain
 * TrackingConfig.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.TrackingConfig
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin gives the class a no-argument constructor that Gson can
 * call. A missing key then keeps its default: no triggers, size 0 and idle 0. A missing or null
 * ignore_ban_triggers becomes false.
 */
internal data class BatchNotifierConfigDTO(
    @SerializedName("triggers")
    private var triggers: List<String> = emptyList(),

    @SerializedName("max_size")
    private var maxSize: Int = 0,

    @SerializedName("max_idle_ms")
    private var maxIdle: Long = 0,

    @SerializedName("ignore_ban_triggers")
    private var ignoreBanTriggers: Boolean? = null,
) {
    // Unknown trigger names are skipped
    fun toTrackingConfig(): TrackingConfig = TrackingConfig(
        events = triggers.mapNotNull { TrackingEvent2.from(it) },
        batchSize = maxSize,
        idleMillis = maxIdle,
        enabled = ignoreBanTriggers ?: false,
    )
}
