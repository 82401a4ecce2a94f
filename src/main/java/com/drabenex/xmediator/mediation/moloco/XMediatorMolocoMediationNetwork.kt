/*
 * Connects the Moloco SDK to the mediation core. initialize checks the string params, builds init
 * params and stores the context, then suspends on MolocoInitAction until the SDK callback resumes
 * it. The three server-bidder factories return adapters whose getServerParams suspends on a
 * BidTokenFetcher that reads the stored context, so initialize must succeed first or token
 * requests fail. The ad adapter factories parse load params from the map and wrap them with the
 * activity reference. isInitialized applies privacy consent again whenever the SDK reports that it
 * is ready.
 */
package com.drabenex.xmediator.mediation.moloco

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoBannerAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoInterstitialAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoRewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.Consent
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

@Suppress("StringLiteralDuplication")
internal class XMediatorMolocoMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {

    // Set on initialize, needed later to fetch bid tokens
    internal var context: Context? = null

    /**
     * The returned adapter captures this network, and every getServerParams call builds a new
     * BidTokenFetcher. The fetch therefore reads the context as it is at call time, not as it was
     * when the adapter was created.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return Either.Success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                wrapCallback(coroutineContext, BidTokenFetcher(network = this@XMediatorMolocoMediationNetwork))
        })
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // map runs only after a successful parse, so a failed MolocoLoadParams.fromMap returns its
        // error without creating an adapter.
        return MolocoLoadParams.fromMap(params).map {
            MolocoInterstitialAdapter(it, reference)
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        return MolocoLoadParams.fromMap(params).map {
            MolocoRewardedAdapter(it, reference)
        }
    }

    /**
     * Works the same way as the interstitial factory, with the same token fetch.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return Either.Success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                wrapCallback(coroutineContext, BidTokenFetcher(network = this@XMediatorMolocoMediationNetwork))
        })
    }

    /**
     * Works the same way as the interstitial factory, with the same token fetch.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return Either.Success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                wrapCallback(coroutineContext, BidTokenFetcher(network = this@XMediatorMolocoMediationNetwork))
        })
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // The requested banner size goes to the adapter along with the parsed params.
        return MolocoLoadParams.fromMap(params).map {
            MolocoBannerAdapter(it, size, reference)
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // as? String gives null for a missing or non-string value. That null leads to the
        // Initialization error below instead of throwing.
        val appKey = params["app_key"] as? String
        val bidMediationName = params["bid_mediation_name"] as? String
        val bidMediationVersion = params["bid_mediation_version"] as? String
        // A missing value becomes the string "null", which toBoolean reads as false. Only a value
        // whose text is "true" in any letter case, such as the Boolean true, turns on test or
        // verbose mode.
        val isTest = params["test"].toString().toBoolean()
        val isVerbose = params["verbose"].toString().toBoolean()
        val consent = Consent.fromMap(params)
        // All three strings must be present, and a missing one makes init fail. Consent is parsed
        // in either case.
        val molocoParams: Either<AdapterLoadError, MolocoInitParams> = when {
            appKey != null && bidMediationName != null && bidMediationVersion != null -> {
                Either.Success(
                    MolocoInitParams(
                        appKey,
                        bidMediationName,
                        bidMediationVersion,
                        consent,
                        isTest,
                        isVerbose,
                    ),
                )
            }

            else -> Either.Error(AdapterLoadError.Initialization)
        }
        return molocoParams.flatMap {
            // The context is stored only when the params are valid, and it is stored before the
            // SDK call. It is not cleared if init later fails.
            this.context = context
            // Suspends until MolocoInitCallback resumes the continuation with success or an
            // Initialization error.
            wrapCallback(coroutineContext, MolocoInitAction(it, context, this))
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        // Privacy is set only when the SDK is already running, using the same flags as the init
        // callback, so consent from the latest params reaches the SDK after startup.
        val isInitialized = Moloco.isInitialized()
        if (isInitialized) {
            val consent = Consent.fromMap(params)
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    consent.hasUserConsent,
                    consent.isChildDirected,
                    consent.doNotSell,
                ),
            )
        }
        // Always returns success; false only means the SDK is not ready yet.
        return isInitialized.success()
    }
}
