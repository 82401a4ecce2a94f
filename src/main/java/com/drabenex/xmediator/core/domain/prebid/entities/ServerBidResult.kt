/*
 * What one server-side bidder came to: the instance that was asked, the parameters (tokens) it
 * gives the backend's auction or the instance's error, and how long it took.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either

internal data class BidderIdentifier(val id: String, val partner: String)

internal data class ServerBidResult(
    val bidderIdentifier: BidderIdentifier,
    val result: Either<InstanceError, ServerBid>,
    val duration: Duration,
)

/** The outcome of one prebid step: the server bidders' tokens and the client bids. */
internal data class BidResults(
    val serverBidResults: List<ServerBidResult>,
    val clientBidResults: List<ClientBidOutcome>,
)
