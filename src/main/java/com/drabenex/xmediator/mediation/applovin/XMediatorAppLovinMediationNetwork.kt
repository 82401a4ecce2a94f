/*
 * Connects AppLovin to the mediation layer. Each create method first applies user consent from
 * params, then requires a "zone_id" string and wraps it in AppLovinLoadParams for the matching
 * banner, interstitial or rewarded adapter. initialize and isInitialized both check the
 * child-directed settings and parse init parameters with a fixed adapter version string before
 * handing off to AppLovinInitializer. Failures come back as the error side of Either.
 */
package com.drabenex.xmediator.mediation.applovin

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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinLoadParams
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.applovinTag
import java.lang.ref.WeakReference

class XMediatorAppLovinMediationNetwork : MediationNetwork {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the zone check, so it runs even when no adapter can be built.
        AppLovinInitializer.setUserConsent(application, Category.applovinTag, params)
        // Only an absent or null zone_id takes the InvalidConfiguration path; an empty string
        // still builds the params.
        val zoneId = params["zone_id"] as String?
        val paramsParseResult: Either<AdapterLoadError, AppLovinLoadParams> = if (zoneId == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            AppLovinLoadParams(zoneId).success()
        }
        // The parse error is wrapped again because the success type changes from
        // AppLovinLoadParams to BannerAdapter.
        return when (paramsParseResult) {
            is Either.Success -> AppLovinBannerAdapter(paramsParseResult.value, size, application).success()
            is Either.Error -> paramsParseResult.error.error()
        }
    }

    /**
     * Same flow as the banner path, but the interstitial adapter also gets the application.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        AppLovinInitializer.setUserConsent(application, Category.applovinTag, params)
        val zoneId = params["zone_id"] as String?
        val paramsParseResult: Either<AdapterLoadError, AppLovinLoadParams> = if (zoneId == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            AppLovinLoadParams(zoneId).success()
        }
        return when (paramsParseResult) {
            is Either.Success -> AppLovinInterstitialAdapter(application, paramsParseResult.value).success()
            is Either.Error -> paramsParseResult.error.error()
        }
    }

    /**
     * Same flow again; the rewarded adapter takes only the load params.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        AppLovinInitializer.setUserConsent(application, Category.applovinTag, params)
        val zoneId = params["zone_id"] as String?
        val paramsParseResult: Either<AdapterLoadError, AppLovinLoadParams> = if (zoneId == null) {
            AdapterLoadError.InvalidConfiguration.error()
        } else {
            AppLovinLoadParams(zoneId).success()
        }
        return when (paramsParseResult) {
            is Either.Success -> AppLovinRewardedAdapter2(paramsParseResult.value, application).success()
            is Either.Error -> paramsParseResult.error.error()
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // A failed child-directed check stops before any parsing or SDK start-up, and its error is
        // wrapped again to fit the Unit result type.
        val childDirectedResult = AppLovinInitializer.validateChildDirected(params)
        if (childDirectedResult is Either.Error) return childDirectedResult.error.error()
        // Falls back to "XMediator" when mediation_name is absent or null.
        val mediationName = params.mediationName ?: "XMediator"
        // The version literal is repeated in isInitialized, so both places must change together.
        val initParamsResult = AppLovinInitParams.InitParamsFactory.parseInitParams(
            mediationName,
            "13.5.1.6",
            Category.applovinTag,
            params.filterValues { it != null }.mapValues { it.value.toString() },
        )
        val initParams = when (initParamsResult) {
            is Either.Error -> return initParamsResult.error.error()
            is Either.Success -> initParamsResult.value
        }
        // Success is returned once the initializer has been called; nothing it returns is checked
        // here.
        AppLovinInitializer.initialize(context, initParams)
        return Unit.success()
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        val childDirectedResult = AppLovinInitializer.validateChildDirected(params)
        if (childDirectedResult is Either.Error) return childDirectedResult.error.error()
        // Unlike initialize, this path also applies user consent, here with a Context rather than
        // an Application.
        AppLovinInitializer.setUserConsent(
            context,
            Category.applovinTag,
            params,
        )
        val mediationName = params.mediationName ?: "XMediator"
        val initParamsResult = AppLovinInitParams.InitParamsFactory.parseInitParams(
            mediationName,
            "13.5.1.6",
            Category.applovinTag,
            params.filterValues { it != null }.mapValues { it.value.toString() },
        )
        // Parsing must succeed before the initialized state is checked, because that check needs
        // the parsed params.
        return when (initParamsResult) {
            is Either.Success -> AppLovinInitializer.isInitialized(context, initParamsResult.value)
            is Either.Error -> initParamsResult.error.error()
        }
    }
}

/**
 * Private to this file; initialize and isInitialized both use it, and it gives null when the key
 * is missing or null.
 */
private val Map<String, Any?>.mediationName
    get() = this["mediation_name"] as String?
