/*
 * Turns raw mediation params into an app id, an app key and a Consent, and returns an Either. The
 * result is an error when either id or key is missing or unusable, and success otherwise.
 * Equality, hashCode and toString cover all three fields, so two parsed configurations can be
 * compared by value.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Internal representation of adapter initialization params
 */
internal class MintegralInitParams(
    val appId: String,
    val appKey: String,
    val consent: Consent,
) {
    companion object {
        fun parseParams(params: Map<String, Any?>): Either<AdapterLoadError, MintegralInitParams> {
            val appId = params["app_id"] as? String
            val appKey = params["app_key"] as? String
            // Consent is parsed before validation, so a call that later fails can still cache
            // tcfVendorId as a side effect.
            val consent = Consent.fromParams(params)

            // isNullOrBlank rejects values that are absent, non-String, empty or whitespace only;
            // for example, app_id "  " yields InvalidConfiguration.
            return if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(MintegralInitParams(appId, appKey, consent))
            }
        }
    }

    override fun hashCode(): Int {
        // Combines the fields with the same multiply-by-31 scheme that Consent uses.
        var result = appId.hashCode()
        result = 31 * result + appKey.hashCode()
        result = 31 * result + consent.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MintegralInitParams) return false

        if (appId != other.appId) return false
        if (appKey != other.appKey) return false
        if (consent != other.consent) return false

        return true
    }

    override fun toString(): String = "MintegralInitParams(appId=$appId, appKey=$appKey, consent=$consent)"
}
