/*
 * What one client-side bid request came to: the instance and slot that bid (with the name the
 * network tracks it under), the bid or the instance's error, and how long it took.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

internal data class ClientBidderInfo(val id: String, val name: String, val slot: BidSlot?)

internal data class ClientBidOutcome(
    val bidderInfo: ClientBidderInfo,
    val result: Either<InstanceError, ClientBid>,
    val elapsed: Duration,
)
