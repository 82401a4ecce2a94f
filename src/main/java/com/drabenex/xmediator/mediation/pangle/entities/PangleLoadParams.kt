/*
 * Checks the params for a single ad load. A non-blank placement_id is required, and consent is
 * parsed alongside it. If the id is missing, the map is logged and InvalidConfiguration is
 * returned.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal data class PangleLoadParams(val placementId: String, val consent: Consent) {

    companion object {

        fun create(params: Map<String, Any?>): Either<AdapterLoadError, PangleLoadParams> {
            val placementId = params["placement_id"] as? String
            // As with init params, this can set Consent.vendorId even when the placement id is
            // rejected.
            val consent = Consent.fromParams(params)
            // A placement_id that is not a String becomes null through the as? cast and fails
            // here, like a missing one.
            return if (placementId.isNullOrBlank()) {
                XMediatorLogger.error(Category.loggerCategory) { "Parameters $params aren't the minimum required" }
                error(AdapterLoadError.InvalidConfiguration)
            } else
                success(PangleLoadParams(placementId = placementId, consent = consent))
        }
    }
}
