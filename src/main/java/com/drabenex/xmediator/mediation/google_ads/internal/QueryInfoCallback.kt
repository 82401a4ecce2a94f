/*
 * Bridges Google's query-info generation callback to a suspended server-bidding request. One of
 * the two callbacks resumes the continuation: on failure with a load error, on success with the
 * query string wrapped as bidder parameters. The owner reference is stored but never read here.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback

internal class QueryInfoCallback(
    private val owner: GoogleServerBidderAdapter,
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
) : QueryInfoGenerationCallback() {

    override fun onFailure(error: String) {
        // The failure text becomes the message of a RequestFailed error with the fixed code 100.
        continuation.resume(
            AdapterLoadError.RequestFailed(100, error).error()
        )
    }

    override fun onSuccess(queryInfo: QueryInfo) {
        val query = queryInfo.query
        continuation.resume(
            ServerBidderAdapterResponse(
                mapOf(
                    "buyer_uid" to query,
                    "is_hybrid_mode" to true
                )
            ).success()
        )
    }
}
