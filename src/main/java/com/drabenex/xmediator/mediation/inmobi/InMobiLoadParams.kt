/*
 * Reads per-ad load settings from a parameter map and fails with an invalid-configuration error
 * when the placement id is unusable.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiLoadParams(@JvmField val placementId: Long, val bidResponse: String?) {

    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, InMobiLoadParams> {
            // The placement id arrives as text and must parse as a Long: "1234" gives 1234, while
            // a missing key or "12a" gives null and so an error.
            val placementId = (params["placement_id"] as String?)?.toLongOrNull()
            // The bid response is optional and stays null when the key is absent.
            val bidResponse = (params["bid_response"] as String?)
            return if (placementId != null) {
                success(
                    InMobiLoadParams(
                        placementId = placementId,
                        bidResponse = bidResponse
                    )
                )
            } else {
                error(AdapterLoadError.InvalidConfiguration)
            }
        }
    }
}
