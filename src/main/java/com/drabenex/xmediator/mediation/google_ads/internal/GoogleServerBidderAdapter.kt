/*
 * Fetches a Google bidder token for one ad format and turns the token callback into a single
 * Either result for server-side bidding. The adapter keeps no state except the format, so each
 * call makes a new token request.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdFormat

import kotlin.coroutines.coroutineContext

internal class GoogleServerBidderAdapter(
    private val adFormat: AdFormat
) : ServerBidderAdapter {

    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
        wrapCallback(coroutineContext) { callback -> GoogleMobileAds.getBidderToken({ bidderToken ->
            callback(if (bidderToken == null) {
                // A null token leaves nothing to bid with, so it is reported as a provided-SDK
                // load error.
                AdapterLoadError.ProvidedSDKError.error()
            } else {
                // Only the token data is sent: server params stay empty and the creative id is
                // null.
                ServerBidderAdapterResponse(
                    bidderTokenData = AdNetworkResponseInfo(
                        data = bidderToken.toMap(),
                        serverParams = emptyMap(),
                        creativeId = null
                    )
                ).success()
            })
        }, adFormat)
        }

}
