/*
 * Reads the batch-notifier section of a server response and turns it into the domain
 * TrackingConfig, and its per-ad-type event lists into the Events the tracking filters read.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.Events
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

    @SerializedName("events")
    private var events: EventsDTO? = null,
) {
    // Unknown trigger names are skipped
    fun toTrackingConfig(): TrackingConfig = TrackingConfig(
        events = triggers.mapNotNull { TrackingEvent2.from(it) },
        batchSize = maxSize,
        idleMillis = maxIdle,
        enabled = ignoreBanTriggers ?: false,
    )

    /** No events block gives no lists, so every ad type's events pass. */
    fun toEvents(): Events? = events?.run { Events(appOpen, banner, interstitial, rewarded, native) }
}

/** The events block: the event names tracked for each ad type; a missing list tracks all. */
internal class EventsDTO(
    @SerializedName("app_open") val appOpen: List<String>? = null,
    @SerializedName("banner") val banner: List<String>? = null,
    @SerializedName("interstitial") val interstitial: List<String>? = null,
    @SerializedName("rewarded") val rewarded: List<String>? = null,
    @SerializedName("native") val native: List<String>? = null,
)
