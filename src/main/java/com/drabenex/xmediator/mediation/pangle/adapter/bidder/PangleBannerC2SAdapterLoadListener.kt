/*
 * Turns the outcome of a Pangle banner load into a bidding result by resuming the continuation
 * handed over from PangleBannerC2SAdapter.getBids. A loaded ad becomes a successful
 * BidderAdapterResponse, and a load error becomes a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleBannerC2SAdapterLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleBannerC2SAdapter
) : PAGBannerAdLoadListener {

    override fun onAdLoaded(ad: PAGBannerAd) {
        XMediatorLogger.info(Category.loggerCategory) { "Pangle banner c2s loaded successfully" }
        // The price comes from the ad's extra info map. When the key is missing or holds something
        // other than a Double, price is null and the response carries no bid; a value of 1.25
        // becomes bid 1.25f.
        val price = ad.mediaExtraInfo["price"] as? Double
        continuation.resume(
            success(
                BidderAdapterResponse(
                    ecpm = price?.toFloat(),
                    localParams = mapOf("banner_request" to ad),
                    type = adapter.bidSlot.bidType
                )
            )
        )
    }

    override fun onError(code: Int, message: String?) {
        XMediatorLogger.warning(Category.loggerCategory) { "Pangle banner c2s load failed for ${adapter.bidSlot.id} - code: $code, message: $message" }
        // Pangle's code and message are passed through unchanged, and message may be null.
        continuation.resume(error(AdapterLoadError.RequestFailed(code = code, message = message)))
    }
}
