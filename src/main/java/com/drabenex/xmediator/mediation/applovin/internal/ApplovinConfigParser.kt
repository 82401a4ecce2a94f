/*
 * Turns the raw mediation parameter map into PostbidParams. It fails with InvalidConfiguration
 * only when adunit_id is missing or not a String; every other key is optional and has a default.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal object ApplovinConfigParser {

    fun parseParams(params: Map<String, Any?>): Either<AdapterLoadError, PostbidParams> =
        with(params) {
            val adUnitId = get("adunit_id") as? String ?: return AdapterLoadError.InvalidConfiguration.error()
            val adapterAdSpace = get("adapter_ad_space")?.toString()
            val apsSlotId = get("aps_slot_id")?.toString()
            // Both flags are parsed from their string form: "true" in any letter case gives true,
            // and anything else or absence gives false. autoRefresh is true if either flag is set.
            val maxEnableAutoRefresh = get("adapter_max_enable_autorefresh")?.toString()?.toBoolean() ?: false
            val enableAutoRefresh = get("enable_autorefresh")?.toString()?.toBoolean() ?: false
            // The presence of the key alone disables the fix; its value is ignored.
            val fixAutoRefresh = !containsKey("adapter_max_fix_autorefresh_disabled")
            // Entries whose values are not Strings are dropped: {"a":"x","b":1} becomes {"a":"x"}.
            // A missing or non-map lep gives an empty map.
            val lepParams: Map<String, String> = when (val po = get("lep")) {
                is Map<*, *> -> po.filterValues { it is String }.mapValues { entry -> entry.value.toString() } as Map<String, String>
                else -> emptyMap()
            }
            return PostbidParams(
                adUnitId = adUnitId,
                adSpace = adapterAdSpace,
                apsSlotId = apsSlotId,
                maxEnableAutorefresh = maxEnableAutoRefresh || enableAutoRefresh,
                fixAutoRefresh = fixAutoRefresh,
                loadExtraParams = lepParams
            ).success()
        }
}
