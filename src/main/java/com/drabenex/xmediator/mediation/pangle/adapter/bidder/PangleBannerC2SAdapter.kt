/*
 * Requests a Pangle banner bid from the client side. getBids converts the configured BannerSize
 * into a Pangle ad size, builds a banner request and starts PAGBannerAd.loadAd with the bid slot
 * id as placement. The result is not computed here: a PangleBannerC2SAdapterLoadListener holding
 * the continuation later resumes it with success or error, and reads bidSlot back from this
 * adapter to do so.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.utils.debugName
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory
import com.drabenex.xmediator.mediation.pangle.utils.toPangleAdSize
import kotlin.coroutines.coroutineContext

internal class PangleBannerC2SAdapter(
    private val bannerSize: BannerSize,
    val bidSlot: BidSlot
) : BidderAdapter {

    /**
     * Sizes that toPangleAdSize maps to null end the call at once with an AdapterError naming the
     * size, and the Pangle SDK is never called.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback(coroutineContext) { continuation ->
        val pagRequest = bannerSize
            .toPangleAdSize()
            ?.let(::PAGBannerRequest)
            ?: return@wrapCallback continuation.resume(
                error(
                    AdapterLoadError.AdapterError(
                        details = "Pangle banner does not support ${bannerSize.debugName}."
                    )
                )
            )

        // The listener receives this adapter so it can copy bidSlot.bidType into the response.
        val listener = PangleBannerC2SAdapterLoadListener(continuation, this)
        XMediatorLogger.info(Category.loggerCategory) { """Pangle banner c2s request - info: {"position_name":"${bidSlot.id}", "request_id":"${bidSlot.requestId}", "winner_system":"pangle"}""" }
        PAGBannerAd.loadAd(bidSlot.id, pagRequest, listener)
    }

    companion object
}
