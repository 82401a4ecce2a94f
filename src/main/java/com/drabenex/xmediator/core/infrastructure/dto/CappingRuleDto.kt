/*
 * A capping rule as the init answer carries it: its id, its target (ad types and ad spaces) and
 * its conditions, each a metric (name, timespan and optional fields filter) compared with a
 * threshold. Conditions of a type other than "default" come through as null (RuleDeserializer).
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class CappingRuleDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("target")
    val target: RuleTargetDto,
    @SerializedName("conditions")
    val conditions: List<MetricThresholdDto?>,
)

internal class RuleTargetDto(
    @SerializedName("ad_types")
    val adTypes: List<String>?,
    @SerializedName("ad_spaces")
    val adSpaces: List<String>?,
)

/** The metric of a condition: its name, the timespan it counts over and which ads it counts. */
class MetricType(
    @SerializedName("name")
    val name: String,
    @SerializedName("timespan")
    val timespan: AdResponseDto,
    @SerializedName("fields")
    val fields: AdTargetingDto?,
)

/** A timespan: "lifetime", "current_session" or "seconds" with its value. */
class AdResponseDto(
    @SerializedName("unit")
    val unit: String,
    @SerializedName("value")
    val value: Long?,
)
