/*
 * Gson-serialized ad event payloads with two shapes: one records an ad-opportunity check and one
 * records the outcome of a waterfall run. Every field is a private val, so it is read only through
 * Gson's reflection when the object is written. The @SerializedName keys fix the JSON names no
 * matter how the Kotlin properties are named.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

/**
 * Sealed, so an event is always one of the two nested shapes, and callers can pass either one
 * around as AdEventDto.
 */
internal sealed class AdEventDto {

    /**
     * Tells whether an ad space was ready and capped, along with the placement ids that were ready
     * and the capping rule ids in force; both sets are written as JSON arrays.
     */
    data class AdOpportunity(
        @SerializedName("type")
        private val type: String,
        @SerializedName("ad_space")
        private val adSpace: String?,
        @SerializedName("is_ready")
        private val isReady: Boolean,
        @SerializedName("is_capped")
        private val isCapped: Boolean,
        @SerializedName("ready_placements")
        private val placementsReady: Set<String>,
        @SerializedName("capping_rules")
        private val activeRuleIds: Set<String>,
    ) : AdEventDto()

    /**
     * Under Gson's default setting, a nullable field that is null is left out of the JSON. The
     * Map<String, Any?> values are written by their runtime type.
     */
    data class Waterfall(
        @SerializedName("placement_id")
        private val placementId: String,
        @SerializedName("lifecycle_id")
        private val lifecycleId: String,
        @SerializedName("waterfall_id")
        private val waterfallId: String,
        @SerializedName("waterfall_result")
        private val waterfall: List<InstanceDto>?,
        @SerializedName("waterfall_position")
        private val waterfallPosition: Int?,
        @SerializedName("winning_instance")
        private val winningInstance: InstanceDto?,
        @SerializedName("instance_result_type")
        private val waterfallResultType: String,
        @SerializedName("extra_instances")
        private val extraInstances: List<InstanceDto>,
        @SerializedName("extra_instances_type")
        private val extraInstanceType: String,
        @SerializedName("discarded_bid_instances")
        private val discardedCachedInstances: List<DiscardedInstanceDto>?,
        @SerializedName("waterfall_info")
        private val waterfallInfoDto: WaterfallInfoDto?,
        @SerializedName("custom_event_properties")
        private val customEventProperties: Map<String, Any?>,
        @SerializedName("type")
        private val type: String,
        @SerializedName("stats")
        private val stats: Map<String, Any?>,
        @SerializedName("notify_params")
        private val notifyParams: Map<String, Any?>,
        @SerializedName("show_details")
        private val showDetails: ShowDetailsDto?,
        @SerializedName("lcs")
        private val lifecycleScope: AdLifecycleDto,
        @SerializedName("swapped")
        private val swapped: Boolean?,
    ) : AdEventDto()
}
