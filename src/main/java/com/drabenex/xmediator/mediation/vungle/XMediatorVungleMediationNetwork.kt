/*
 * Connects the mediator to the Vungle SDK, covering initialization, adapter creation for each
 * format, consent forwarding and bid token collection. initialize stores the context, checks the
 * app id and applies consent. It then suspends until VungleAds.init reports back through
 * InitVungleListener. Each create*Adapter method parses VungleLoadParams, applies consent again
 * and returns the adapter for its format, or InvalidConfiguration when parsing fails. The server
 * bidder adapters hold this network instance and read its stored context, so their token requests
 * fail until initialize has run.
 */
package com.drabenex.xmediator.mediation.vungle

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.coroutineContext
import java.lang.ref.WeakReference

class XMediatorVungleMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Written by initialize and read by ServerBidderAdapterImpl to request bid tokens.
     */
    private var context: Context? = null

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        args: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        this.context = context
        // When app_id is missing, is not a String or is blank, the chain yields null and
        // initialize returns Initialization. For example, "  " fails takeIf and leads to the
        // error.
        val initParams = params?.let { map ->
            val appId = map["app_id"] as? String
            // Only String values are parsed, and toBoolean ignores case, so "TRUE" gives true. A
            // non-String value fails the cast and falls back to false.
            val test = (map["test"] as? String)?.toBoolean() ?: false
            val verbose = (map["verbose"] as? String)?.toBoolean() ?: false
            val consent = Consent.fromMap(map)

            appId?.takeIf { it.isNotBlank() }?.let {
                VungleInitParams(it, consent = consent)
            }
        } ?: return error(AdapterLoadError.Initialization)

        // Consent is applied before init is called, so the privacy settings are already set when
        // the SDK starts.
        applyConsent(initParams.consent)

        // wrapCallback suspends the caller and passes a SafeContinuation to InitVungleFunction.
        // The result is whatever InitVungleListener resumes with.
        return wrapCallback(coroutineContext, InitVungleFunction(this, initParams, context))
    }

    /**
     * All three formats return the same bidder implementation, because the token request takes
     * only the stored context.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(ServerBidderAdapterImpl(this))
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(ServerBidderAdapterImpl(this))
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(ServerBidderAdapterImpl(this))
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // When fromMap yields null, the method returns InvalidConfiguration before any consent is
        // applied.
        val loadParams = VungleLoadParams.fromMap(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)

        // Consent is applied each time an adapter is created, so the values in these params reach
        // the SDK before the ad loads.
        applyConsent(loadParams.consent)

        return success(VungleBannerAdapter(activity, application, loadParams, bannerSize))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = VungleLoadParams.fromMap(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)

        applyConsent(loadParams.consent)

        return success(VungleInterstitialAdapter(activity, application, loadParams))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val loadParams = VungleLoadParams.fromMap(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)

        applyConsent(loadParams.consent)

        return success(VungleRewardedAdapter(activity, application, loadParams))
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Reads the SDK's global state; the params and context are ignored.
        return success(VungleAds.isInitialized())
    }

    /**
     * GDPR status comes from ConsentUtils for the vendorId on Consent itself, not from the consent
     * argument. If vendorId or the looked-up value is null, GDPR is left unchanged and only the
     * log line records it.
     */
    private fun applyConsent(consent: Consent) {
        val message = StringBuilder("Setting setHasUserConsent of vendorId:").apply {
            Consent.vendorId
                ?.let { vendorId ->
                    append(" $vendorId")
                    ConsentUtils.hasAcConsent(vendorId).let { value ->
                        append(" with value: $value")
                        value?.let {
                            // The second argument is a fixed string passed as is.
                            VunglePrivacySettings.setGDPRStatus(it, "1.0.0")
                        }
                    }
                }
        }
        XMediatorLogger.debug(Category.loggerCategory) { message.toString() }

        // The flag is negated, so ccpa true becomes setCCPAStatus(false). When ccpa is null, CCPA
        // is left untouched.
        consent.ccpa?.let { hasConsent ->
            VunglePrivacySettings.setCCPAStatus(!hasConsent)
        }

        // COPPA is passed unchanged, and a null value skips the call.
        consent.coppa?.let { hasConsent ->
            VunglePrivacySettings.setCOPPAStatus(hasConsent)
        }
    }

    internal fun initVungle(
        context: Context,
        appId: String,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        // Completion arrives later on the listener, which resumes the suspended initialize.
        VungleAds.init(context, appId, InitVungleListener(safeContinuation))
    }

    /**
     * Each SDK outcome resumes the continuation once: success gives Unit, and onError gives
     * RequestFailed with the SDK code and localized message.
     */
    class InitVungleListener(private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) :
        InitializationListener {
        override fun onError(vungleError: VungleError) {
            XMediatorLogger.error(Category.loggerCategory) { "vungle init failed=$vungleError" }
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        vungleError.code,
                        message = vungleError.localizedMessage
                    )
                )
            )
        }

        override fun onSuccess() {
            continuation.resume(success(Unit))
        }
    }

    class ServerBidderAdapterImpl(private val network: XMediatorVungleMediationNetwork) :
        ServerBidderAdapter {
        /**
         * Returns Initialization at once when initialize has not stored a context, because the
         * token request needs one.
         */
        override suspend fun getServerParams(): Either<AdapterLoadError.Initialization, ServerBidderAdapterResponse> {
            val context = network.context ?: return error(AdapterLoadError.Initialization)
            return wrapCallback(coroutineContext) { safeContinuation ->
                VungleAds.getBiddingToken(context, BidTokenCallbackImpl(safeContinuation))
            }
        }

        internal class BidTokenCallbackImpl(private val continuation: SafeContinuation<Either<AdapterLoadError.Initialization, ServerBidderAdapterResponse>>) :
            BidTokenCallback {
            override fun onBidTokenCollected(bidToken: String) {
                XMediatorLogger.info(Category.loggerCategory) { "onBidTokenCollected=$bidToken" }
                // The token is returned to the bidder under the "buyer_uid" key.
                val params = ServerBidderAdapterResponse(mapOf("buyer_uid" to bidToken))
                continuation.resume(success(params))
            }

            override fun onBidTokenError(errorMessage: String) {
                XMediatorLogger.info(Category.loggerCategory) { "onBidTokenError=$errorMessage" }
                // The SDK message is only logged; the caller always gets Initialization.
                continuation.resume(error(AdapterLoadError.Initialization))
            }
        }
    }
}
