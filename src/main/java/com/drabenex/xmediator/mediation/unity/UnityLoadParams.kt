/*
 * Holds the placement id for one ad load and checks it before any adapter is built.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityLoadParams(
    val placementId: String
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, UnityLoadParams> {
            // The value under placement_id must be a String or absent. A missing, empty or blank
            // id returns InvalidConfiguration.
            val placementId = params["placement_id"] as String?

            return if (!placementId.isNullOrBlank()) success(UnityLoadParams(placementId))
            else error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
