/*
 * Bridges AdMob (Google Mobile Ads waterfall) into the mediation layer, the network the debugging
 * suite's testing tool names. Initialization keeps the network's adapter settings, sets the
 * child-directed flag and goes through the same SingleInit as Ad Manager, so the SDK starts once.
 * Each adapter factory parses the raw map into AdLoadParams, reapplies child-directed treatment
 * and test device ids, and builds the adapter with its logger, its request loader (ad strings
 * through the shared AdStringService) and an eCPM calculator set up from the init settings.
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
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdMobRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestLoader
import com.drabenex.xmediator.mediation.google_ads.internal.AdStringClient
import com.drabenex.xmediator.mediation.google_ads.internal.AdStringService
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterParams
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdState
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmCalculator
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsCategories
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.SingleInit
import com.drabenex.xmediator.mediation.google_ads.internal.setChildDirectedTreatment
import com.drabenex.xmediator.mediation.google_ads.internal.setTestDeviceIds

import java.lang.ref.WeakReference

/**
 * The mediation network adapter for AdMob.
 *
 * It is responsible to instantiate Adapters (Banner, Interstitial, Rewarded, Native and App Open).
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork {

    /** The settings of the last initialize; null until the network was initialized. */
    private var adapterParams: AdapterParams? = null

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
    ): Either<AdapterLoadError, BannerAdapter> = create(params, application) { loadParams, logger ->
        BannerAdState(size, loadParams, activity, application, logger, requestLoader(loadParams, activity), ecpmCalculator(logger))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = create(params, context) { loadParams, logger ->
        GoogleAdsInterstitialAdapter(loadParams, client, context, logger, requestLoader(loadParams, client), ecpmCalculator(logger))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = create(params, context) { loadParams, logger ->
        AdMobRewardedAdapter(loadParams, client, context, logger, requestLoader(loadParams, client), ecpmCalculator(logger))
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

    private inline fun <T> create(
        params: Map<String, Any?>,
        context: Application,
        adapter: (AdLoadParams, AdLogger) -> T
    ): Either<AdapterLoadError, T> {
        return when (val parsed = AdLoadParams.Parser.fromMap(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val loadParams = parsed.value
                loadParams.consent.isChildDirected.setChildDirectedTreatment()
                setTestDeviceIds(loadParams.testMode, context)
                val logger = AdLogger(GoogleAdsCategories.WATERFALL_CATEGORY, loadParams.adUnitId, loadParams.placement, loadParams.mediationId)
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
