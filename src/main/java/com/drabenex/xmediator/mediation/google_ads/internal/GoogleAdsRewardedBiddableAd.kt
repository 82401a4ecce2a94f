/*
 * Supplies a bid for a rewarded slot by loading a Google rewarded ad before the auction and
 * pricing it. getBids first reuses a response saved in the optional registry under the bid ID.
 * Otherwise requestNewAd starts a load on the main dispatcher and suspends until
 * RequestNewAdCallback resumes it. buildBidResponse then estimates eCPM, keeps the ad and records
 * the response for reuse.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.rewarded.RewardedAd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GoogleAdsRewardedBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adRequestResolver: AdRequestLoader,
    val logger: AdLogger,
    private val ecpmCalculator: EcpmCalculator,
    private val mainCoroutineDispatcher: MainCoroutineDispatcher,
    private val bidStore: GoogleAdsBidResponseRegistry?,
) : BidderAdapter {

    var rewardedAd: RewardedAd? = null

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached response skips loading entirely; when there is no registry or no entry for the
        // bid ID, a fresh ad is requested.
        val bidResponse = bidStore?.cache?.get(bidSlot.bidID)?.success()
        return bidResponse ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The load is started on the injected main dispatcher, and the coroutine suspends until
        // the callback resumes with an ad or an error.
        val response: Pair<RewardedAd?, AdapterLoadError?> = withContext(mainCoroutineDispatcher) {
            wrapCallback(coroutineContext) { continuation ->
                adRequestResolver.load { adRequest ->
                    when (adRequest) {
                        is Either.Success -> RewardedAd.load(
                            context,
                            bidSlot.bidID,
                            adRequest.value,
                            RequestNewAdCallback(this@GoogleAdsRewardedBiddableAd, continuation)
                        )
                        is Either.Error -> continuation.resume(Pair(null, adRequest.error))
                    }
                }
            }
        }
        // Without an ad, the callback's error is returned, or Unexpected if the callback gave
        // none.
        val ad = response.first
            ?: return response.second?.error() ?: AdapterLoadError.Unexpected.error()
        return buildBidResponse(ad)
    }

    private suspend fun buildBidResponse(unit: RewardedAd): Either<AdapterLoadError, BidderAdapterResponse> {
        // Estimation runs on Dispatchers.Default; a null result fails the whole bid with code
        // 100002, and the ad is then not kept.
        val result = withContext(Dispatchers.Default) {
            RewardedEcpmFetcher(ecpmCalculator, unit).fetch()
        }
        return result?.let { ecpmResult ->
            rewardedAd = unit
            val adSourceName = unit.responseInfo.resolveAdSourceName()
            // The params carry the placement ID and this bidder instance itself under google-ad.
            val params = mutableMapOf<String, Any>(
                "google-placement-id" to bidSlot.bidID,
                "google-ad" to this@GoogleAdsRewardedBiddableAd
            )
            // The sub-network name is added only when it can be resolved from the response info.
            adSourceName?.let { params["sub-network-name"] = it }
            val bidResponse = BidderAdapterResponse(
                ecpm = ecpmResult.value,
                localParams = params,
                type = bidSlot.bidType
            )
            // Saving the response under the bid ID lets a later getBids for the same slot return
            // it without loading again.
            bidStore?.cache?.put(bidResponse, bidSlot.bidID)
            bidResponse.success()
        } ?: AdapterLoadError.RequestFailed(
            code = 100002,
            message = "Could not estimate ecpm for ad."
        ).error()
    }
}
