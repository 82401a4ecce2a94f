/*
 * Turns the raw per-ad-unit parameter map into a typed LevelPlayLoadParams, which the mediation
 * entry point hands to the banner, interstitial and rewarded adapters. Parsing fails only when the
 * ad unit id is missing, and every other field falls back to null, false or an empty map. Equality
 * and hashing are written out by hand over all seven fields, so two parses of the same map compare
 * equal.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

class LevelPlayLoadParams(
    val adUnitId: String,
    val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
    val enableAutorefresh: Boolean,
    val userCustomProperties: Map<String, Any>
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayLoadParams> {
            // Any non-null value is accepted through toString, so a numeric id such as 123 becomes
            // "123"; only an absent or null entry gives InvalidConfiguration.
            val adUnitId = params["adunit_id"]?.toString()
                ?: return AdapterLoadError.InvalidConfiguration.error()

            val adSpace = params["adapter_ad_space"]?.toString()
            // Non-numeric text gives null instead of failing: "0.75" gives 0.75, but "abc" gives
            // no floor.
            val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
            val apsSlotId = params["aps_slot_id"]?.toString()
            // String?.toBoolean is true only for "true" in any letter case, so null, "1" or "yes"
            // all give false; either of the two keys alone turns autorefresh on.
            val enableAutorefresh = params["enable_autorefresh"]?.toString().toBoolean()
            val enableAutorefreshAdapter = params["adapter_levelplay_enable_autorefresh"]?.toString().toBoolean()
            // Only the presence of the key matters, so it enables properties even when its value
            // is false or null. A properties value that is not a map then yields an empty map, and
            // the cast checks neither key nor value types.
            val isEnabledUserCustomProperties = params.containsKey("adapter_levelplay_user_custom_properties_enabled")
            val userCustomProperties = if (isEnabledUserCustomProperties) {
                @Suppress("UNCHECKED_CAST")
                params["adapter_user_custom_properties"] as? Map<String, Any> ?: mapOf()
            } else {
                mapOf()
            }
            val consent = Consent.fromParams(params)
            return LevelPlayLoadParams(
                adUnitId = adUnitId,
                adSpace = adSpace,
                consent = consent,
                priceFloor = priceFloor,
                apsSlotId = apsSlotId,
                enableAutorefresh = enableAutorefresh || enableAutorefreshAdapter,
                userCustomProperties = userCustomProperties
            ).success()
        }
    }

    /**
     * Uses the usual 31-multiplier combination with 0 for null fields, and matches equals so that
     * equal params hash alike.
     */
    override fun hashCode(): Int {
        var result = adUnitId.hashCode()
        result = 31 * result + consent.hashCode()
        result = 31 * result + (adSpace?.hashCode() ?: 0)
        result = 31 * result + (priceFloor?.hashCode() ?: 0)
        result = 31 * result + (apsSlotId?.hashCode() ?: 0)
        result = 31 * result + enableAutorefresh.hashCode()
        result = 31 * result + userCustomProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "LevelPlayLoadParams(adUnitId=$adUnitId, consent=$consent, adSpace=$adSpace, priceFloor=$priceFloor, apsSlotId=$apsSlotId, enableAutorefresh=$enableAutorefresh, userCustomProperties=$userCustomProperties)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelPlayLoadParams) return false
        if (adUnitId != other.adUnitId) return false
        if (consent != other.consent) return false
        if (adSpace != other.adSpace) return false
        if (priceFloor != other.priceFloor) return false
        if (apsSlotId != other.apsSlotId) return false
        if (enableAutorefresh != other.enableAutorefresh) return false
        if (userCustomProperties != other.userCustomProperties) return false
        return true
    }
}
