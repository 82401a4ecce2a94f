/*
 * A bidder instance with its network ready to bid: the client bidder's slots for the placement
 * (with the time its initialization took), or the server bidder (with the millis its
 * initialization took).
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.bid

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork

internal class BidSlotGroup(
    val slots: List<BidSlot>,
    val instance: BidInstance,
    val network: ClientBidderNetwork,
    val initTime: Long,
)

internal class ServerBidCandidate(
    val instance: BidInstance,
    val network: ServerBidderNetwork,
    val paramsMillis: Long,
)
