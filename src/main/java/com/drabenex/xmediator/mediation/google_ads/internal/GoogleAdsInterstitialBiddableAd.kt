/*
 * Bids with a Google interstitial and then serves it as an ordinary interstitial adapter. getBids
 * returns a cached response for the slot's bid id when there is one. Otherwise it loads a fresh ad
 * on the main dispatcher, suspends until the load callback resumes it, estimates eCPM off the main
 * thread and caches the response. onLoad only reports loaded, and showAd shows the ad kept in
 * the field.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GoogleAdsInterstitialBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adRequestResolver: AdRequestLoader,
    internal val logger: AdLogger,
    private val ecpmCalculator: EcpmCalculator,
    private val mainCoroutineDispatcher: MainCoroutineDispatcher,
    private val bidCache: GoogleAdsBidResponseCache?
) : BidderAdapter, InterstitialAdapter() {

    private var interstitialAd: InterstitialAd? = null

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        val bidResponse = bidCache?.cache?.get(bidSlot.bidID)
        return bidResponse?.success() ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The coroutine waits until GoogleAdsBiddableLoadCallback resumes it with an (ad, error)
        // pair, and that callback fills exactly one side.
        val (ad, loadError) = withContext(mainCoroutineDispatcher) {
            wrapCallback<Pair<InterstitialAd?, AdapterLoadError?>>(coroutineContext) { cont ->
                adRequestResolver.load { adRequest ->
                    when (adRequest) {
                        is Either.Success -> InterstitialAd.load(
                            context,
                            bidSlot.bidID,
                            adRequest.value,
                            GoogleAdsBiddableLoadCallback(
                                adapter = this@GoogleAdsInterstitialBiddableAd,
                                continuation = cont
                            )
                        )
                        is Either.Error -> cont.resume(Pair(null, adRequest.error))
                    }
                }
            }
        }
        // An ad takes precedence over an error, and a pair holding neither falls back to
        // Unexpected.
        return ad?.let { buildBidResponse(it) }
            ?: loadError?.error()
            ?: AdapterLoadError.Unexpected.error()
    }

    suspend fun buildBidResponse(interstitialAd: InterstitialAd): Either<AdapterLoadError, BidderAdapterResponse> {
        // A null estimate becomes RequestFailed with code 100002, and the ad is then not kept.
        val ecpmResult = withContext(Dispatchers.Default) {
            EcpmCalculation(ecpmCalculator, interstitialAd).calculate()
        } ?: return AdapterLoadError.RequestFailed(100002, message = "Could not estimate ecpm for ad.").error()

        // The ad is stored only after a usable eCPM, so isReady is true only for ads that produced
        // a bid.
        this@GoogleAdsInterstitialBiddableAd.interstitialAd = interstitialAd
        val adSourceName = interstitialAd.responseInfo.resolveAdSourceName()
        // Local params carry the placement id and this adapter itself; sub-network-name is added
        // only when the response names an ad source.
        val bidResponse = BidderAdapterResponse(
            ecpm = ecpmResult,
            localParams = mapOf(
                "google-placement-id" to bidSlot.bidID,
                "google-ad" to this
            ) + if (adSourceName == null) mapOf() else mapOf("sub-network-name" to adSourceName),
            type = bidSlot.bidType
        )
        bidCache?.cache?.put(bidResponse, bidSlot.bidID)
        return bidResponse.success()
    }

    /**
     * The ad was already fetched while bidding, so this just signals the listener if one is set.
     */
    override fun onLoad() {
        loadListener?.onLoaded(AdapterLoadInfo())
    }

    override fun isReady(): Boolean = interstitialAd != null

    override fun showAd(activity: Activity) {
        interstitialAd?.fullScreenContentCallback = GoogleAdsBiddableFullScreenCallback(this)
        interstitialAd?.show(activity)
    }

    override fun onDestroy() {
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }
}
