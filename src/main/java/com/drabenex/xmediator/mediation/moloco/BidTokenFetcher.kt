/*
 * Runs inside wrapCallback to ask Moloco for a bid token. It uses the context stored by initialize
 * and the mediation info saved by MolocoInitAction. BidTokenResultListener resumes the
 * continuation with the token or an error.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.Moloco

internal class BidTokenFetcher(
    private val network: XMediatorMolocoMediationNetwork,
) : (SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) {
        val context = network.context
        // The context is null when initialize has not stored one. The fetch then fails at once
        // with a MISSING_ACTIVITY RequestFailed error and does not call the SDK.
        if (context == null) {
            XMediatorLogger.debug(Category.loggerCategory) { "Context is null get Bid Token will not be null" }
            continuation.resume(AdapterLoadError.RequestFailed(message = "MISSING_ACTIVITY").error())
        } else {
            Moloco.getBidToken(
                MolocoAdapter.mediationInfo,
                context,
                BidTokenResultListener(continuation),
            )
        }
    }
}
