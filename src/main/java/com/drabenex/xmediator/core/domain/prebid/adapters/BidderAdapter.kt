/*
 * Contract for an adapter that fetches client-side bids, returning either a load error or a bid
 * response.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

interface BidderAdapter {
    suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse>
}
