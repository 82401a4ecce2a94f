/*
 * Converts capping rule DTOs into domain CappingRule objects. toCappingRules checks the capping
 * toggle, then sends each DTO through toCappingRule. That method builds a RuleTarget from the
 * DTO's target and a list of MetricBinding from its conditions. Each binding pairs a MetricKey
 * (metric, period and an optional CappingFilter) with an operator and a threshold. Any invalid
 * piece logs a warning and returns null, and that null passes upward so only that one rule is
 * dropped.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingFilter
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.domain.entities.ComparisonOperator
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricBinding
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKind
import com.drabenex.xmediator.core.domain.capping.domain.entities.RuleTarget
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.dto.AdResponseDto
import com.drabenex.xmediator.core.infrastructure.dto.AdTargetingDto
import com.drabenex.xmediator.core.infrastructure.dto.CappingRuleDto
import com.drabenex.xmediator.core.infrastructure.dto.MetricThresholdDto
import com.drabenex.xmediator.core.infrastructure.dto.MetricType
import com.drabenex.xmediator.core.infrastructure.dto.RuleTargetDto
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object CappingMapper {
    /**
     * The target is checked before the conditions, so a rule that has faults in both logs only the
     * target warning.
     */
    fun toCappingRule(rule: CappingRuleDto): CappingRule? {
        val targetMatcher = rule.target.toTargetMatcher() ?: run {
            XMediatorLogger.warning(Category.capping) { "Rule ${rule.id} has invalid target. Will be ignored" }
            return null
        }
        val conditions = rule.conditions.toConditions() ?: run {
            XMediatorLogger.warning(Category.capping) { "Rule ${rule.id} has null or invalid conditions" }
            return null
        }
        return CappingRule(rule.id, targetMatcher, conditions)
    }

    /**
     * Returns an empty list when the toggle is off or the input is null. Otherwise failing rules
     * are dropped one by one, so three DTOs with one bad target give two rules.
     */
    fun List<CappingRuleDto>?.toCappingRules(): List<CappingRule> =
        if (XMediatorToggles.isCappingEnabled && this != null) {
            mapNotNull { toCappingRule(it) }
        } else {
            // The logger call returns Unit, and let turns it into the empty list that becomes the
            // value of the expression.
            XMediatorLogger.info(Category.capping) { "Capping is either disabled or rules are null" }.let { emptyList() }
        }
}

/**
 * All or nothing: the first null entry, unknown metric or unknown operator makes the whole result
 * null, which rejects the rule. An empty input gives an empty list, not null, so such a rule still
 * maps.
 */
private fun List<MetricThresholdDto?>.toConditions(): List<MetricBinding>? {
    val bindings = ArrayList<MetricBinding>()
    for (rule in this) {
        // A null entry is a condition of a type the deserializer skipped
        if (rule == null) {
            XMediatorLogger.info(Category.capping) { "Rule contains unknown condition type, rejecting entire rule" }
            return null
        }
        val condition = rule.metric.toCondition() ?: return null
        val operatorValue = toOperatorValue(rule.operator, rule.threshold) ?: return null
        bindings.add(MetricBinding(condition, operatorValue))
    }
    return bindings
}

/**
 * Matching ignores case, so "GE" with threshold 3.0 gives OperatorValue(GTE, 3.0). An unknown
 * operator yields null before let runs.
 */
private fun toOperatorValue(operator: String, threshold: Double) = when (operator.lowercase()) {
    "eq" -> ComparisonOperator.EQ
    "ne" -> ComparisonOperator.NEQ
    "lt" -> ComparisonOperator.LT
    "le" -> ComparisonOperator.LTE
    "gt" -> ComparisonOperator.GT
    "ge" -> ComparisonOperator.GTE
    else -> {
        XMediatorLogger.warning(Category.capping) { "Unknown operator: $operator" }
        null
    }
}?.let { comparisonOperator -> MetricBinding.Constraint.OperatorValue(comparisonOperator, threshold) }

private fun MetricType.toCondition(): MetricKey? {
    val dtoMetric = MetricKind.entries.firstOrNull {
        it.name.equals(name, ignoreCase = true)
    } ?: run {
        XMediatorLogger.warning(Category.capping) { "Unknown metric: $name" }
        return null
    }
    val period = timespan.toTimespan() ?: return null
    // When fields is null, the metric has no filter. When fields is present but maps to no filter,
    // the condition is invalid, and so is the rule.
    return if (fields != null) {
        fields.toFieldsMatcher()?.let { fieldsMatcher ->
            MetricKey(dtoMetric, period, fieldsMatcher)
        } ?: XMediatorLogger.warning(Category.capping) { "Invalid matcher for metric: $name" }.let { null }
    } else {
        MetricKey(dtoMetric, period, null)
    }
}

private fun AdResponseDto.toTimespan(): CappingPeriod? = when (unit.lowercase()) {
    "lifetime" -> CappingPeriod.Lifetime
    "seconds" -> if (value != null && value > 0) {
        CappingPeriod.RollingWindow(value.toDuration(DurationUnit.SECONDS))
    } else {
        XMediatorLogger.warning(Category.capping) { "Invalid period value: $value for timespan: $unit" }
        null
    }
    "current_session" -> CappingPeriod.Session
    else -> {
        XMediatorLogger.warning(Category.capping) { "Unknown timespan: $unit" }
        null
    }
}

private fun AdTargetingDto?.toFieldsMatcher(): CappingFilter? {
    if (this == null) return null
    val adTypes = adTypes?.mapNotNull { adType ->
        AdType.fromValue(adType) ?: run {
            XMediatorLogger.warning(Category.capping) { "Unknown adType in matcher: $adType" }
            null
        }
    }?.toSet()
    // If ad types are listed but all of them are unknown, the filter is rejected even when
    // adSpaces or skus have entries.
    if (this.adTypes != null && adTypes.isNullOrEmpty()) {
        XMediatorLogger.warning(Category.capping) { "All adTypes in matcher are invalid" }
        return null
    }
    val adSpaces = adSpaces?.toSet()
    val skus = skus?.toSet()
    // A null or empty set leaves that dimension out, and at least one of the three sets must have
    // entries.
    return if (adTypes?.isNotEmpty() == true || adSpaces?.isNotEmpty() == true || skus?.isNotEmpty() == true) {
        CappingFilter(adTypes, adSpaces, skus)
    } else {
        XMediatorLogger.warning(Category.capping) { "ConditionMatcher has no valid fields" }
        null
    }
}

/**
 * Unlike the filter, unknown ad types here only shrink the set. If all are unknown, the result is
 * an empty set, which passes the null check and is still accepted when adSpaces has entries.
 */
private fun RuleTargetDto.toTargetMatcher(): RuleTarget? {
    val adTypes = adTypes?.mapNotNull { adType ->
        AdType.fromValue(adType) ?: run {
            XMediatorLogger.warning(Category.capping) { "Unknown adType in target: $adType" }
            null
        }
    }?.toSet()
    val adSpaces = adSpaces?.toSet()
    if (adTypes == null && adSpaces == null) {
        XMediatorLogger.warning(Category.capping) { "Target has both adTypes and adSpaces as null" }
        return null
    }
    val hasValidAdTypes = adTypes?.isNotEmpty() == true
    val hasValidAdSpaces = adSpaces?.isNotEmpty() == true
    // Empty sets count as having no elements, so a target with two empty lists is rejected here
    // rather than by the null check.
    if (!hasValidAdTypes && !hasValidAdSpaces) {
        XMediatorLogger.warning(Category.capping) { "Target has no valid elements in adTypes or adSpaces" }
        return null
    }
    return RuleTarget(adTypes, adSpaces)
}
