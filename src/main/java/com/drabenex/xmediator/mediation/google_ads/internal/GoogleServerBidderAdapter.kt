/*
 * Fetches a Google bidder token (query info) for one ad format and turns the token callback,
 * QueryInfoCallback, into a single Either result for server-side bidding. The adapter keeps no
 * state except the context and the format, so each call makes a new token request.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo

import kotlin.coroutines.coroutineContext

internal class GoogleServerBidderAdapter(
    private val context: Context,
    private val adFormat: AdFormat
) : ServerBidderAdapter {

    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
        wrapCallback(coroutineContext) { callback ->
            QueryInfo.generate(context, adFormat, AdRequest.Builder().build(), QueryInfoCallback(this, callback))
        }

}
