/*
 * Requests a Pangle interstitial bid from the client side. getBids builds a default
 * PAGInterstitialRequest, logs the slot and request ids, and starts PAGInterstitialAd.loadAd with
 * the bid slot id as placement. The value it returns comes from the
 * PangleInterstitialC2SAdapterLoadListener, which resumes the continuation when the SDK reports a
 * loaded ad or an error. Unlike the banner path, no size check can fail before the SDK is called.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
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

internal class PangleInterstitialC2SAdapter(
    val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback(coroutineContext) { continuation ->
        val pagRequest = PAGInterstitialRequest()
        val listener = PangleInterstitialC2SAdapterLoadListener(continuation, this)
        XMediatorLogger.info(Category.loggerCategory) { """Pangle interstitial c2s request - info: {"position_name":"${bidSlot.id}", "request_id":"${bidSlot.requestId}", "winner_system":"pangle"}""" }
        PAGInterstitialAd.loadAd(bidSlot.id, pagRequest, listener)
    }

    companion object
}
