/*
 * Tells whether an ad of a type, in an ad space (or none), is capped right now, by the ids of
 * the rules that block it.
 */
package com.drabenex.xmediator.core.domain.capping.domain.engine

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

interface CappingEngine {
    fun evaluate(adType: AdType, adSpace: String?): CappingResult
}
