/*
 * Converts ad analysis parameters into incident info, and builds analysis parameters from separate
 * values.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters

fun AdAnalysisParameters.toIncidentInfo(): AdIncidentInfo {
    // Only the view, format, network, unit id and creative id are copied; the other parameter
    // fields are not carried over.
    val info = AdIncidentInfo()
    info.view = adObject
    info.adFormat = adFormat
    info.adNetwork = adNetworkSdk
    info.unitId = mediationUnitId
    info.creativeId = adNetworkCid
    return info
}

/**
 * A null mediationUnitId becomes an empty string. Every other argument is passed through as given.
 */
fun createAnalysisParameters(
    adFormat: AdFormat,
    adObject: Any,
    adContent: String?,
    mediationUnitId: String?,
    adNetworkUnitId: String?,
    mediationCid: String?,
    adNetworkCid: String?,
    extraData: Map<String, Any>?,
    adNetworkSdk: AdSdk
): AdAnalysisParameters = AdAnalysisParameters(
    adObject, adFormat, adNetworkSdk,
    mediationUnitId ?: "", adNetworkUnitId,
    adContent, mediationCid, adNetworkCid,
    extraData,
)
