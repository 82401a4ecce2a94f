/*
 * Bridges Google Ad Manager into the mediation layer. Initialization sets the child-directed flag
 * and then delegates to the shared SingleInit.instance, whose initialized flag isInitialized
 * reports without looking at the request. Each adapter factory parses the raw map into
 * AdLoadParams, reapplies child-directed treatment and test device ids to the SDK's global state,
 * and builds an AdLogger tagged with the ad unit, placement and mediation id before constructing
 * the adapter. A parse failure returns the error and leaves SDK settings untouched.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapterImpl
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsCategories
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.InterstitialAdapterImpl
import com.drabenex.xmediator.mediation.google_ads.internal.SingleInit
import com.drabenex.xmediator.mediation.google_ads.internal.setChildDirectedTreatment
import com.drabenex.xmediator.mediation.google_ads.internal.setTestDeviceIds

import java.lang.ref.WeakReference

/**
 * The mediation network adapter for Google AdManager.
 *
 * It is responsible to instantiate Adapters (Interstitial, Banner and Rewarded).
 */
class XMediatorGoogleAdManagerMediationNetwork :
    MediationNetwork {

    /**
     * Initialises Google AdManager mediation network SDK using input parameters
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Unlike the ad-load parser, this parser returns the parameters directly rather than an
        // Either, so no parse error reaches the caller here.
        val parsedParams = GoogleInitParams.Parser.fromMap(params)

        // Applied before SingleInit runs, so the setting is already in place when initialization
        // starts.
        parsedParams.consent.isChildDirected.setChildDirectedTreatment()

        // SingleInit.instance is shared across network instances, so repeated initialize calls go
        // through the same object.
        return SingleInit.initialize(context, parsedParams)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // params and context are ignored: the answer is the shared SingleInit flag, with no
        // app-specific check.
        val result = success(SingleInit.initialized)
        return result
    }

    /**
     * Creates the Google AdManager mediation network Banner adapter using input parameters
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        return when (val parsed = AdLoadParams.Parser.fromMap(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val loadParams = parsed.value

                // These global settings are rewritten on every adapter creation, so the latest
                // request's consent and test mode replace earlier ones.
                loadParams.consent.isChildDirected.setChildDirectedTreatment()
                setTestDeviceIds(loadParams.testMode, context)

                // The logger carries ad unit, placement and mediation id so log lines from
                // different adapters can be told apart.
                val logger = AdLogger(GoogleAdsCategories.CATEGORY, loadParams.adUnitId, loadParams.placement, loadParams.mediationId)

                // The banner adapter also receives the requested size and the client activity
                // reference.
                success(BannerAdapterImpl(size, loadParams, context, logger, client))
            }
        }
    }

    /**
     * Creates the Google AdManager mediation network Rewarded adapter using input parameters
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        return when (val parsed = AdLoadParams.Parser.fromMap(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val loadParams = parsed.value

                loadParams.consent.isChildDirected.setChildDirectedTreatment()
                setTestDeviceIds(loadParams.testMode, context)

                val logger = AdLogger(GoogleAdsCategories.CATEGORY, loadParams.adUnitId, loadParams.placement, loadParams.mediationId)

                // Same setup as the banner path, minus the size.
                success(GoogleRewardedAdapter2(loadParams, context, logger, client))
            }
        }
    }

    /**
     * Creates the Google AdManager mediation network Interstitial adapter using input parameters
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        return when (val parsed = AdLoadParams.Parser.fromMap(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val loadParams = parsed.value

                loadParams.consent.isChildDirected.setChildDirectedTreatment()
                setTestDeviceIds(loadParams.testMode, context)

                val logger = AdLogger(GoogleAdsCategories.CATEGORY, loadParams.adUnitId, loadParams.placement, loadParams.mediationId)

                // Interstitial and rewarded differ only in the adapter class built from the same
                // params, context, logger and client.
                success(InterstitialAdapterImpl(loadParams, context, logger, client))
            }
        }
    }
}
