/*
 * Contract for an adapter that supplies server-side bidding parameters, returning either a load
 * error or a ServerBidderAdapterResponse.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse

interface ServerBidderAdapter {
    suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse>
}
