/*
 * Entry point the mediation core calls to initialize the LevelPlay SDK and to build banner,
 * interstitial and rewarded adapters. Init calls parse the raw map into LevelPlayInitParams and
 * defer to the shared LevelPlayInitializer, whose stored appKey decides both the initialized state
 * and re-initialization conflicts. Every create method follows the same order: apply consent,
 * parse LevelPlayLoadParams, push the user custom properties as a segment, then wrap the parsed
 * params in the adapter. Runtime user id changes arrive through update and go straight to the SDK.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import java.lang.ref.WeakReference

class XMediatorLevelPlayMediation : ConfigurableMediationNetwork, MediationNetwork {

    /**
     * Acts only when the user id is reported as Updated with a non-null, non-empty value; other
     * property states and empty strings leave the SDK user id unchanged.
     */
    override fun update(configuration: MediationAdapterConfiguration) {
        (configuration.userId as? MediationAdapterProperty.Updated<String?>)?.value?.let {
            if (it.isNotEmpty()) {
                XMediatorLogger.debug(Category.loggerCategory) {
                    "Setting dynamic UserId to LevelPlay SDK: $it"
                }
                LevelPlay.setDynamicUserId(it)
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        return when (val parsed = LevelPlayInitParams.parse(params)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> {
                // A stored app key from an earlier init that differs from the requested one is a
                // conflict: stored "A" with requested "B" gives ReInitialization. With no stored
                // key the result is success(false), and with the same key it is success(true).
                if ((LevelPlayInitializer.appKey != null) && LevelPlayInitializer.appKey != parsed.value.appKey) {
                    AdapterLoadError.ReInitialization.error()
                } else {
                    (LevelPlayInitializer.appKey != null).success()
                }
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // A parse failure is returned as is without touching the SDK; otherwise the initializer's
        // result becomes this call's result.
        return when (val parsed = LevelPlayInitParams.parse(params)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> LevelPlayInitializer.initLevelPlay(
                initParams = parsed.value,
                activity = currentActivity,
                context = applicationContext
            )
        }
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before parsing, so it runs even when the params turn out invalid and
        // no adapter is created.
        LevelPlayConsentUtils.applyConsent()
        return when (val parsedParams = LevelPlayLoadParams.parse(params)) {
            is Either.Error -> parsedParams.error.error()
            is Either.Success -> {
                // The segment is pushed before the adapter exists, and LevelPlaySegmentSetter
                // skips the SDK call when the properties produce the same segment data as last
                // time.
                LevelPlaySegmentSetter.applySegment(parsedParams.value.userCustomProperties)
                LevelPlayBannerAdapter(
                    activityWeakReference = currentActivity,
                    application = applicationContext,
                    bannerSize = bannerSize,
                    loadParams = parsedParams.value
                ).success()
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return when (val parsedParams = LevelPlayLoadParams.parse(params)) {
            is Either.Error -> parsedParams.error.error()
            is Either.Success -> {
                LevelPlaySegmentSetter.applySegment(parsedParams.value.userCustomProperties)
                // The interstitial and rewarded adapters take only the parsed params, unlike the
                // banner, which also needs the activity, the context and the size.
                LevelPlayInterstitialAdapter(parsedParams.value).success()
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return when (val parsedParams = LevelPlayLoadParams.parse(params)) {
            is Either.Error -> parsedParams.error.error()
            is Either.Success -> {
                LevelPlaySegmentSetter.applySegment(parsedParams.value.userCustomProperties)
                LevelPlayRewardedAdapter(parsedParams.value).success()
            }
        }
    }
}
