/*
 * Adapts one ad network to the mediation core, building interstitial, rewarded and banner adapters
 * for both the waterfall and the client-side bidding paths. The bidder methods wrap a newly built
 * ad object in a loader and a MaxClientBidderAdapter. The waterfall methods only accept a loader
 * already placed in params under "cached_ad". Every method shares the companion's activityRef and
 * applicationContext, and initialize or isInitialized must run before createBannerBidderAdapter,
 * since only they assign applicationContext.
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
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AdType
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinSdkSettings
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdLoader2
import com.drabenex.xmediator.mediation.applovin.internal.BannerParams
import com.drabenex.xmediator.mediation.applovin.internal.DebugFlags
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdLoader2
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialParams
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxClientBidderAdapter
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdLoader2
import com.drabenex.xmediator.mediation.applovin.internal.maxTag
import com.drabenex.xmediator.mediation.applovin.internal.RewardedParams
import java.lang.ref.WeakReference

class XMediatorMaxMediationNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * These fields are process-wide, so every call overwrites the same values and the last
     * caller's activity wins.
     */
    companion object {
        @JvmField
        var activityRef: WeakReference<Activity>? = null
        /**
         * Reading this before initialize or isInitialized has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var applicationContext: Context

        /**
         * Once the activity has been garbage collected, the weak reference yields null and the
         * fallback is returned instead.
         */
        fun getActivityContext(fallback: Context): Context {
            return activityRef?.get() ?: fallback
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {

        activityRef = activity
        // Consent is applied again on every adapter creation, using that placement's own params.
        AppLovinInitializer.setUserConsent(getActivityContext(application), Category.maxTag, params)

        // A missing key or a value of another type both give null, which becomes
        // InvalidConfiguration rather than a ClassCastException.
        val cachedAd = params["cached_ad"] as? InterstitialAdLoader2
        val paramsResult: Either<AdapterLoadError, InterstitialParams> = if (cachedAd == null) {
            error(AdapterLoadError.InvalidConfiguration)
        } else {
            success(InterstitialParams(cachedAd))
        }

        // The result is rewrapped because the error side keeps its value while the success side is
        // widened to InterstitialAdapter.
        return when (paramsResult) {
            is Either.Error -> error(paramsResult.error)
            is Either.Success -> success(ApplovinInterstitialAdapter(paramsResult.value))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {

        activityRef = activity
        AppLovinInitializer.setUserConsent(getActivityContext(application), Category.maxTag, params)

        // Only a RewardedAdLoader2 passes this cast, so an InterstitialAdLoader2 stored under the
        // same key also fails with InvalidConfiguration.
        val cachedAd = params["cached_ad"] as? RewardedAdLoader2
        val paramsResult: Either<AdapterLoadError, RewardedParams> = if (cachedAd == null) {
            error(AdapterLoadError.InvalidConfiguration)
        } else {
            success(RewardedParams(cachedAd))
        }

        return when (paramsResult) {
            is Either.Error -> error(paramsResult.error)
            is Either.Success -> success(AppLovinRewardedAdapter(paramsResult.value))
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {

        activityRef = activity
        AppLovinInitializer.setUserConsent(getActivityContext(application), Category.maxTag, params)

        val cachedAd = params["cached_ad"] as? BannerAdLoader2
        val paramsResult: Either<AdapterLoadError, BannerParams> = if (cachedAd == null) {
            error(AdapterLoadError.InvalidConfiguration)
        } else {
            success(BannerParams(cachedAd))
        }

        return when (paramsResult) {
            is Either.Error -> error(paramsResult.error)
            is Either.Success -> success(MaxBannerAdapter(paramsResult.value))
        }
    }

    /**
     * Reads no cached ad or shared context, so this path always succeeds.
     */
    override suspend fun createInterstitialBidderAdapter(
        configuration: BidderConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> {
        val category = Category.maxTag
        XMediatorLogger.debug(category) { "Initializing android MAX (AppLovin) interstitial adapter" }
        val maxAd = ApplovinInterstitialAd(
            configuration.bidSlot.bidID,
            category,
            emptyMap(),
            AppLovinInitParams.isEnabledFor(AdType.INTERSTITIAL),
            emptyMap(),
        )
        val adLoader = InterstitialAdLoader2(maxAd)
        // All three bidder methods return this same adapter type and differ only in the loader
        // they pass.
        return success(MaxClientBidderAdapter(adLoader, configuration.bidSlot))
    }

    override suspend fun createVideoBidderAdapter(
        configuration: BidderConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> {
        val category = Category.maxTag
        XMediatorLogger.debug(category) { "Initializing android MAX (AppLovin) rewarded adapter" }
        val maxAd = AppLovinRewardedAd(
            configuration.bidSlot.bidID,
            category,
            emptyMap(),
            AppLovinInitParams.isEnabledFor(AdType.REWARDED),
            emptyMap(),
        )
        val adLoader = RewardedAdLoader2(maxAd)
        return success(MaxClientBidderAdapter(adLoader, configuration.bidSlot))
    }

    /**
     * Unlike the other bidder methods, this one needs a Context when the ad object is built. If no
     * live activity is held and applicationContext was never assigned, the read below throws.
     */
    override suspend fun createBannerBidderAdapter(
        configuration: BannerBidderConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> {
        val bidId = configuration.bidSlot.bidID
        val bannerSize = configuration.bannerSize
        val bannerFlag = AppLovinInitParams.isEnabledFor(AdType.BANNER)
        // Prefer the current activity, fall back to the application context
        val context: Context = activityRef?.get() ?: applicationContext
        val maxAd = MaxBannerAd(
            bidId,
            null,
            bannerSize,
            Category.maxTag,
            emptyMap(),
            false,
            true,
            bannerFlag,
            context,
            emptyMap(),
        )
        val adLoader = BannerAdLoader2(maxAd)
        return success(MaxClientBidderAdapter(adLoader, configuration.bidSlot))
    }

    /**
     * The steps run in a fixed order: parse the settings, then validate the child-directed
     * setting, record the activity and flags, and only then report a parse error or start the SDK.
     * So a parse failure still updates the flags, while a child-directed failure returns before
     * the activity and flags are touched.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // This is assigned before any check, so a banner bidder still gets a fallback context even
        // when initialization later fails.
        applicationContext = context
        val category = Category.maxTag
        val initParams = AppLovinInitParams.parseInitParams("max", null, category, params.filterValues { it != null }.mapValues { it.value.toString() })
        if (initParams is Either.Success) {
            // This configuration happens before the child-directed check, so it stays in effect
            // even if that check then returns an error.
            AppLovinSdkSettings.configure(context, initParams.value)
        }

        when (val validation = AppLovinInitializer.validateChildDirected(params)) {
            is Either.Error -> return error(validation.error)
            is Either.Success -> Unit
        }

        XMediatorLogger.debug(category) { "Initializing android MAX (AppLovin) network" }
        activityRef = activity

        // Debug switches read from the network parameters
        DebugFlags.creativeJson = params.containsKey("adapter_max_creative_json")
        // Each switch checks only whether its key exists, never its value. Keys ending in
        // "disabled" turn a default-on switch off, and the others turn a default-off switch on.
        // With an empty map, creativeJson and schedulePoll end false, and logHtml, logJson and
        // skipDuplicateInject end true.
        DebugFlags.logHtml = !params.containsKey("adapter_max_log_html_disabled")
        DebugFlags.logJson = !params.containsKey("adapter_max_log_json_disabled")
        DebugFlags.schedulePollEnabled = params.containsKey("adapter_max_schedule_poll_enabled")
        DebugFlags.skipDuplicateInject = !params.containsKey("adapter_max_skip_duplicate_inject_disabled")

        val config = when (initParams) {
            is Either.Error -> return error(initParams.error)
            is Either.Success -> initParams.value
        }
        // This receives the held activity while it is alive, and only otherwise the context
        // argument. Settings are applied first; the SDK is started only when it is not up yet.
        val initialized = AppLovinInitializer.initialize(getActivityContext(context), config)
        if (initialized is Either.Error) {
            return error(initialized.error)
        }
        if (initialized is Either.Success && !initialized.value) {
            AppLovinInitializer.initializeLocked(getActivityContext(context), config)
        }
        return success(Unit)
    }

    /**
     * Unlike initialize, this never calls AppLovinSdkSettings.configure or changes activityRef. It
     * refreshes applicationContext and the debug flags and sets consent before querying the
     * status.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        applicationContext = context
        when (val validation = AppLovinInitializer.validateChildDirected(params)) {
            is Either.Error -> return error(validation.error)
            is Either.Success -> Unit
        }

        // Debug switches read from the network parameters
        DebugFlags.creativeJson = params.containsKey("adapter_max_creative_json")
        DebugFlags.logHtml = !params.containsKey("adapter_max_log_html_disabled")
        DebugFlags.logJson = !params.containsKey("adapter_max_log_json_disabled")
        DebugFlags.schedulePollEnabled = params.containsKey("adapter_max_schedule_poll_enabled")
        DebugFlags.skipDuplicateInject = !params.containsKey("adapter_max_skip_duplicate_inject_disabled")

        val activityContext = getActivityContext(context)
        val category = Category.maxTag
        AppLovinInitializer.setUserConsent(activityContext, category, params)

        // Consent above used the activity context, but the status query receives the plain context
        // argument, and a parse error is returned in place of a Boolean.
        return when (val initParams = AppLovinInitParams.parseInitParams("max", null, category, params.filterValues { it != null }.mapValues { it.value.toString() })) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> AppLovinInitializer.isInitialized(context, initParams.value)
        }
    }
}
