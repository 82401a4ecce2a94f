/*
 * Runs one banner bid request through the BidMachine SDK and reports its price back as a bid for
 * mediation. getBids sends consent to Stack, maps the mediation banner size to a BidMachine size
 * and hands the request builder to loadAd inside wrapCallback. loadAd attaches a listener and only
 * then starts the request. Each of the listener's three callbacks resumes the same
 * SafeContinuation once, with either a priced success or an error, and that resumed value is what
 * getBids returns.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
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
import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext
import io.bidmachine.banner.BannerSize as BMBannerSize

class StackBannerBidderAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is sent before any request is built, so the request made below goes out after
        // Stack has the current consent settings.
        Stack.sendConsentConfiguration(consentConfiguration)

        val builder = BannerRequest.Builder()

        // Known sizes map one to one; for example, Tablet becomes 728x90. Any size not listed here
        // falls back to the 320x50 phone banner instead of failing.
        val bmBannerSize = when (bannerSize) {
            BannerSize.Phone -> BMBannerSize.Size_320x50

            BannerSize.Tablet -> BMBannerSize.Size_728x90

            BannerSize.Mrec -> BMBannerSize.Size_300x250

            else -> BMBannerSize.Size_320x50
        }

        builder.setSize(bmBannerSize)

        return wrapCallback(coroutineContext) { safeContinuation ->
            loadAd(builder, safeContinuation)
        }
    }

    private fun loadAd(
        builder: BannerRequest.Builder,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        // The listener must be attached before build() and request() below. Otherwise the request
        // would start with no callback to resume the continuation, and getBids would get no
        // result.
        builder.setListener(object : BannerRequest.AdRequestListener {
            override fun onRequestSuccess(
                request: BannerRequest,
                auctionResult: AuctionResult
            ) {

                // The clearing price is narrowed from Double to Float for ecpm; for example, 1.25
                // becomes 1.25f. The request object travels in the response under
                // "banner_request", together with the slot's bid type.
                safeContinuation.resume(
                    success(
                        BidderAdapterResponse(
                            ecpm = auctionResult.price.toFloat(),
                            localParams = mapOf("banner_request" to request),
                            type = bidSlot.bidType,
                        )
                    )
                )
            }

            // An SDK failure keeps BidMachine's own code and message, so callers see the original
            // error rather than a generic one.
            override fun onRequestFailed(request: BannerRequest, bmError: BMError) {
                XMediatorLogger.warning(Category.stack) { "Banner bid request failed: $bmError" }
                safeContinuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            code = bmError.code,
                            message = bmError.message
                        )
                    )
                )
            }

            // An expired request is reported as RequestFailed with a null code and the fixed
            // message "expired". Only that text separates it from an SDK failure.
            override fun onRequestExpired(request: BannerRequest) {
                XMediatorLogger.warning(Category.stack) { "Banner bid request expired for ${bidSlot.bidID}" }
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
