/*
 * Decides whether a capping rule applies to an ad request. It first checks the rule's target
 * against the ad type and ad space, then compares each metric condition with the collector's
 * cached value. Every outcome is logged with its reason, and the first failing condition ends
 * evaluation with no match.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult2
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricBinding
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class CappingRuleEvaluator(
    private val metricProvider: MetricsCollector
) {

    /**
     * Returns MATCH only when the target fits and every condition holds. For example, a target
     * with ad spaces {"home"} and a null adSpace gives NO_MATCH. A target whose ad types and ad
     * spaces are both null goes on to the conditions for any request.
     */
    fun evaluate(rule: CappingRule, adType: AdType, adSpace: String?): MatchResult2 {
        val adTypesToMatch = rule.target.adTypes
        val adSpacesToMatch = rule.target.adSpaces
        // A missing set in the target matches anything; a set of ad spaces never matches a missing ad space
        val matchIopAndAdSpace = (adTypesToMatch == null || adType in adTypesToMatch) &&
            (adSpacesToMatch == null || (adSpace != null && adSpace in adSpacesToMatch))
        if (!matchIopAndAdSpace) {
            XMediatorLogger.debug(Category.capping) { describeNotApplicable(rule, adType, adSpace) }
            return MatchResult2.NO_MATCH
        }

        // A rule with no conditions matches as soon as its target fits, without reading any
        // metric.
        if (rule.conditions.isEmpty()) {
            XMediatorLogger.info(Category.capping) { describeUnconditionalMatch(rule) }
            return MatchResult2.MATCH
        }

        // All conditions must hold, and they are checked in list order. The first mismatch returns
        // NO_MATCH, so later conditions are neither checked nor logged.
        for (binding in rule.conditions) {
            // A metric missing from the cache is compared as EmptyValue instead of being skipped,
            // so the bound value decides whether missing data matches.
            val value = metricProvider.cache[binding.metric] ?: MetricValue.EmptyValue
            val match = value.matches(binding.value)

            if (match.not()) {
                XMediatorLogger.info(Category.capping) { describeMetricMismatch(rule, binding, value) }
                return MatchResult2.NO_MATCH
            }
            XMediatorLogger.debug(Category.capping) { describeMetricMatch(rule, binding, value) }
        }
        // This line is reached only when every condition has matched.
        XMediatorLogger.info(Category.capping) { describeRuleMatch(rule) }
        return MatchResult2.MATCH
    }

    /**
     * These message builders are called only inside the lambdas passed to the logger.
     */
    private fun describeNotApplicable(rule: CappingRule, adType: AdType, adSpace: String?): String =
        "Rule ${rule.name} with target ${rule.target} does not apply to $adType, adSpace $adSpace"

    private fun describeRuleMatch(rule: CappingRule) = "Rule ${rule.name} matches."

    private fun describeUnconditionalMatch(rule: CappingRule) =
        "Rule ${rule.name} always applies by having no conditions"

    private fun describeMetricMismatch(rule: CappingRule, binding: MetricBinding, value: MetricValue) =
        "Rule ${rule.name} with metric ${binding.metric.name} doesn't match $value by ${binding.value}"

    private fun describeMetricMatch(rule: CappingRule, binding: MetricBinding, value: MetricValue) =
        "Condition of rule ${rule.name} with metric ${binding.metric.name} matches $value by ${binding.value}"

}
