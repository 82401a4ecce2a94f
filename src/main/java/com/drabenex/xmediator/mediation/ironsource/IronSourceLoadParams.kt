/*
 * Holds the per-load instance id and optional payload read from mediation parameters, with value
 * equality over both fields.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class IronSourceLoadParams(
    val instanceId: String,
    val payload: String?,
) {

    override fun toString(): String {
        return "IronSourceLoadParams(instanceId=$instanceId, payload=$payload)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IronSourceLoadParams) {
            return false
        }

        if (instanceId != other.instanceId) {
            return false
        }
        if (payload != other.payload) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination, where a null payload contributes 0.
        var result = instanceId.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, IronSourceLoadParams> {
            // These are hard casts. A missing key gives null, but a non-String value such as 42
            // throws ClassCastException instead of returning InvalidConfiguration.
            val instanceId = params["instance_id"] as String?
            val payload = params["payload"] as String?
            return if (!instanceId.isNullOrBlank()) {
                IronSourceLoadParams(instanceId, payload).success()
            } else {
                AdapterLoadError.InvalidConfiguration.error()
            }
        }
    }
}
