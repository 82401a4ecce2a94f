/*
 * Connects Stack (the BidMachine SDK) to the mediator for client-side bidding. initialize reads the
 * seller id and consent from the init params, applies the consent and starts BidMachine; the
 * bidders then run their auctions with the context and consent kept here. A winning bid carries its
 * request back in the adapter data ("banner_request", "interstitial_request",
 * "rewarded_request"), and the render adapters load and show the ad of that request.
 */
package com.drabenex.xmediator.mediation.stack

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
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
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter
import com.drabenex.xmediator.mediation.stack.entities.Consent
import com.drabenex.xmediator.mediation.stack.entities.StackInitParams
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.BidMachine
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest
import java.lang.ref.WeakReference

/**
 * The same object creates both the bidders and the render adapters, so both paths depend on state
 * written by initialize.
 */
class XMediatorStackMediationNetwork : ClientBidderNetwork, MediationNetwork {

    /** Written by initialize; the bidders need both, so they fail until it has run. */
    private var context: Context? = null
    /**
     * Built from the parsed Consent. The third constructor argument is always null, and an
     * economic area is wrapped only when one is present.
     */
    private var consentConfiguration: ConsentConfiguration? = null

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // seller_id must be a String that is not blank. If it is missing, is not a String (for
        // example the number 123), or is blank, the call returns InvalidConfiguration before any
        // consent is applied or the SDK is started. store_url and store_id become null when they
        // are not Strings, and test and verbose fall back to false.
        val initParams = (params["seller_id"] as? String)?.takeIf { it.isNotBlank() }?.let { sellerId ->
            StackInitParams(
                sellerId = sellerId,
                storeUrl = params["store_url"] as? String,
                storeId = params["store_id"] as? String,
                consent = Consent.fromParams(params),
                test = (params["test"] as? Boolean) ?: false,
                verbose = (params["verbose"] as? Boolean) ?: false
            )
        } ?: return error(AdapterLoadError.InvalidConfiguration)

        // Consent is applied before BidMachine.initialize, so it is already set when the SDK
        // starts.
        Stack.applyConsent(initParams.consent)
        BidMachine.initialize(context, initParams.sellerId)
        // Both fields are stored only after a successful parse and SDK start; calling initialize
        // again replaces them.
        this.context = context
        // The arguments are positional: user consent, do-not-sell, null, child-directed, then the
        // economic area.
        this.consentConfiguration = initParams.consent.let {
            ConsentConfiguration(
                it.hasUserConsent,
                it.doNotSell,
                null,
                it.isChildDirected,
                it.economicArea?.let { area -> ConsentConfiguration.EconomicArea(area) }
            )
        }
        return success(Unit)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Reports the SDK's own state and does not look at this object's fields, so it can return
        // true while the bidders still fail with Initialization because initialize has not run on
        // this object.
        return success(BidMachine.isInitialized())
    }

    override suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // Both values must be present; if either is missing, no bidder is built and the call fails
        // with Initialization.
        val context = context ?: return error(AdapterLoadError.Initialization)
        val consent = consentConfiguration ?: return error(AdapterLoadError.Initialization)
        // The banner bidder takes the configured size and slot, plus the context and consent kept
        // by initialize.
        return success(StackBannerBidderAdapter(config.bannerSize, config.bidSlot, context, consent))
    }

    override suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val context = context ?: return error(AdapterLoadError.Initialization)
        val consent = consentConfiguration ?: return error(AdapterLoadError.Initialization)
        // The interstitial bidder takes the slot, context and consent, but no size.
        return success(StackInterstitialBidderAdapter(config.bidSlot, context, consent))
    }

    override suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val context = context ?: return error(AdapterLoadError.Initialization)
        val consent = consentConfiguration ?: return error(AdapterLoadError.Initialization)
        // Built in the same way as the interstitial bidder, with the same two checks above.
        return success(StackVideoBidderAdapter(config.bidSlot, context, consent))
    }

    /** Renders only a banner whose request won its auction during bidding. */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A missing key or a value of another type fails with no_auction. bannerSize and the
        // Activity are not used, because the request carries what the banner loads.
        val request = params["banner_request"] as? BannerRequest
            ?: return error(AdapterLoadError.RequestFailed(message = "no_auction"))
        // The render adapter receives the Application, not the Activity.
        return success(StackBannerAdapter(request, application))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Without an InterstitialRequest stored under interstitial_request, no adapter is built
        // and the call fails with no_auction.
        val request = params["interstitial_request"] as? InterstitialRequest
            ?: return error(AdapterLoadError.RequestFailed(message = "no_auction"))
        // The interstitial adapter receives the winning request and the Application; the Activity
        // reference is not used.
        return success(StackInterstitialAdapter(request, application))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Without a RewardedRequest stored under rewarded_request, the call fails with no_auction.
        val request = params["rewarded_request"] as? RewardedRequest
            ?: return error(AdapterLoadError.RequestFailed(message = "no_auction"))
        // The rewarded adapter receives the winning request and the Application, as the banner and
        // interstitial adapters do.
        return success(StackRewardedAdapter(request, application))
    }
}
