/*
 * Capping engine that never blocks: every evaluation returns a result with no rule ids, for any ad
 * type or ad space.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

object DisabledCappingEngine : CappingEngine {
    override fun evaluate(adType: AdType, adSpace: String?): CappingResult {
        // The warning fires only while the capping toggle is on, because then an evaluation
        // reaching this engine was asked to check capping without the engine being initialized.
        // With the toggle off this path stays silent.
        if (XMediatorToggles.isCappingEnabled) {
            XMediatorLogger.warning(Category.cappingEngine) { describeDisabled(adType, adSpace) }
        }
        return CappingResult(emptyList())
    }

    fun describeDisabled(type: AdType, adSpace: String?): String =
        "Engine not initialized, but trying to check capping of $type, adSpace $adSpace"
}
