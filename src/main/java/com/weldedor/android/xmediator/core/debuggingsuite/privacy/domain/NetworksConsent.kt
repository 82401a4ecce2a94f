/*
 * The networks grouped by the consent the user gave them: granted or not through their TCF or
 * additional-consent vendor id, or reachable by neither.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

internal sealed interface NetworksConsent {
    data object NotAvailable : NetworksConsent

    data class Success(
        val tcfGrantedNetworks: List<NetworkConsent>,
        val acGrantedNetworks: List<NetworkConsent>,
        val tcfNotGrantedNetworks: List<NetworkConsent>,
        val acNotGrantedNetworks: List<NetworkConsent>,
        val unavailableNetworks: List<NetworkConsent>,
    ) : NetworksConsent
}

internal data class NetworkConsent(
    val networkId: String,
    val vendorId: Int?,
    val networkName: String,
)
