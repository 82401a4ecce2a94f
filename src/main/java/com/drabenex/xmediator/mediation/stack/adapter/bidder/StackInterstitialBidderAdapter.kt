/*
 * Runs one interstitial bid request through the BidMachine SDK and turns the auction outcome into
 * a mediation bid. getBids sends consent to Stack, picks the ad content type from the slot's bid
 * type and passes the builder to loadAd inside wrapCallback. loadAd sets a listener and then
 * builds and fires the request. The listener's callbacks resume the shared SafeContinuation once
 * per outcome, and the resumed value becomes what getBids returns.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.stack
import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

class StackInterstitialBidderAdapter(
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration,
): BidderAdapter {
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse>  {
        // Consent goes to Stack first, so the request built below is made after the current
        // consent settings are in place.
        Stack.sendConsentConfiguration(consentConfiguration)

        val builder = InterstitialRequest.Builder()

        // This when is exhaustive over bidType. VAST asks only for video and MRAID only for static
        // creatives, while a slot with a null bid type accepts both through All.
        val adContentType = when (bidSlot.bidType) {
            BidType.VAST -> {
                 AdContentType.Video
            }
            BidType.MRAID -> {
                 AdContentType.Static
            }
            null -> {
                 AdContentType.All
            }
        }

        builder.setAdContentType(adContentType)

        return wrapCallback(coroutineContext) { safeContinuation ->
            loadAd(builder, safeContinuation)
        }

    }

   private fun loadAd(
       builder: InterstitialRequest.Builder,
       safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
   ) {

       // The listener must be set before build().request() below. A request started without it
       // would leave nothing to resume the continuation, and getBids would get no result.
       builder.setListener(object : InterstitialRequest.AdRequestListener {
           override fun onRequestSuccess(
               request: InterstitialRequest,
               auctionResult: AuctionResult
           ) {

               // The auction price is narrowed from Double to Float for ecpm. The request object
               // is returned under "interstitial_request" with the slot's bid type unchanged,
               // including null.
               safeContinuation.resume(
                   success(
                       BidderAdapterResponse(
                           ecpm = auctionResult.price.toFloat(),
                           localParams = mapOf("interstitial_request" to request),
                           type = bidSlot.bidType,
                       )
                   )
               )
           }

           // A failure passes through BidMachine's code and message unchanged after logging a
           // warning.
           override fun onRequestFailed(request: InterstitialRequest, bmError: BMError) {

               XMediatorLogger.warning(Category.stack) { "Interstitial bid request failed: $bmError" }
               safeContinuation.resume(
                   error(
                       AdapterLoadError.RequestFailed(
                           code = bmError.code,
                           message = bmError.message
                       )
                   )
               )
           }

           // Expiry maps to RequestFailed with a null code and the message "expired". That message
           // is the only thing separating it from an SDK error carrying a code.
           override fun onRequestExpired(request: InterstitialRequest) {
               XMediatorLogger.warning(Category.stack) { "Interstitial bid request expired for ${bidSlot.bidID}" }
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
