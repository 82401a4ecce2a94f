/*
 * Bridges Pangle interstitial load callbacks into the continuation opened by
 * PangleInterstitialC2SAdapter.getBids. It produces either a successful BidderAdapterResponse that
 * carries the loaded ad or a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleInterstitialC2SAdapterLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleInterstitialC2SAdapter
) : PAGInterstitialAdLoadListener {

    override fun onAdLoaded(ad: PAGInterstitialAd) {
        XMediatorLogger.info(Category.loggerCategory) { "Pangle interstitial c2s loaded successfully" }
        // A missing price entry, or one stored as anything but a Double, leaves price null and the
        // response without a bid; 0.8 would become 0.8f.
        val price = ad.mediaExtraInfo["price"] as? Double
        // The bid type is read from the adapter's bid slot, and the SDK ad object rides along
        // under interstitial_request.
        continuation.resume(
            success(
                BidderAdapterResponse(
                    ecpm = price?.toFloat(),
                    localParams = mapOf("interstitial_request" to ad),
                    type = adapter.bidSlot.bidType
                )
            )
        )
    }

    override fun onError(code: Int, message: String?) {
        // The error is resumed first and logged after. The code and the nullable message are
        // forwarded without change.
        continuation.resume(error(AdapterLoadError.RequestFailed(code = code, message = message)))
        XMediatorLogger.warning(Category.loggerCategory) { "Pangle interstitial c2s load failed - code: $code, message: $message" }
    }
}
