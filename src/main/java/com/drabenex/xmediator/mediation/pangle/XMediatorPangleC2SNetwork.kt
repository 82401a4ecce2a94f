/*
 * Connects Pangle to the mediator for client-side bidding. Bidder adapters are built from the bid
 * slot, and once a bid wins, the render adapters wrap the Pangle ad object that the caller passes
 * back in adapterData. Initialization first parses the init params and applies their consent. It
 * then hands a PangleC2SSdkInitializer to wrapCallback, whose result comes from the SDK callback
 * resuming the continuation.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext

/**
 * Implements ClientBidderNetwork for the bidder factories and MediationNetwork for rendering and
 * SDK setup.
 */
internal class XMediatorPangleC2SNetwork :
    ClientBidderNetwork,
    MediationNetwork {

    /**
     * Issues no request of its own and only renders a banner that was already loaded during
     * bidding.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        adapterData: Map<String, Any?>,
        context: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A missing key and a value of another type both make the safe cast null, so either case
        // returns RequestFailed with description no_auction instead of throwing.
        val ad = adapterData["banner_request"] as? PAGBannerAd
            ?: return AdapterLoadError.RequestFailed(message = "no_auction").error()
        return PangleBannerC2SRender(ad).success()
    }

    /**
     * Banner bidders need the requested size as well as the slot, while the interstitial and
     * rewarded bidders below take only the slot.
     */
    override suspend fun createBannerBidderAdapter(bidderConfiguration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return PangleBannerC2SAdapter(
            bidderConfiguration.bannerSize,
            bidderConfiguration.bidSlot
        ).success()
    }

    override suspend fun createInterstitialAdapter(
        adapterData: Map<String, Any?>,
        context: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Uses the same lookup as banners, under interstitial_request, so a PAGBannerAd stored
        // here fails the cast and yields no_auction.
        val ad = adapterData["interstitial_request"] as? PAGInterstitialAd
            ?: return AdapterLoadError.RequestFailed(message = "no_auction").error()

        return PangleInterstitialC2SRender(ad).success()
    }

    override suspend fun createInterstitialBidderAdapter(bidderConfiguration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return PangleInterstitialC2SAdapter(
            bidderConfiguration.bidSlot
        ).success()
    }

    override suspend fun createRewardedAdapter(
        adapterData: Map<String, Any?>,
        context: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Rewarded ads come from rewarded_request and fail the same way when absent.
        val ad = adapterData["rewarded_request"] as? PAGRewardedAd
            ?: return AdapterLoadError.RequestFailed(message = "no_auction").error()

        return PangleRewardedC2SRender(ad).success()
    }

    /**
     * Video bidding is answered with the rewarded bidder adapter, which matches the rewarded
     * render path above.
     */
    override suspend fun createVideoBidderAdapter(bidderConfiguration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return PangleRewardedC2SAdapter(
            bidderConfiguration.bidSlot
        ).success()
    }

    override suspend fun initialize(
        adapterData: Map<String, Any?>,
        context: Context,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Parsing may fail, and in that case its error is returned as is and neither consent nor
        // the SDK is touched.
        val parameters = PangleInitParams.create(adapterData)
        return when (parameters) {
            is Either.Success -> {
                // Consent is applied before the initializer is built, and that initializer reads
                // ConsentPangle.gdprConsent() while building its config.
                ConsentPangle.applyConsent(parameters.value.consent)
                // The initializer must resume the SafeContinuation it receives with Unit on
                // success or Initialization on failure, and that value becomes this method's
                // result.
                wrapCallback(
                    coroutineContext,
                    PangleC2SSdkInitializer(
                        context,
                        this,
                        parameters.value
                    )
                )
            }
            is Either.Error -> parameters.error.error()
        }
    }

    override suspend fun isInitialized(
        adapterData: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // The arguments are ignored, and the answer comes from the static PAGSdk.isInitSuccess(),
        // the same call the waterfall network makes.
        return PAGSdk.isInitSuccess().success()
    }
}
