/*
 * Memoizes network statuses for the last partner list it was asked about, wrapping another
 * NetworkStatusMapperService plus a set of extra providers. When called with the same partners in
 * any order, it returns the stored list without re-running the providers or the wrapped mapper.
 * Otherwise provider results come first, followed by the wrapped mapper's statuses, and both
 * fields are replaced.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

internal class CacheNetworkStatusMapperService(
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val networkStatusProviders: List<NetworkStatusProvider>,
    private val coroutineDispatchers: CoroutineDispatchers,
) : NetworkStatusMapperService {

    /**
     * Starts empty, as does savedPartners, so a first call with an empty list counts as cached and
     * returns this empty list.
     */
    private var networkStatuses: List<NetworkStatus> = emptyList()
    private var savedPartners: List<BidInstance> = emptyList()

    override suspend fun toNetworksStatus(partners: List<BidInstance>): List<NetworkStatus> =
        withContext(coroutineDispatchers.default) {
            if (areSaved(partners))
                networkStatuses
            else {
                val providedResults = networkStatusProviders.map { it.provideFor(partners) }.flatten()
                networkStatuses = providedResults + networkStatusMapperService.toNetworksStatus(partners)
                savedPartners = partners
                networkStatuses
            }
        }

    // Same partners as the cached ones, ignoring order.
    private fun areSaved(partners: List<BidInstance>): Boolean {
        // Multiset check: each saved partner removes one match from a copy, so [A, A, B] against
        // [A, B, B] fails when the second A finds nothing to remove.
        return savedPartners.size == partners.size && partners.toMutableList().apply {
            savedPartners.forEach {
                if (!remove(it)) {
                    return false
                }
            }
        }.isEmpty()
    }
}
