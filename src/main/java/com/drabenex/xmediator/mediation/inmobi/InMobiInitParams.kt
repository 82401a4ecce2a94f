/*
 * Reads InMobi start-up settings from a raw parameter map and returns either the parsed settings
 * or an invalid-configuration error.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiInitParams(val sdkKey: String, val verbose: Boolean) {
    companion object {
        fun fromMap(params: Map<String, Any?>?): Either<AdapterLoadError, InMobiInitParams> {
            val sdkKey = params?.get("account_id") as String?
            val verbose = (params?.get("verbose") as String?).toBoolean()
            // A null map, a missing account id, or an empty or whitespace-only one fails.
            return if (sdkKey.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    InMobiInitParams(
                        sdkKey = sdkKey,
                        verbose = verbose
                    )
                )
            }
        }
    }
}
