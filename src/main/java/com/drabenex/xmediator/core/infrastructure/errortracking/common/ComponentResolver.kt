/*
 * Names the component to blame for a stack trace: frames are scanned top-first and the first frame
 * matching any rule wins. If no frame matches, the application rule is returned only while its
 * toggle is on, otherwise null.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common

import com.drabenex.xmediator.core.infrastructure.errortracking.common.repository.ComponentRulesRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

class ComponentResolver(
    private val rulesRepository: ComponentRulesRepository,
) {
    fun findComponent(stacktrace: Array<StackTraceElement>): ComponentRule? {
        // This is a substring test, not a prefix test, so any class name that merely contains a
        // term matches.
        fun StackTraceElement.matches(rule: ComponentRule) = rule.terms.any { className.contains(it) }

        return stacktrace
            .firstNotNullOfOrNull { element ->
                rulesRepository.RULES.firstOrNull { element.matches(it) }
            }
            ?: ComponentRule.APPLICATION_RULE.takeIf { XMediatorToggles.isApplicationErrorTrackingEnabled }
    }
}
