/*
 * Connects the Fyber SDK to the mediation layer: it parses raw parameter maps, starts the SDK,
 * reports readiness and builds banner and fullscreen adapters. initialize suspends until
 * InitStatusListener resumes it, and that listener stores the init parameters in singleInit only
 * on success. isInitialized later compares against those stored parameters to refuse a different
 * app id. Every adapter factory pushes the request's consent into the SDK through applyConsent
 * before returning. A parse failure returns the error without touching the SDK.
 */
package com.drabenex.xmediator.mediation.fyber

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
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.weldedor.android.xmediator.core.api.ConsentUtils

import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorFyberMediationNetwork : MediationNetwork {

    /**
     * Written by InitStatusListener only after a successful init; isInitialized reads its params
     * to detect a request for a different app id.
     */
    val singleInit = SingleInit()

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        return when (val parsed = FyberInitParams.parseInitParams(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val initParams = parsed.value
                // Suspends the caller until InitStatusListener resumes the continuation with
                // success or AdapterLoadError.Initialization; the parsed params travel with the
                // listener so they are stored and their consent applied only after the SDK reports
                // success.
                wrapCallback(coroutineContext) { continuation ->
                    InneractiveAdManager.initialize(
                        context,
                        initParams.appId,
                        InitStatusListener(this, initParams, continuation)
                    )
                }
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return when (val parsed = FyberInitParams.parseInitParams(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val paramsParsed = parsed.value
                // A different app id than the one already initialized cannot be applied
                if (singleInit.params != null && singleInit.params?.appId != paramsParsed.appId) {
                    return error(AdapterLoadError.ReInitialization)
                }

                // With no stored params, or a matching app id (stored "A", requested "A"), the
                // answer comes straight from the SDK's own flag.
                success(InneractiveAdManager.wasInitialized())
            }
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = when (val parsed = FyberLoadParams.parseLoadParams(params)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val parsedParams = parsed.value
            // Consent goes into global SDK state on every adapter creation, so a later request's
            // consent replaces what the previous one set.
            applyConsent(parsedParams.consent)
            success(FyberBannerAdapter(parsedParams, context))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = when (val parsed = FyberLoadParams.parseLoadParams(params)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val parsedParams = parsed.value
            applyConsent(parsedParams.consent)
            success(FyberFullscreenAdapter(parsedParams))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        context: Application,
        client: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = when (val parsed = FyberLoadParams.parseLoadParams(params)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val parsedParams = parsed.value
            applyConsent(parsedParams.consent)
            success(FyberFullscreenAdapter(parsedParams))
        }
    }

    companion object {

        /**
         * Also called by InitStatusListener after a successful init; the vendor-consent lookup
         * below only feeds the debug log and changes nothing sent to the SDK.
         */
        @JvmStatic
        fun applyConsent(consent: Consent) {
            val stringBuilder = StringBuilder("Consent status of vendorId:")
            Consent.tcfVendorId?.let { vendorId ->
                stringBuilder.append(" $vendorId")
                ConsentUtils.hasTcConsent(vendorId)?.let {
                    stringBuilder.append(" with value: $it")
                }
            }
            // Kind 0 renders the builder, e.g. "Consent status of vendorId: 42 with value: true";
            // the vendor part is omitted when no vendor id is set.
            XMediatorLogger.debug(Category.loggerCategory) { stringBuilder.toString() }

            // Forwarded only when present; a null leaves whatever GDPR string the SDK already
            // holds.
            ConsentUtils.getTcString()?.let {
                InneractiveAdManager.setGdprConsentString(it)
            }

            // A US Privacy string is always sent: null maps to "1---", false to "1YN-", true to
            // "1YY-".
            consent.doNotSell.let { usPrivacy ->
                when (usPrivacy) {
                    null -> InneractiveAdManager.setUSPrivacyString("1---")
                    false -> InneractiveAdManager.setUSPrivacyString("1YN-")
                    true -> InneractiveAdManager.setUSPrivacyString("1YY-")
                }
            }

            // Only an explicit true marks the audience as COPPA; false and null send nothing, so
            // an earlier COPPA flag is not cleared here.
            if (consent.isChildDirected == true) {
                InneractiveAdManager.currentAudienceAppliesToCoppa()
            }
        }
    }
}
