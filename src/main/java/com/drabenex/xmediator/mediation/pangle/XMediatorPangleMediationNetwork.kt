/*
 * Connects Pangle to the mediator as an ordinary waterfall network, with no bidding step. Each ad
 * factory parses PangleLoadParams from adapterData, applies the consent they carry, and returns a
 * Pangle adapter built from them. Initialization mirrors the client-bidding network, but it hands
 * a PangleMediationSdkInitializer to wrapCallback.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext

internal class XMediatorPangleMediationNetwork :
    MediationNetwork {

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        adapterData: Map<String, Any?>,
        context: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A parse failure short-circuits: its error is returned unchanged and consent is not
        // applied.
        val parameters = PangleLoadParams.create(adapterData)
        return when (parameters) {
            is Either.Success -> run {
                // Consent is applied on every ad request, not only at initialization, and always
                // before the adapter is created.
                ConsentPangle.applyConsent(parameters.value.consent)
                // The return inside run leaves createBannerAdapter directly, and the banner
                // adapter also receives the requested size.
                return PangleBannerAdapter(parameters.value, bannerSize).success()
            }
            is Either.Error -> parameters.error.error()
        }
    }

    override suspend fun createInterstitialAdapter(
        adapterData: Map<String, Any?>,
        context: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val parameters = PangleLoadParams.create(adapterData)
        return when (parameters) {
            is Either.Success -> run {
                ConsentPangle.applyConsent(parameters.value.consent)
                // Interstitial and rewarded adapters take only the parsed params and no size.
                return PangleInterstitialAdapter(
                    parameters.value
                ).success()
            }
            is Either.Error -> parameters.error.error()
        }
    }

    override suspend fun createRewardedAdapter(
        adapterData: Map<String, Any?>,
        context: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val parameters = PangleLoadParams.create(adapterData)
        return when (parameters) {
            is Either.Success -> run {
                // Uses the same order as the other formats: consent first, then adapter creation.
                ConsentPangle.applyConsent(parameters.value.consent)
                return PangleRewardedAdapter(
                    parameters.value
                ).success()
            }
            is Either.Error -> parameters.error.error()
        }
    }

    override suspend fun initialize(
        adapterData: Map<String, Any?>,
        context: Context,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Initialization parses PangleInitParams rather than the load params, and returns its
        // parse error unchanged.
        val parameters = PangleInitParams.create(adapterData)
        return when (parameters) {
            is Either.Success -> {
                // Runs before the initializer, which reads ConsentPangle.gdprConsent() when it
                // builds the SDK config.
                ConsentPangle.applyConsent(parameters.value.consent)
                // The result comes from the initializer resuming its continuation with Unit or
                // with the Initialization error.
                wrapCallback(
                    coroutineContext,
                    PangleMediationSdkInitializer(
                        context,
                        this,
                        parameters.value
                    )
                )
            }
            is Either.Error -> parameters.error
                .error()
        }
    }

    override suspend fun isInitialized(
        adapterData: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // The arguments are ignored, and the static PAGSdk init flag is reported, the same flag
        // the client-bidding network checks.
        return PAGSdk.isInitSuccess().success()
    }
}
