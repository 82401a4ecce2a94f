/*
 * Runs one rewarded bid request through the BidMachine SDK for a slot and turns the auction
 * outcome into a mediation bid. getBids sends consent to Stack, sets the placement id and passes
 * the builder to loadAd inside wrapCallback. The listener resumes wrapCallback's SafeContinuation
 * once, with either a success or an error. The request is fired only after the listener is set,
 * and the resumed value is what getBids returns.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.stack
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

class StackVideoBidderAdapter(
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is sent before the request is built, so the request goes out under the current
        // consent settings.
        Stack.sendConsentConfiguration(consentConfiguration)

        val builder = RewardedRequest.Builder()

        // The slot's bidID is used as the placement id. No content type is set, so bidSlot.bidType
        // does not narrow this request, even though that value is copied into the response.
        builder.setPlacementId(bidSlot.bidID)

        return wrapCallback(coroutineContext) { safeContinuation ->
            loadAd(builder, safeContinuation)
        }
    }

    private fun loadAd(
        builder: RewardedRequest.Builder,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {

        // The listener has to be in place before build().request() below, because it is the only
        // path that resumes the continuation.
        builder.setListener(object : RewardedRequest.AdRequestListener {
            override fun onRequestSuccess(
                request: RewardedRequest,
                auctionResult: AuctionResult
            ) {

                // ecpm is the auction price narrowed to Float, for example 0.8 becomes 0.8f. The
                // request is carried under "rewarded_request".
                safeContinuation.resume(
                    success(
                        BidderAdapterResponse(
                            ecpm = auctionResult.price.toFloat(),
                            localParams = mapOf("rewarded_request" to request),
                            type = bidSlot.bidType,
                        )
                    )
                )
            }

            // A failure keeps BidMachine's error code and message, after logging a warning.
            override fun onRequestFailed(request: RewardedRequest, bmError: BMError) {
                XMediatorLogger.warning(Category.stack) { "Rewarded bid request failed: $bmError" }
                safeContinuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            code = bmError.code,
                            message = bmError.message
                        )
                    )
                )
            }

            // Expiry yields RequestFailed with a null code and the message "expired".
            override fun onRequestExpired(request: RewardedRequest) {
                XMediatorLogger.warning(Category.stack) { "Rewarded bid request expired for ${bidSlot.bidID}" }
                safeContinuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            null,
                            "expired"
                        )
                    )
                )
            }
        })
        builder.build().request(
            context
        )
    }

    companion object
}
