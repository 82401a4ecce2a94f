/*
 * Turns the untyped mediation parameter map into a FacebookLoadParams, or into an
 * InvalidConfiguration error when the placement id is missing or blank.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FacebookLoadParams(
    val placementId: String,
    val payload: String?,
    val isTest: Boolean,
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, FacebookLoadParams> {
            val placementId = params["placement_id"] as String?
            val payload = params["payload"] as String?
            val isTest = (params["test"] as String?)?.toBoolean() ?: false

            return if (placementId.isNullOrBlank()) AdapterLoadError.InvalidConfiguration.error()
            else FacebookLoadParams(placementId, payload, isTest).success()
        }
    }
}
