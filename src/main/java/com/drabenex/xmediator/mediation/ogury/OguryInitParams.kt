/*
 * Checks the Ogury asset key from the init configuration and wraps it in a value type compared by
 * key alone, so two instances with the same key are equal.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class OguryInitParams(val assetKey: String) {
    companion object {
        fun fromMap(map: Map<String, Any?>?): Either<AdapterLoadError, OguryInitParams> {
            // A null map, a missing key or a blank string all give InvalidConfiguration; only a
            // non-blank key succeeds.
            val assetKey = map?.get("asset_key") as String?
            return if (assetKey.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(OguryInitParams(assetKey))
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OguryInitParams) return false
        if (assetKey != other.assetKey) return false
        return true
    }

    override fun hashCode(): Int = assetKey.hashCode()
    override fun toString(): String = "{assetKey: $assetKey}"
}
