/*
 * The notification settings an event header carries under sns: the counter of each ad type's
 * notification status, keyed by the ad type's value. No settings give no block.
 */
package com.drabenex.xmediator.core.infrastructure.dto.notification

import com.google.gson.annotations.SerializedName

internal class NotificationConfigDTO(
    @SerializedName("ats")
    private val adTypeCounters: Map<String, Int>
) {
    object Factory {
        fun create(sns: Map<String, Int>?): NotificationConfigDTO? = sns?.let { NotificationConfigDTO(it) }
    }
}
