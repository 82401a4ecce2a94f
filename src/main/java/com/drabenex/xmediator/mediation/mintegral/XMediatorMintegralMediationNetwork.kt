/*
 * Connects the Mintegral SDK to the mediation core for interstitial, rewarded and banner ads, and
 * for server-side bidding. initialize parses the raw params and moves to the main thread, turning
 * the callback-based initMintegral into a suspend result. initMintegral applies consent settings
 * on the IO scope, then starts the SDK on the main thread through initSDK. A successful init
 * records its params in singleInit, sets the initialized flag and warms the bidder token cache.
 * isInitialized and the create methods read that shared state, and every server bidder adapter
 * reads the same token cache.
 */
package com.drabenex.xmediator.mediation.mintegral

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
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.adapters.CustomAdapterFactory
import com.drabenex.xmediator.mediation.mintegral.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class XMediatorMintegralMediationNetwork : MediationNetwork, ServerBidderNetwork {

    companion object {
        /**
         * Key under which getServerParams returns the bidder token.
         */
        private const val BUYER_UID = "buyer_uid"
        private const val SDK_VERSION_VALUE = "sdk_version"
    }

    private val adapterFactory = CustomAdapterFactory

    /**
     * Holds the params of the last successful init and stays null until onInitSuccess runs;
     * isInitialized compares new credentials against it.
     */
    private val singleInit = SingleInit()
    /**
     * Set to true only in onInitSuccess and back to false in onInitFail.
     */
    private val initialized = AtomicBoolean(false)
    internal val bidderTokenProviderCache = BidderTokenProviderCache()
    /**
     * The SupervisorJob keeps a failure in one launched job, such as the consent step or the token
     * warm-up, from cancelling the other jobs on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The configuration map is built from appId and appKey before the coroutine launches, so
     * initSDK receives it ready-made. The consent calls run on IO, and the SDK init then runs on
     * Main.
     */
    private fun initMintegral(
        context: Context,
        params: MintegralInitParams,
        callback: (Either<AdapterLoadError, Unit>) -> Unit
    ) {
        bidderTokenProviderCache.initialize(context)
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val configurationMap = sdk?.getMBConfigurationMap(params.appId, params.appKey)
        scope.launch {
            sdk!!.setConsentStatus(context)
            XMediatorLogger.debug(Category.loggerCategory) { "Mintegral consent status set" }
            params.consent.doNotSell?.let {
                sdk.setDoNotTrackStatus(it)
            }
            // This hops to the main thread through a fresh scope, so this job is not a child of
            // scope and is not cancelled with it.
            CoroutineScope(Dispatchers.Main).launch {
                initSDK(sdk!!, configurationMap, context, params, callback)
            }
        }
    }

    private fun initSDK(
        impl: MBridgeSDKImpl,
        configurationMap: Map<String, String>?,
        context: Context,
        params: MintegralInitParams,
        callback: (Either<AdapterLoadError, Unit>) -> Unit
    ) {
        // The listener reports through callback, which becomes the return value of initialize;
        // context.applicationContext keeps the SDK from holding a shorter-lived context.
        impl.init(configurationMap, context.applicationContext, object : SDKInitStatusListener {

            override fun onInitFail(error: String) {
                XMediatorLogger.error(Category.loggerCategory) { "Mintegral SDK Initialization failed => $error" }
                callback(error(AdapterLoadError.Initialization))
                initialized.set(false)
            }

            override fun onInitSuccess() {
                // A null isChildDirected leaves the SDK's COPPA setting untouched.
                params.consent.isChildDirected?.let {
                    impl.setCoppaStatus(context, it)
                }

                // Warm up the bidder token cache
                scope.launch {
                    bidderTokenProviderCache.context?.let { tokenContext ->
                        val cachedToken = bidderTokenProviderCache.cachedToken
                        val token = cachedToken.get() ?: bidderTokenProviderCache.tokenProvider(tokenContext)
                        cachedToken.set(token)
                    }
                }

                // The params are stored before callback runs, so isInitialized already sees them
                // once initialize resumes with success.
                singleInit.params = params
                callback(success(Unit))
                initialized.set(true)
                XMediatorLogger.debug(Category.loggerCategory) { impl.getSDKInfo(context) }
            }
        })
    }

    /**
     * Invalid params return the parse error without touching the SDK. Valid params switch to Main
     * and wait for the Either that initMintegral passes to its callback.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        hostActivity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> = when (val parsed = MintegralInitParams.parseParams(params)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { callback ->
                initMintegral(
                    applicationContext,
                    parsed.value,
                    callback::resume
                )
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        if (!initialized.get()) {
            return error(AdapterLoadError.Initialization)
        }
        // Example: if init stored appId "A" and the new params carry appId "B", the result is
        // ReInitialization. Matching appId and appKey give success(true), and no stored params
        // give success(false).
        return when (val parsed = MintegralInitParams.parseParams(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val msi = parsed.value
                // Only a mismatch in appId or appKey counts as a conflict; other differences in
                // the params are ignored here.
                if (singleInit.params != null
                    && (singleInit.params?.appId != msi.appId
                            || singleInit.params?.appKey != msi.appKey)
                ) {
                    return error(AdapterLoadError.ReInitialization)
                }

                success(singleInit.params != null)
            }
        }
    }

    /**
     * The three bidder factories all build the same kind of object, so every ad format shares one
     * cached token.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        hostActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // The COPPA status is applied again on every adapter creation, so the latest
        // child-directed flag from the load params reaches the SDK before each load.
        return when (val parsed = MintegralLoadParams.parse(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val interstitialParams = parsed.value
                setCoppaStatus(
                    application.applicationContext,
                    interstitialParams.consent.isChildDirected
                )
                // The interstitial and rewarded paths call the same factory and differ only by the
                // isRewarded flag.
                val adapter = adapterFactory.createAdapter(interstitialParams, isRewarded = false)

                success(
                    MintegralInterstitialAdapter(
                        interstitialParams,
                        hostActivity,
                        adapter
                    )
                )
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        hostActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        return when (val parsed = MintegralLoadParams.parse(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val rewardedParams = parsed.value
                setCoppaStatus(application.applicationContext, rewardedParams.consent.isChildDirected)
                val adapter = adapterFactory.createAdapter(rewardedParams, isRewarded = true)

                success(
                    MintegralRewardedAdapter(
                        rewardedParams,
                        hostActivity,
                        adapter
                    )
                )
            }
        }
    }

    /**
     * The banner adapter takes no factory adapter; it gets bannerSize instead.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        hostActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        return when (val parsed = MintegralLoadParams.parse(params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val bannerParams = parsed.value
                setCoppaStatus(application.applicationContext, bannerParams.consent.isChildDirected)
                success(
                    MintegralBannerAdapter(
                        bannerParams,
                        hostActivity,
                        bannerSize
                    )
                )
            }
        }
    }

    /**
     * This is called from each create method; a null isChildDirected makes it a no-op.
     */
    private fun setCoppaStatus(applicationContext: Context, isChildDirected: Boolean?) {
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        isChildDirected?.let {
            mBridgeSDK.setCoppaStatus(applicationContext, it)
        }
    }

    /**
     * Each call returns a new anonymous adapter, but all of them read the network's shared
     * bidderTokenProviderCache.
     */
    private fun createServerBidderAdapter() = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            // If the cache has no context, token is null and the result is an Initialization
            // error. Otherwise the cached value is used, or tokenProvider is called and its result
            // stored, so later calls skip the provider.
            val token = bidderTokenProviderCache.context?.let { tokenContext ->
                val cachedToken = bidderTokenProviderCache.cachedToken
                val value = cachedToken.get() ?: bidderTokenProviderCache.tokenProvider(tokenContext)
                cachedToken.set(value)
                value
            }

            return if (token == null) {
                error(AdapterLoadError.Initialization)
            } else {
                // The response carries the token under BUYER_UID and a fixed SDK string under
                // SDK_VERSION_VALUE.
                success(
                    ServerBidderAdapterResponse(
                        params = mapOf(
                            BUYER_UID to token,
                            SDK_VERSION_VALUE to "MAL_17.0.31"
                        )
                    )
                )
            }
        }
    }
}
