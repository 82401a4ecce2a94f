/*
 * Collects client-side bid outcomes for one placement by initializing each eligible network
 * instance and requesting a bid for each of its slots on that placement. collect runs one
 * coroutine per instance under the shared bid timeout, initializeNetwork supplies the network and
 * its initialization time, and the bidder's requestBid yields the per-slot outcomes. A missing
 * network or a timeout becomes an error outcome instead of an exception, and the results are
 * flattened in instance order.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitMode
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidOutcome
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidderInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.BidSlotGroup
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.lang.ref.WeakReference
import kotlin.collections.flatten
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The bidder supplies the placement id, the network lookup, the clock, the application and the
 * activity.
 */
internal class ClientBiddersCollector(
    private val bidder: PrebidBidder,
    private val instances: ArrayList<BidInstance>,
) {

    /**
     * Only CLIENT_BIDDING or CLIENT_AGGREGATOR instances with a slot list keyed by the placement
     * id qualify, so bidSlots is non-null when each async block starts; all instances run
     * concurrently until awaitAll.
     */
    suspend fun collect(scope: CoroutineScope): List<ClientBidOutcome> = instances
        .filter { it.mode == InitMode.CLIENT_BIDDING || it.mode == InitMode.CLIENT_AGGREGATOR }
        .filter { it.bidConfig?.containsKey(bidder.placementId) == true }
        .map { instance ->
            scope.async {
                // The timeout covers initialization and all bid requests; on expiry the block
                // yields null and the fallback reports one Timeout whose elapsed is the full bid
                // timeout.
                withTimeoutOrNull(InitializationRepository.initializationTimeouts.auctionTimeout) {
                    val (initTime, clientBidderNetwork) = initializeNetwork(instance)
                    val bidSlots = instance.bidConfig

                    // Reached when the wrapper lookup failed or the network is not a client
                    // bidder; the bidder info names the first slot across all the instance's
                    // placements.
                    if (clientBidderNetwork == null || bidSlots == null) {
                        listOf(
                            ClientBidOutcome(
                                bidderInfo = ClientBidderInfo(instance.id, instance.name, instance.bidConfig!!.values.flatten().firstOrNull()),
                                result = error(InstanceError.InvalidClassname),
                                elapsed = Duration.ZERO
                            )
                        )
                    } else {
                        // For example, slots {"p1": [a, b], "p2": [c]} with placement "p1" give
                        // two requestBid calls, for a and b.
                        bidSlots
                            .filter { entry -> entry.key == bidder.placementId }
                            .values
                            .flatMap { slots ->
                                val bidSlotGroup = BidSlotGroup(
                                    slots = slots,
                                    instance,
                                    clientBidderNetwork,
                                    initTime
                                )

                                bidSlotGroup.slots.map {
                                    bidder.requestBid(bidSlotGroup.network, it, bidSlotGroup.instance, bidSlotGroup.initTime)
                                }
                            }
                    }
                } ?: listOf(
                    ClientBidOutcome(
                        bidderInfo = ClientBidderInfo(instance.id, instance.name, instance.bidConfig!!.values.flatten().firstOrNull()),
                        result = error(InstanceError.Timeout),
                        elapsed = Duration(InitializationRepository.initializationTimeouts.auctionTimeout),
                    )
                )
            }
        }
        .awaitAll()
        .flatten()
        .filterSkippedClientBidsIfFlagIsOn()

    /**
     * With the toggle on, an instance whose outcomes are all Skipped errors contributes nothing.
     */
    private fun List<ClientBidOutcome>.filterSkippedClientBidsIfFlagIsOn(): List<ClientBidOutcome> = if (XMediatorToggles.filterSkippedClientBids) {
        filterNot { it.result is Either.Error && it.result.error is InstanceError.Skipped }
    } else {
        this
    }

    /**
     * Initializes the instance's network and returns the initialization time together with the
     * network when it is a client bidder, or 0 and null otherwise.
     * Only the elapsed time of the initialization is used, not its result.
     */
    private suspend fun initializeNetwork(instance: BidInstance): Pair<Long, ClientBidderNetwork?> {
        // Any non-Success lookup result ends here before timing or initializing anything.
        val result = bidder.cachingMediationNetworkWrapperProvider.getWrapper(instance)
        if (result !is Either.Success) {
            return Pair(0L, null)
        }

        val startTime = bidder.timeProvider.now()
        val extraSettings = LinkedHashMap<String, Any>()
        // Added on the right of the plus, the "bid_slots" entry replaces any instance setting with
        // the same key.
        instance.bidConfig?.let { extraSettings.putAll(mapOf("bid_slots" to it)) }
        result.value.initIfRequired(
            params = instance.params + extraSettings,
            context = bidder.application,
            activity = WeakReference(bidder.activityProvider.provide())
        )
        // Measured around initialize alone and discarded when the network is not a client bidder.
        val initTime = Duration(bidder.timeProvider.now() - startTime)

        val network = result.value.network
        return if (network is ClientBidderNetwork) {
            Pair(initTime.millis, network)
        } else {
            Pair(0L, null)
        }
    }
}
