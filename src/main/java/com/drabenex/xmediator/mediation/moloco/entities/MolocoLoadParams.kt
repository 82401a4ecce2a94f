/*
 * Reads the placement and bid response for one Moloco load from the mediation parameter map,
 * returning an Either so that a bad configuration fails the load instead of throwing.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoLoadParams(val placement: String, val bidResponse: String) {

    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, MolocoLoadParams> =
            with(params) {
                // A missing or non-string value returns early from fromMap with
                // InvalidConfiguration; the placement is checked first, so its check decides the
                // result when both values are bad.
                val placement = get("adunit_id") as? String
                    ?: return error(AdapterLoadError.InvalidConfiguration)

                val bidResponse = get("bid_adm") as? String
                    ?: return error(AdapterLoadError.InvalidConfiguration)

                return success(
                    MolocoLoadParams(
                        placement = placement,
                        bidResponse = bidResponse
                    )
                )
            }
    }
}
