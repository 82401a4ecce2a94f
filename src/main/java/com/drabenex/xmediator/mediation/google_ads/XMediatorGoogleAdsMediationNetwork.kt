/*
 * Bridges AdMob (Google Mobile Ads waterfall) into the mediation layer, the network the debugging
 * suite's testing tool names. Initialization keeps the network's adapter settings, sets the
 * child-directed flag and goes through the same SingleInit as Ad Manager, so the SDK starts once.
 * Each adapter factory parses the raw map into AdLoadParams, reapplies child-directed treatment
 * and test device ids, and builds the adapter with its logger, its request loader (ad strings
 * through the shared AdStringService) and an eCPM calculator set up from the init settings.
 * As a client bidder it loads an ad per bid slot (the slot's bid id is the ad unit) and prices it;
 * a won bid comes back in the render parameters under "google-ad", and the render adapter then
 * serves that ad once. As a server bidder it hands the backend's auction a bidding token per
 * format.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdMobRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestLoader
import com.drabenex.xmediator.mediation.google_ads.internal.AdStringClient
import com.drabenex.xmediator.mediation.google_ads.internal.AdStringService
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterParams
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdState
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapterWrapper
import com.drabenex.xmediator.mediation.google_ads.internal.BiddableBannerAd
import com.drabenex.xmediator.mediation.google_ads.internal.BiddableInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBidCache
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBidResponseCache
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBidResponseRegistry
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleServerBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmCalculator
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsCategories
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.SingleInit
import com.drabenex.xmediator.mediation.google_ads.internal.setChildDirectedTreatment
import com.drabenex.xmediator.mediation.google_ads.internal.setTestDeviceIds
import com.google.android.gms.ads.AdFormat

import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers

/**
 * The mediation network adapter for AdMob.
 *
 * It is responsible to instantiate Adapters (Banner, Interstitial, Rewarded, Native and App Open)
 * and the client and server bidders (Banner, Interstitial, Rewarded).
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork, ClientBidderNetwork, ServerBidderNetwork {

    /** The settings of the last initialize; null until the network was initialized. */
    private var adapterParams: AdapterParams? = null

    /** The application of the last initialize, which the bidders load their ads with. */
    private var application: Application? = null

    private val adStringService by lazy { AdStringService(AdStringClient.create()) }

    /**
     * Initialises AdMob mediation network SDK using input parameters
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        val parsedParams = AdapterParams.ParamsFactory.fromParams(context, params)
        adapterParams = parsedParams
        application = context.applicationContext as Application
        parsedParams.config.consent.isChildDirected.setChildDirectedTreatment()
        return SingleInit.initialize(context, parsedParams.config)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return success(SingleInit.initialized)
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        (params["google-ad"] as? BiddableBannerAd)?.let { biddableAd ->
            return success(BannerAdapterWrapper(params["google-placement-id"].toString(), params["sub-network-name"] as? String, biddableAd, GoogleAdsBannerBidCache.INSTANCE))
        }
        return create(params, application) { loadParams, logger ->
            BannerAdState(size, loadParams, activity, application, logger, requestLoader(loadParams, activity), ecpmCalculator(logger))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        (params["google-ad"] as? GoogleAdsInterstitialBiddableAd)?.let { biddableAd ->
            return success(BiddableInterstitialAdapter(params["google-placement-id"].toString(), biddableAd, params["sub-network-name"] as? String, GoogleAdsBidResponseCache.INSTANCE))
        }
        return create(params, context) { loadParams, logger ->
            GoogleAdsInterstitialAdapter(loadParams, client, context, logger, requestLoader(loadParams, client), ecpmCalculator(logger))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        (params["google-ad"] as? GoogleAdsRewardedBiddableAd)?.let { biddableAd ->
            return success(GoogleRewardedAdapter(params["google-placement-id"].toString(), null, biddableAd, biddableAd.logger, GoogleAdsBidResponseRegistry.INSTANCE))
        }
        return create(params, context) { loadParams, logger ->
            AdMobRewardedAdapter(loadParams, client, context, logger, requestLoader(loadParams, client), ecpmCalculator(logger))
        }
    }

    override suspend fun createNativeAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> = create(params, context) { loadParams, logger ->
        GoogleAdsNativeAdapter(loadParams, context, logger, requestLoader(loadParams, client))
    }

    override suspend fun createAppOpenAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> = create(params, context) { loadParams, logger ->
        GoogleAppOpenAdapter(loadParams, client, context, logger, requestLoader(loadParams, client), ecpmCalculator(logger))
    }

    override suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        bidder(config.bidSlot.bidID) { context, loadParams, logger ->
            BiddableBannerAd(context, config.bidSlot, requestLoader(loadParams, WeakReference(null)), config.bannerSize, loadParams, logger, ecpmCalculator(logger), Dispatchers.Main, GoogleAdsBannerBidCache.INSTANCE)
        }

    override suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        bidder(config.bidSlot.bidID) { context, loadParams, logger ->
            GoogleAdsInterstitialBiddableAd(context, config.bidSlot, requestLoader(loadParams, WeakReference(null)), logger, ecpmCalculator(logger), Dispatchers.Main, GoogleAdsBidResponseCache.INSTANCE)
        }

    override suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        bidder(config.bidSlot.bidID) { context, loadParams, logger ->
            GoogleAdsRewardedBiddableAd(context, config.bidSlot, requestLoader(loadParams, WeakReference(null)), logger, ecpmCalculator(logger), Dispatchers.Main, GoogleAdsBidResponseRegistry.INSTANCE)
        }

    override fun createBannerServerBidderAdapter() = serverBidder(AdFormat.BANNER)

    override fun createInterstitialServerBidderAdapter() = serverBidder(AdFormat.INTERSTITIAL)

    override fun createVideoServerBidderAdapter() = serverBidder(AdFormat.REWARDED)

    private fun serverBidder(format: AdFormat): Either<AdapterLoadError, ServerBidderAdapter> {
        val context = application ?: return error(AdapterLoadError.Initialization)
        return success(GoogleServerBidderAdapter(context, format))
    }

    /** A bidder loads with the application of the initialize; before it there is none to make. */
    private inline fun bidder(
        bidId: String,
        bidder: (Application, AdLoadParams, AdLogger) -> BidderAdapter
    ): Either<AdapterLoadError, BidderAdapter> {
        val context = application ?: return error(AdapterLoadError.Initialization)
        return create(mapOf("ad_unit_id" to bidId), context, GoogleAdsCategories.C2S_CATEGORY) { loadParams, logger ->
            bidder(context, loadParams, logger)
        }
    }

    private inline fun <T> create(
        params: Map<String, Any?>,
        context: Application,
        category: String = GoogleAdsCategories.WATERFALL_CATEGORY,
        adapter: (AdLoadParams, AdLogger) -> T
    ): Either<AdapterLoadError, T> {
        return when (val parsed = AdLoadParams.Parser.fromMap(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val loadParams = parsed.value
                loadParams.consent.isChildDirected.setChildDirectedTreatment()
                setTestDeviceIds(loadParams.testMode, context)
                val logger = AdLogger(category, loadParams.adUnitId, loadParams.placement, loadParams.mediationId)
                success(adapter(loadParams, logger))
            }
        }
    }

    private fun requestLoader(loadParams: AdLoadParams, client: WeakReference<Activity>) =
        AdRequestLoader(adStringService, loadParams, client)

    /** The array path runs unless the legacy eCPM read is disabled; the USD search when recursive. */
    private fun ecpmCalculator(logger: AdLogger): EcpmCalculator {
        val settings = adapterParams
        return EcpmCalculator(
            logger,
            useMinimumEcpm = false,
            interstitialEnabled = settings?.ecpmLegacyDisabled == false,
            appOpenEnabled = settings?.ecpmRecursive == true,
            useLongField = settings?.ecpmRecursiveFallback == true,
        )
    }
}
