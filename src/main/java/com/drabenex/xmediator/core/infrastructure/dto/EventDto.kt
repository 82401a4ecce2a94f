/*
 * One event of a batch sent to xmediator/events: its header (id, name, when, session, user,
 * device, consent and lifetime stats) and its payload (an ad opportunity or a waterfall outcome).
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class EventDto(
    @SerializedName("event")
    private val event: SessionEventDTO,
    @SerializedName("payload")
    private val payload: AdEventDto,
)
