/*
 * Presents a loader as a client-side bidder: getBids awaits the loader's handle and reshapes its
 * MaxBidSuccess into the response the prebid layer expects, passing load errors through.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

internal class MaxClientBidderAdapter(
    private val ad: SuspendAction,
    private val bidSlot: BidSlot
) : BidderAdapter {
    /**
     * Each call runs a new load through handle. A load error is rewrapped with the same
     * AdapterLoadError.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        when (val result = ad.handle()) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val bidSuccess: MaxBidSuccess = result.value
                // The response carries the bid price, the loader itself (which holds loadedAd)
                // under "cached_ad", the winner partner id both as an extra value and as its own
                // field, and the bid type taken from the slot.
                BidderAdapterResponse(
                    bidSuccess.ecpm,
                    mapOf("cached_ad" to ad),
                    mapOf("winner_partner_id" to bidSuccess.networkName),
                    bidSlot.bidType,
                    bidSuccess.networkName
                ).success()
            }
        }
}
