/*
 * Turns Moloco's bid token callback into a result for the continuation. A non-blank token with no
 * error and a known bid request endpoint resumes with a response mapping buyer_uid to the token.
 * Every other case logs the token and endpoint and resumes with a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener

internal class BidTokenResultListener(private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) : MolocoBidTokenListener {
    override fun onBidTokenResult(bidToken: String, error: MolocoAdError.ErrorType?) {
        val bidRequestEndpoint = Moloco.getBidRequestEndpoint()
        // Any one of these checks fails the request. The endpoint is only checked here; it is not
        // put into the response.
        if (error != null || bidRequestEndpoint == null || bidToken.isBlank()) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Moloco GetBid Token failed. bidToken: $bidToken bidRequestEndpoint: $bidRequestEndpoint"
            }
            // An SDK error supplies every field when present. Without one, a blank token gives
            // -200 EMPTY_TOKEN, and otherwise a missing endpoint gives -300 UNKNOWN_ERROR.
            // Example: no error and the token " " gives code -200 with "Bid token is empty".
            continuation.resume(
                AdapterLoadError.RequestFailed(
                    code = error?.errorCode ?: if (bidToken.isBlank()) -200 else -300,
                    message = error?.name ?: if (bidToken.isBlank()) "EMPTY_TOKEN" else "UNKNOWN_ERROR",
                    debugMessage = error?.description
                        ?: if (bidToken.isBlank()) "Bid token is empty" else "Moloco didn't return specific error",
                ).error(),
            )
        } else {
            val returnValue = mapOf("buyer_uid" to bidToken)
            XMediatorLogger.debug(Category.loggerCategory) { "Moloco GetBid result: $returnValue" }
            continuation.resume(ServerBidderAdapterResponse(returnValue).success())
        }
    }
}
