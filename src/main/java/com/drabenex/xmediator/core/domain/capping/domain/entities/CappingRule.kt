/*
 * A capping rule as the mapper builds it from the backend's rule: its id, the ad types and ad
 * spaces it targets, and the metric conditions that must all hold for it to block an ad.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class CappingRule(
    val id: String,
    val target: RuleTarget,
    val conditions: List<MetricBinding>,
) {
    /** The rule as the log messages name it. */
    val name: String get() = id
}

/** The ad types and ad spaces a rule applies to; a null set matches any. */
data class RuleTarget(
    val adTypes: Set<AdType>?,
    val adSpaces: Set<String>?,
)

/** Whether a rule blocks the ad it was evaluated for. */
enum class MatchResult2 { MATCH, NO_MATCH }
