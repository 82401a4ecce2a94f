/*
 * Connects the InMobi SDK to the mediation core: it starts the SDK for an account id, creates
 * banner, interstitial and rewarded adapters from per-ad parameters, and supplies a bidder token
 * for server-side auctions. Consent values from the parameter maps are collected into one shared
 * JSON object. That object is passed to the SDK at start-up and pushed again before every adapter
 * is created. A successful start-up stores its parsed settings, and isInitialized compares later
 * requests against them to detect a change of account id.
 */
package com.drabenex.xmediator.mediation.inmobi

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
import com.drabenex.xmediator.mediation.inmobi.utils.inMobiLogCategory
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import org.json.JSONObject

@Suppress("unused")
class XMediatorInmobiMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {

    /**
     * Holds the init settings only after InMobi reports success and stays null until then, so it
     * serves both as the initialized flag and as the record of the account id in use.
     */
    private val singleInit = SingleInit()

    /**
     * One consent object lives as long as this network and is changed in place. Keys are
     * overwritten on each call but never removed, so values from an earlier call remain when later
     * params omit consent.
     */
    private val gdprConsent = JSONObject()

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Consent must be filled in before InMobiSdk.init receives gdprConsent below.
        applyConsent(params)
        val config = InMobiInitParams.fromMap(params)
        return when (config) {
            is Either.Error -> error(config.error)
            is Either.Success -> {
                val inMobiParams = config.value
                if (inMobiParams.verbose) {
                    // This code only ever raises the SDK log level; a later call with verbose
                    // false does not lower it again.
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                    XMediatorLogger.debug(Category.inMobiLogCategory) { "InMobi: Logging enabled" }
                }

                // The listener's resume call supplies the value this suspend function returns, so
                // initialize completes only when InMobi reports back.
                wrapCallback(coroutineContext) { safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>> ->
                    InMobiSdk.init(
                        applicationContext,
                        inMobiParams.sdkKey,
                        gdprConsent,
                        object : SdkInitializationListener {
                            override fun onInitializationComplete(error: Error?) {
                                if (error != null) {
                                    XMediatorLogger.error(Category.inMobiLogCategory) { "InMobi: Init error ${error.message}" }
                                    // A failed start leaves singleInit.params untouched, so
                                    // isInitialized keeps answering false.
                                    safeContinuation.resume(error(AdapterLoadError.Initialization))
                                } else {
                                    XMediatorLogger.debug(Category.inMobiLogCategory) { "InMobi: Init success" }
                                    // The settings are stored before resuming, so any
                                    // isInitialized call made after initialize returns already
                                    // sees them.
                                    singleInit.params = inMobiParams
                                    safeContinuation.resume(success(Unit))
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        val config = InMobiInitParams.fromMap(params)
        return when (config) {
            is Either.Error -> error(config.error)
            is Either.Success -> {
                val newParams = config.value
                // Example: after a successful init with key "A", a request with "A" gives
                // success(true) and one with "B" gives ReInitialization; before any successful
                // init, any key gives success(false).
                val initializedParams = singleInit.params
                // Initializing again with a different sdk key is rejected
                if (initializedParams != null && initializedParams.sdkKey != newParams.sdkKey) {
                    error(AdapterLoadError.ReInitialization)
                } else {
                    success(singleInit.params != null)
                }
            }
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Privacy settings reach the SDK before the placement id is checked, so they apply even
        // when the load params are rejected.
        applyPrivacySettings(params)
        val loadParams = InMobiLoadParams.fromMap(params)
        return when (loadParams) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                InMobiBannerAdapter(
                    applicationContext = applicationContext,
                    loadParams = loadParams.value,
                    bannerSize = size
                )
            )
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        applyPrivacySettings(params)
        val loadParams = InMobiLoadParams.fromMap(params)
        // Interstitial and rewarded both build InMobiFullscreenAdapter; only the declared return
        // type differs.
        return when (loadParams) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                InMobiFullscreenAdapter(
                    applicationContext = applicationContext,
                    loadParams = loadParams.value
                )
            )
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        applyPrivacySettings(params)
        val loadParams = InMobiLoadParams.fromMap(params)
        return when (loadParams) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                InMobiFullscreenAdapter(
                    applicationContext = applicationContext,
                    loadParams = loadParams.value
                )
            )
        }
    }

    /**
     * All three bidder formats get the same kind of stateless adapter, with a new instance on each
     * call.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter()

    private fun createServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                // The token is read on every bid request rather than cached when the adapter is
                // created.
                val token = InMobiSdk.getToken()
                XMediatorLogger.debug(Category.inMobiLogCategory) { "InMobi: bidder token: $token" }
                // A null or blank token fails the bid with InvalidConfiguration; otherwise it is
                // sent to the server under the buyer_uid key.
                return if (!token.isNullOrBlank()) {
                    success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
                } else {
                    error(AdapterLoadError.InvalidConfiguration)
                }
            }
        })

    /**
     * Order matters: consent values are merged into gdprConsent first, and then the whole object
     * is sent through updateGDPRConsent. That send happens on every call, even when no consent key
     * was present.
     */
    private fun applyPrivacySettings(params: Map<String, Any?>) {
        applyConsent(params)
        (params["com_weldedor_xmediator_is_child_directed"] as? Boolean)?.let {
            InMobiSdk.setIsAgeRestricted(it)
        }
        InMobiSdk.updateGDPRConsent(gdprConsent)
    }

    /**
     * Nothing is written unless has_user_consent is a Boolean; in that case the GDPR-applies flag
     * is also rewritten from the economic area.
     */
    private fun applyConsent(params: Map<String, Any?>) {
        (params["com_drabenex_xmediator_has_user_consent"] as? Boolean)?.let { gdpr ->
            XMediatorLogger.debug(Category.inMobiLogCategory) { "InMobi: setting consent to: $gdpr" }
            gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, gdpr)
            // Example: economic_area "eea" gives "1", while "EEA", any other value or a missing
            // key gives "0", because the comparison is exact.
            if (params["com_drabenex_xmediator_economic_area"] == "eea") {
                gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
            } else {
                gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "0")
            }
        }
    }
}
