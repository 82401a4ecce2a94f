/*
 * Requests a Pangle rewarded bid from the client side. getBids builds a default
 * PAGRewardedRequest, logs the slot and request ids, and calls PAGRewardedAd.loadAd with the bid
 * slot id as placement. The returned Either is whatever PangleRewardedC2SAdapterLoadListener later
 * passes to the continuation. The listener gets this adapter so it can read bidSlot.bidType when
 * it builds the response.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory
import kotlin.coroutines.coroutineContext

internal class PangleRewardedC2SAdapter(
    val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { continuation ->
            val pagRequest = PAGRewardedRequest()
            // One listener is made per getBids call and is bound to that call's continuation.
            val listener = PangleRewardedC2SAdapterLoadListener(continuation, this)
            XMediatorLogger.info(Category.loggerCategory) {
                """Pangle rewarded c2s request - info: {"position_name":"${bidSlot.id}", "request_id":"${bidSlot.requestId}", "winner_system":"pangle"}"""
            }
            PAGRewardedAd.loadAd(bidSlot.id, pagRequest, listener)
        }

    companion object
}
