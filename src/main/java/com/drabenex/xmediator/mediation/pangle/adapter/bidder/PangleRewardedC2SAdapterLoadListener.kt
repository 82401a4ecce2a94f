/*
 * Converts Pangle rewarded load callbacks into the result of PangleRewardedC2SAdapter.getBids by
 * resuming its continuation. It resumes either with a BidderAdapterResponse wrapping the loaded ad
 * or with a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleRewardedC2SAdapterLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleRewardedC2SAdapter
) : PAGRewardedAdLoadListener {

    override fun onAdLoaded(ad: PAGRewardedAd) {
        XMediatorLogger.info(Category.loggerCategory) { "Pangle rewarded c2s loaded successfully" }
        // The price is read from mediaExtraInfo. An absent or non-Double value yields a null bid,
        // while 2.5 becomes 2.5f.
        val price = ad.mediaExtraInfo["price"] as? Double
        // The ad itself is stored under rewarded_request, and the bid type comes from the
        // adapter's bid slot.
        continuation.resume(
            success(
                BidderAdapterResponse(
                    ecpm = price?.toFloat(),
                    localParams = mapOf("rewarded_request" to ad),
                    type = adapter.bidSlot.bidType
                )
            )
        )
    }

    override fun onError(code: Int, message: String?) {
        // The SDK's code and possibly null message pass through unchanged, and the warning is
        // logged after resuming.
        continuation.resume(error(AdapterLoadError.RequestFailed(code = code, message = message)))
        XMediatorLogger.warning(Category.loggerCategory) { "Pangle rewarded c2s load failed - code: $code, message: $message" }
    }
}
