/*
 * Produces a Google Ads banner bid for an auction. getBids first looks in the optional bid store
 * under the slot's bid ID; otherwise it loads a new ad on the main dispatcher, estimates its eCPM
 * on the IO dispatcher and wraps the price in a BidderAdapterResponse. A new bid is cached with
 * its AdView for later reuse. The view, listeners and adView are shared mutable state that destroy
 * clears, and load itself only logs.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BiddableBannerAd(
    val context: Context,
    val bidSlot: BidSlot,
    val adRequestResolver: AdRequestLoader,
    val bannerSize: BannerSize,
    val loadParams: AdLoadParams,
    val logger: AdLogger,
    val ecpmCalculator: EcpmCalculator,
    val mainCoroutineDispatcher: CoroutineDispatcher,
    val bidStore: GoogleAdsBannerBidCache?
) : Embeddable, BidderAdapter, Loadable {

    override var view: View? = null
    var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null

    /**
     * Read by resolveBidResponse for the sub-network name and for caching; destroy destroys it and
     * then clears it.
     */
    var adView: AdView? = null

    override var networkImpressionAware: Boolean = true

    override fun load() {
        logger.info { "Adapter load() called. It should not be called, only load through getBids()" }
    }

    override fun destroy() {
        view = null
        loadListener = null
        showListener = null
        adView?.destroy()
        adView = null
    }

    // A bid already cached for this placement is reused before requesting a new ad.
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached entry always wins; requestNewAd runs only when there is no store or the store
        // has nothing for this bid ID.
        return getBidFromStore()
            ?: requestNewAd()
    }

    private fun getBidFromStore(): Either<AdapterLoadError, BidderAdapterResponse>? {
        // With no store, the whole run yields null, which sends getBids to a new request.
        return bidStore?.run {
            cache.get(bidSlot.bidID)
                ?.also { holder ->
                    val listener = AdViewLoadListener(this@BiddableBannerAd, null)
                    holder.adView.adListener = listener
                    view = holder.adView
                }
                ?.response
                ?.success()
        }
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> =
        withContext(mainCoroutineDispatcher) {
            // Suspends until the callback reports, then splits the outcome into a found ad and an
            // error.
            wrapCallback<Pair<AdView?, AdapterLoadError?>>(coroutineContext) { continuation ->
                // The view listens for the load; a request that cannot be built answers at once.
                adView = AdView(context).also {
                    it.setAdSize(bannerSize.toAdSize())
                    it.adUnitId = bidSlot.bidID
                    it.adListener = AdViewLoadListener(this@BiddableBannerAd, continuation)
                }
                adRequestResolver.load { result ->
                    when (result) {
                        is Either.Success -> {
                            adView?.loadAd(result.value)
                            view = adView
                        }
                        is Either.Error -> continuation.resume(Pair(null, result.error))
                    }
                }
            }
        }.let { (foundAd, error) ->
            foundAd?.let {
                // The order of choice is: a found ad is priced; otherwise the reported error is
                // returned; if neither is present, the result is Unexpected.
                resolveBidResponse(it)
            } ?: error?.error()
            ?: AdapterLoadError.Unexpected.error()
        }

    private suspend fun resolveBidResponse(
        foundAd: AdView,
    ): Either<AdapterLoadError, BidderAdapterResponse> =
        withContext(Dispatchers.IO) {
            // A null estimate skips the logging, response and caching steps, so the result becomes
            // RequestFailed with code 100002.
            BannerEcpmFetcher(ecpmCalculator, foundAd).fetch()
        }
        ?.apply {
            logger.info { describeLoaded(this@BiddableBannerAd.adView?.responseInfo) }
        }
        ?.let { ecpm ->
            val successfullyCreatedAdName = adView?.responseInfo?.resolveAdSourceName()
            // The data map carries the bid ID and this instance. The sub-network name is added
            // only when the response info resolves one.
            BidderAdapterResponse(
                ecpm = ecpm.value,
                localParams = mutableMapOf<String, Any>(
                    "google-placement-id" to bidSlot.bidID,
                    "google-ad" to this@BiddableBannerAd
                ).apply {
                    successfullyCreatedAdName?.let {
                        put("sub-network-name", it)
                    }
                },
                type = bidSlot.bidType
            )
        }
        ?.also { bidResponse ->
            // The loaded banner is kept in the bid store so a later load can reuse it.
            adView?.let { loadedAdView ->
                bidStore?.cache?.put(
                    BidAdHolder(
                        adView = loadedAdView,
                        response = bidResponse
                    ), bidSlot.bidID
                )
            }
        }
        ?.success()
        ?: AdapterLoadError.RequestFailed(100002, null, "Could not estimate ecpm for ad.").error()
}
