/*
 * Connects the Ogury SDK to the mediation core. initialize checks the asset key, applies privacy
 * settings and starts the SDK through OguryStartAction, which records the params in singleInit on
 * success. isInitialized checks the same key against those recorded params and reports
 * ReInitialization when they differ. The two create methods apply privacy settings from the ad
 * params, check those params and return an interstitial or rewarded adapter. applyConsent is the
 * one place privacy values reach the SDK, and every entry point except isInitialized calls it
 * before doing SDK work.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.sdk.Ogury
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal class XMediatorOguryMediationNetwork : MediationNetwork {

    /**
     * Shared with OguryStartAction, which stores the init params here after a successful start; in
     * this class it is the only record of which asset key was started.
     */
    val singleInit = SingleInit()

    override suspend fun initialize(
        configs: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        return when (val result = OguryInitParams.fromMap(configs.orEmpty())) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                // Consent is applied before the SDK is started, so the privacy flags are already
                // set when start runs.
                applyConsent(context, Consent.fromMap(configs))
                wrapCallback(coroutineContext, OguryStartAction(context, result.value, this))
            }
        }
    }

    override suspend fun isInitialized(
        configs: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return when (val result = OguryInitParams.fromMap(configs)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                // A key that differs from the one already started is rejected rather than reported
                // as initialized.
                if (ifAlreadyInitWithOtherParams(result.value)) {
                    error(AdapterLoadError.ReInitialization)
                } else {
                    success(singleInit.isInitialized())
                }
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Consent is applied even when the load params then fail validation.
        applyConsent(application, Consent.fromMap(params))
        return when (val result = OguryLoadParams.fromMap(params.orEmpty())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(OguryRewardedAdapter(result.value, application))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError.InvalidConfiguration, InterstitialAdapter> {
        applyConsent(application, Consent.fromMap(params))
        return when (val result = OguryLoadParams.fromMap(params.orEmpty())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(OguryInterstitialAdapter(result.value, application))
        }
    }

    /**
     * True only when earlier params exist and their key differs: stored "A" with incoming "B" logs
     * a warning and gives true, while no stored params gives false.
     */
    private fun ifAlreadyInitWithOtherParams(params: OguryInitParams) =
        singleInit.params?.takeIf { p -> p.assetKey != params.assetKey }?.also { p ->
            XMediatorLogger.warning(Category.oguryCategory) { "there was already an init with different params $p" }
        } != null

    companion object {
        fun applyConsent(context: Context, consent: Consent) {
            // A null doNotSell leaves both US opt-out values untouched; a set value is written to
            // both keys.
            consent.doNotSell?.let {
                Ogury.setPrivacyData(context, "us_optout", it)
                Ogury.setPrivacyData(context, "us_optout_partner", it)
            }
            // Child-directed flag as Ogury's child privacy value: 2 when set, 1 when cleared, 0 when unknown
            val childPrivacy = when (consent.isChildDirected) {
                true -> 2
                false -> 1
                null -> 0
            }
            Ogury.applyChildPrivacy(childPrivacy)
        }
    }
}
