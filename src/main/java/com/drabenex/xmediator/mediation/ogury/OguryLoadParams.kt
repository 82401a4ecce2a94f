/*
 * Parses the ad unit id and test flag for Ogury ad loads, failing with InvalidConfiguration when
 * the id is missing or blank.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class OguryLoadParams(val adunitId: String, val test: Boolean) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError.InvalidConfiguration, OguryLoadParams> {
            // test arrives as text: "true" in any letter case gives true, and any other text or a
            // missing key gives false.
            val adUnitId = params["adunit_id"] as String?
            val test = (params["test"] as String?)?.toBoolean() ?: false

            return if (adUnitId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(OguryLoadParams(adUnitId, test))
            }
        }
    }
}
