/*
 * The prebid step of one load: for the placement, asks the client bidders for their bids and the
 * server bidders for their tokens, all at once (GetBidsDefaultInvoke holds the body), so that the
 * waterfall request carries them to the backend's auction. uuid tags the step's log lines.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidOutcome
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class GetBidsDefault(
    val placementId: String,
    val prebidBidder: PrebidBidder,
    val serverBidResolver: ServerBidResolver,
    val uuid: String,
) {
    suspend operator fun invoke(): BidResults = coroutineScope {
        with(GetBidsDefaultInvoke(this@GetBidsDefault)) { invoke() }
    }
}

/** The client bids of the instances that bid on the placement, in instance order. */
internal suspend fun CoroutineScope.collectClientBids(
    prebidBidder: PrebidBidder,
    instances: List<BidInstance>,
): List<ClientBidOutcome> = ClientBiddersCollector(prebidBidder, ArrayList(instances)).collect(this)

/** The server bidders' tokens, in instance order. */
internal suspend fun getServerBidResultSuspend(
    instances: List<BidInstance>,
    serverBidResolver: ServerBidResolver,
): List<ServerBidResult> = serverBidResolver.getServerBidResult(instances)
