/*
 * Gathers client and server bid results for the outer placement at the same time and returns them
 * together as BidResults. Client instances are filtered by init mode, by having a bidConfig and by
 * that config having an entry for the placement. Server instances are filtered only by init mode.
 * Both lists are read from InitializationRepository when the coroutines run.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitMode
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class GetBidsDefaultInvoke(
    private val outer: GetBidsDefault,
) {
    /**
     * As a CoroutineScope extension, the two async blocks are children of the caller's scope, so a
     * failure in either one cancels that scope.
     */
    suspend fun CoroutineScope.invoke(): BidResults {
        XMediatorLogger.info(Category.prebid) {
            describeBiddingInstances(outer)
        }

        val clientBidResultsDeferred = async {
            InitializationRepository.initializationNetworks
                .filter { it.mode == InitMode.CLIENT_BIDDING || it.mode == InitMode.CLIENT_AGGREGATOR }
                .filter { instance ->
                    (instance.bidConfig != null).also {
                        if (!it) {
                            XMediatorLogger.warning(Category.prebid) {
                                describeMissingBidConfig(instance)
                            }
                        }
                    }
                }
                .filter { it.bidConfig!!.containsKey(outer.placementId) }
                .let { instances ->
                    coroutineScope {
                        collectClientBids(outer.prebidBidder, instances)
                    }
                }
        }

        // Server instances are not filtered by placementId or bidConfig; every SERVER_BIDDING
        // instance is passed to the resolver.
        val serverBidResultsDeferred = async {
            InitializationRepository.initializationNetworks
                .filter { it.mode == InitMode.SERVER_BIDDING }
                .let { serverBidInstances ->
                    coroutineScope {
                        getServerBidResultSuspend(serverBidInstances, outer.serverBidResolver)
                    }
                }
        }

        // Server bids are awaited before client bids
        val serverBidResults = serverBidResultsDeferred.await()
        // Both async blocks start before either await, so client and server bidding run
        // concurrently whatever order the awaits come in.
        val clientBidResults = clientBidResultsDeferred.await()

        return BidResults(
            serverBidResults,
            clientBidResults
        )
    }

    fun describeMissingBidConfig(instance: BidInstance): String {
        return "No bidConfig found for client bidder: ${instance.name}"
    }

    private fun describeBiddingInstances(outer: GetBidsDefault): String {
        val networksWithBidding = InitializationRepository.initializationNetworks
            .filter {
                // The log includes CLIENT_BIDDING and SERVER_BIDDING networks only, so
                // CLIENT_AGGREGATOR networks are not listed here even though they are bid on.
                it.mode == InitMode.CLIENT_BIDDING || it.mode == InitMode.SERVER_BIDDING
            }
        return "(${outer.uuid}) Bidding instances ${networksWithBidding.joinToString(",", "[", "]") { it.name }}"
    }
}
