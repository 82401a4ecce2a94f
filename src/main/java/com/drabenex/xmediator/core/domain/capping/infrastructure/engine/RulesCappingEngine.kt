/*
 * Decides whether an ad of a given type and ad space is capped by checking it against every rule
 * the settings repository currently holds. Each rule goes to the evaluator, and the ids of the
 * rules that return MATCH become the CappingResult. The outcome is logged at info level whether or
 * not anything blocks.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingResult
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult2
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingRuleEvaluator
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingSettingsRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RulesCappingEngine(
    private val rulesRepository: CappingSettingsRepository,
    private val ruleEvaluator: CappingRuleEvaluator
) : CappingEngine {

    /**
     * Every rule is evaluated with no early exit on the first match, so the result names all
     * blocking rules in repository order. For example, with rules a, b and c where a and c match,
     * the result is [a, c]. An empty repository or no matches gives an empty list, which is logged
     * as not blocked.
     */
    override fun evaluate(adType: AdType, adSpace: String?): CappingResult {
        val rules = rulesRepository.getRules()
        XMediatorLogger.debug(Category.cappingEngine) { describeCheck(adType, adSpace, rules) }

        // Ids of the rules that currently block this ad type / ad space
        val blockedBy = rules
            .filter { ruleEvaluator.evaluate(it, adType, adSpace) == MatchResult2.MATCH }
            .map(CappingRule::id)

        return CappingResult(blockedBy).also {
            if (blockedBy.isEmpty()) {
                XMediatorLogger.info(Category.cappingEngine) { describeNotBlocked(adType, adSpace) }
            } else {
                XMediatorLogger.info(Category.cappingEngine) { describeBlock(adType, adSpace, blockedBy) }
            }
        }
    }

    private fun describeCheck(type: AdType, adSpace: String?, rules: List<CappingRule>): String =
        "Engine will check $type, adSpace $adSpace for rules $rules."

    private fun describeNotBlocked(type: AdType, adSpace: String?): String =
        "Engine wouldn't block $type, adSpace $adSpace"

    private fun describeBlock(type: AdType, adSpace: String?, blocking: List<String>): String =
        "Engine would block $type, adSpace $adSpace, by rules $blocking."
}
