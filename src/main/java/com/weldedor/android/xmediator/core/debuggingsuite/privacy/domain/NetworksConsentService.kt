/*
 * Sorts ad networks into consent buckets for the debugging suite and emits the result as a
 * single-value flow. The network source depends on isLoomitScope: X3M partners carry vendor ids as
 * string extras that must be parsed, while Loomit networks expose them as typed fields. Each
 * network lands in exactly one bucket. A TCF id takes precedence over an AC id. Networks the
 * resolver cannot answer for, or that have neither id, go to the other-consent-solutions bucket.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.consent.domain.ConsentSource
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class NetworksConsentService(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val networksRepository: NetworkRepository,
    private val consentResolver: ConsentSource,
) {
    /**
     * isLoomitScope is read when this method is called, not when the returned flow is collected.
     */
    fun getNetworksStatus(): Flow<NetworksConsent> =
        if (debuggingSuiteRepository.isLoomitScope) {
            getLoomitNetworkConsents()
        } else {
            getX3MNetworksConsent()
        }

    private fun getX3MNetworksConsent(): Flow<NetworksConsent> =
        flow {
            // Sorting first keeps every bucket in name order, because buckets are filled while
            // iterating this list.
            val networks = x3MNetworkRepository.partners.sortedBy { it.name }
            val networksWithTcfConsent = mutableListOf<NetworkConsent>()
            val networksWithAcConsent = mutableListOf<NetworkConsent>()
            val networksWithoutTcfConsent = mutableListOf<NetworkConsent>()
            val networksWithoutAcConsent = mutableListOf<NetworkConsent>()
            val networksWithOtherConsentSolutions = mutableListOf<NetworkConsent>()

            // The id is parsed twice, but the filter keeps only networks whose parse is non-null.
            // This means the later !! cannot throw.
            val networksWithTcfId = networks.filter { it.parseTcfVendorId() != null }.map {
                NetworkConsent(
                    networkId = it.id,
                    vendorId = it.parseTcfVendorId()!!,
                    networkName = it.name
                )
            }
            networksWithTcfId.forEach { network ->
                val consentResult = consentResolver.tcfConsent(network.vendorId!!)
                // A null answer means the resolver has no TCF decision for this vendor, so the
                // network is counted under other consent solutions rather than as refused.
                when (consentResult) {
                    true -> networksWithTcfConsent.add(network)
                    false -> networksWithoutTcfConsent.add(network)
                    null -> networksWithOtherConsentSolutions.add(network)
                }
            }

            // A network with both ids is checked only through TCF; for example, tcf_vendor_id "10"
            // plus ac_vendor_id "20" gives a single tcfConsent(10) call.
            val networksWithAcId = networks.filter {
                it.parseTcfVendorId() == null && it.parseAcVendorId() != null
            }.map {
                NetworkConsent(
                    networkId = it.id,
                    vendorId = it.parseAcVendorId()!!,
                    networkName = it.name
                )
            }
            networksWithAcId.forEach { network ->
                val consentResult = consentResolver.hasAcConsent(network.vendorId!!)
                when (consentResult) {
                    true -> networksWithAcConsent.add(network)
                    false -> networksWithoutAcConsent.add(network)
                    null -> networksWithOtherConsentSolutions.add(network)
                }
            }

            // Networks with neither id skip the resolver and go straight to the other bucket with
            // a null vendorId.
            val networksWithoutId = networks.filter {
                it.parseTcfVendorId() == null && it.parseAcVendorId() == null
            }.map {
                NetworkConsent(
                    networkId = it.id,
                    vendorId = null,
                    networkName = it.name
                )
            }.onEach {
                networksWithOtherConsentSolutions.add(it)
            }

            // This path always emits Success, even when there are no partners and every bucket is
            // empty.
            emit(
                NetworksConsent.Success(
                    tcfGrantedNetworks = networksWithTcfConsent,
                    acGrantedNetworks = networksWithAcConsent,
                    tcfNotGrantedNetworks = networksWithoutTcfConsent,
                    acNotGrantedNetworks = networksWithoutAcConsent,
                    unavailableNetworks = networksWithOtherConsentSolutions,
                )
            )
        }

    private fun getLoomitNetworkConsents(): Flow<NetworksConsent> =
        flow {
            // Loomit networks already carry typed ids, so no parsing from extras is needed here.
            val networks = networksRepository.list().sortedBy { it.name }
            val inUseNetworksWithTcfConsent = mutableListOf<NetworkConsent>()
            val inUseNetworksWithAcConsent = mutableListOf<NetworkConsent>()
            val inUseNetworksWithoutTcfConsent = mutableListOf<NetworkConsent>()
            val inUseNetworksWithoutAcConsent = mutableListOf<NetworkConsent>()
            val networksWithOtherConsentSolutions = mutableListOf<NetworkConsent>()

            // The lists are read only when this is invoked at emit time, after classification. An
            // empty network list yields NotAvailable, so the view model keeps its initial state.
            fun generateResponse() = if (networks.isEmpty()) {
                NetworksConsent.NotAvailable
            } else {
                NetworksConsent.Success(
                    tcfGrantedNetworks = inUseNetworksWithTcfConsent,
                    acGrantedNetworks = inUseNetworksWithAcConsent,
                    tcfNotGrantedNetworks = inUseNetworksWithoutTcfConsent,
                    acNotGrantedNetworks = inUseNetworksWithoutAcConsent,
                    unavailableNetworks = networksWithOtherConsentSolutions,
                )
            }

            val networksWithTcfId = networks.filter { it.tcfVendorId != null }.map {
                NetworkConsent(
                    networkId = it.id,
                    vendorId = it.tcfVendorId!!,
                    networkName = it.name
                )
            }
            networksWithTcfId.forEach { network ->
                val consentResult = consentResolver.tcfConsent(network.vendorId!!)
                when (consentResult) {
                    true -> inUseNetworksWithTcfConsent.add(network)
                    false -> inUseNetworksWithoutTcfConsent.add(network)
                    null -> networksWithOtherConsentSolutions.add(network)
                }
            }

            // Same TCF-over-AC precedence as the X3M path.
            val networksWithAcId = networks.filter { it.tcfVendorId == null && it.acVendorId != null }.map {
                NetworkConsent(
                    networkId = it.id,
                    vendorId = it.acVendorId!!,
                    networkName = it.name
                )
            }
            networksWithAcId.forEach { network ->
                val consentResult = consentResolver.hasAcConsent(network.vendorId!!)
                when (consentResult) {
                    true -> inUseNetworksWithAcConsent.add(network)
                    false -> inUseNetworksWithoutAcConsent.add(network)
                    null -> networksWithOtherConsentSolutions.add(network)
                }
            }

            val networksWithoutId = networks.filter { it.tcfVendorId == null && it.acVendorId == null }.map {
                NetworkConsent(
                    networkId = it.id,
                    vendorId = null,
                    networkName = it.name
                )
            }.onEach {
                networksWithOtherConsentSolutions.add(it)
            }

            // Emits exactly once, then the flow completes.
            emit(generateResponse())
        }

    companion object {
        // Only string values in the extras are parsed as vendor ids
        private fun BidInstance.parseTcfVendorId(): Int? {
            // For example, the string "755" gives 755. The integer 755 gives null because the cast
            // fails, and " 755" gives null because toIntOrNull does not trim.
            return (params["tcf_vendor_id"] as? String)?.toIntOrNull()
        }

        private fun BidInstance.parseAcVendorId(): Int? {
            // Same rules as above for the ac_vendor_id key. A null here, together with a null TCF
            // id, places the network in the other bucket.
            return (params["ac_vendor_id"] as? String)?.toIntOrNull()
        }
    }
}
