/*
 * The settings of one Google ad load, parsed from the mediation parameter map: the ad unit, the
 * names the logger tags lines with, consent, test mode, how the request is built and which
 * callbacks count as the network impression. A missing ad unit id is an invalid configuration.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class AdLoadParams(
    val adUnitId: String,
    val placement: String?,
    val mediationId: String?,
    val consent: Consent2,
    val testMode: Boolean,
    val useActivityContext: Boolean,
    val blockDescendantsFocusability: Boolean,
    val adRequestParams: Map<String, Any?>,
    val requestAgent: String,
    val targeting: String?,
    val skipNetworkImpression: Boolean,
    val reportPaidEventEnabled: Boolean,
    val extras: Map<String, Any>,
    val placementReqId: String?,
    val url: String?,
    val adString: String?,
    val debugMode: Boolean,
    val fetchEcpm: Boolean,
    val enableExpirationCallback: Boolean,
) {
    object Parser {
        /**
         * Most values are read with toString, so a number or a boolean in the map works as well as
         * a string. Absent keys give null or a default, and only the ad unit can make the parse
         * fail. Consent is parsed from this same map by the init-params parser.
         */
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, AdLoadParams> {
            val adUnitId = params["ad_unit_id"]?.toString()
            // null, "" and whitespace-only ids such as "  " all give InvalidConfiguration before
            // any other key is read.
            if (adUnitId.isNullOrBlank()) {
                return error(AdapterLoadError.InvalidConfiguration)
            }
            // The flags use String.toBoolean, which is true only for "true" in any case; "1" or
            // "yes" give false. requestAgent falls back to "XMediator" when mediation_name is
            // missing or is not a String, since that value is not converted. custom_targeting
            // keeps null values and stringifies keys. extras drops entries whose value is null.
            return success(
                AdLoadParams(
                    adUnitId = adUnitId,
                    placement = params["placement_id"]?.toString(),
                    mediationId = params["mediation_id"]?.toString(),
                    consent = GoogleInitParams.Parser.fromMap(params).consent,
                    testMode = params["test"]?.toString()?.toBoolean() ?: false,
                    useActivityContext = params["use_activity_context"]?.toString()?.toBoolean() ?: false,
                    blockDescendantsFocusability = params["block_descendants_focusability"]?.toString()?.toBoolean() ?: false,
                    adRequestParams = (params["custom_targeting"] as? Map<*, *>)
                        ?.entries?.associate { (key, value) -> key.toString() to value }
                        ?: emptyMap(),
                    requestAgent = params["mediation_name"] as? String ?: "XMediator",
                    targeting = params["targeting"]?.toString(),
                    skipNetworkImpression = params["skip_network_impression"]?.toString()?.toBoolean() ?: false,
                    reportPaidEventEnabled = params["report_paid_event"]?.toString()?.toBoolean() ?: false,
                    extras = (params["extras"] as? Map<*, *>)
                        ?.entries?.mapNotNull { (key, value) -> value?.let { key.toString() to it } }?.toMap()
                        ?: emptyMap(),
                    placementReqId = params["placement_req_id"]?.toString(),
                    url = params["ad_string_url"]?.toString(),
                    adString = params["ad_string"]?.toString(),
                    debugMode = params["debug"]?.toString()?.toBoolean() ?: false,
                    fetchEcpm = params["fetch_ecpm"]?.toString()?.toBoolean() ?: false,
                    enableExpirationCallback = params["enable_expiration_callback"]?.toString()?.toBoolean() ?: false,
                )
            )
        }
    }
}
