/*
 * Holds the settings for one ad request, parsed from the mediation's raw parameter map. The unit
 * id is the only required value. Equality, hashing and the text form all cover the same five
 * fields, so two parses of identical maps give equal objects.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class MintegralLoadParams(
    val unitId: String,
    val placementId: String?,
    val rewardId: String,
    val bidToken: String?,
    val consent: Consent
) {

    companion object {
        /**
         * Every key is read with a safe cast, so a missing key or a value of the wrong type
         * becomes null rather than throwing.
         */
        @Suppress("ReturnCount")
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, MintegralLoadParams> {
            val unitId = params["unit_id"] as? String
            val placementId = params["placement_id"] as? String
            // A missing or non-string reward_id falls back to an empty string, so rewardId is
            // never null.
            val rewardId = params["reward_id"] as? String ?: ""
            val bidToken = params["bid_token"] as? String
            // Consent is read from the same map whether or not unit_id turns out to be valid.
            val consent = Consent.fromParams(params)
            // Example: a unit_id of "  " or the number 42 gives InvalidConfiguration, while "abc"
            // succeeds even when every other key is absent.
            return if (unitId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(MintegralLoadParams(unitId, placementId, rewardId, bidToken, consent))
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MintegralLoadParams) return false

        if (unitId != other.unitId) return false
        if (placementId != other.placementId) return false
        if (rewardId != other.rewardId) return false
        if (bidToken != other.bidToken) return false
        if (consent != other.consent) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the usual multiply-by-31 combination over the fields that equals compares,
        // counting a null optional as 0, so equal objects always hash the same.
        var result = unitId.hashCode()
        result = 31 * result + (placementId?.hashCode() ?: 0)
        result = 31 * result + rewardId.hashCode()
        result = 31 * result + (bidToken?.hashCode() ?: 0)
        result = 31 * result + consent.hashCode()
        return result
    }

    override fun toString(): String {
        // All fields are printed as they are, including the full bidToken.
        return "MintegralLoadParams(" +
                "unitId=$unitId, " +
                "placementId=$placementId, " +
                "rewardId=$rewardId, " +
                "bidToken=$bidToken, " +
                "consent=$consent" +
                ")"
    }
}
