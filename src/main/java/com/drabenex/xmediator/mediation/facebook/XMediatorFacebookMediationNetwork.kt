/*
 * Connects the Audience Network ads SDK to the mediation core: it checks request parameters,
 * builds banner, interstitial and rewarded adapters, and supplies a bidder token for server-side
 * bidding. Every adapter creation and the initialize call first reject child-directed requests.
 * The adapter methods then parse FacebookLoadParams and set the SDK test mode before building the
 * adapter. initialize stores the application context in a shared BidderTokenProviderCache and
 * prefetches a token in the background. The server bidder adapters read that same cache, so they
 * can only produce a token once initialize's coroutine has stored the context.
 */
package com.drabenex.xmediator.mediation.facebook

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
import com.drabenex.xmediator.mediation.facebook.utils.facebook
import com.drabenex.xmediator.mediation.facebook.utils.BidderTokenProviderCache
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorFacebookMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * SupervisorJob keeps one failed prefetch from cancelling the scope, so later initialize calls
     * can still launch. Dispatchers.IO keeps token work off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by initialize and every ServerBidderAdapterImpl; it holds the stored context and the
     * last fetched token.
     */
    private val tokenProviderCache = BidderTokenProviderCache()

    /**
     * The same error is returned for every ad format and for initialize when a request is child
     * directed.
     */
    private fun coppaNotSupportedError() = error(
        AdapterLoadError.RequestFailed(
            100200,
            "coppa_not_supported",
            "Is child directed set to true but not supported by the network"
        )
    )

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Only a Boolean true matches here; a missing key, false, or the string "true" lets the
        // request through.
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            return coppaNotSupportedError()
        }

        // A parse failure is returned unchanged, so the caller sees the exact AdapterLoadError,
        // and the adapter is built only from valid params.
        val loadParams = when (val result = FacebookLoadParams.parse(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        // AdSettings is static, so each adapter creation leaves test mode at the isTest value of
        // the most recent request.
        AdSettings.setTestMode(loadParams.isTest)
        return success(FacebookBannerAdapter(applicationContext, loadParams))
    }

    /**
     * Each format gets a fresh ServerBidderAdapterImpl, but all of them read this network's single
     * token cache.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            return coppaNotSupportedError()
        }

        val loadParams = when (val result = FacebookLoadParams.parse(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        AdSettings.setTestMode(loadParams.isTest)
        return success(FacebookInterstitialAdapter(applicationContext, loadParams))
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            return coppaNotSupportedError()
        }

        val loadParams = when (val result = FacebookLoadParams.parse(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        AdSettings.setTestMode(loadParams.isTest)
        return success(FacebookRewardedAdapter(applicationContext, loadParams))
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        currentActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        if (params["com_weldedor_xmediator_is_child_directed"] == true) {
            return coppaNotSupportedError()
        }
        // Example: " a, b ,c " is trimmed, then split on commas with any surrounding spaces,
        // giving {a, b, c}. A missing key yields null, which becomes an empty set below.
        val placementIds: Set<String>? = (params["placement_ids"] as String?)?.trim()
            ?.split(Regex("\\s*,\\s*"))
            ?.toSet()

        // mediation_name falls back to XMediator when it is absent or null; a non-String value
        // makes the cast throw.
        val params = FacebookInitParams(
            mediationName = params["mediation_name"] as String? ?: "XMediator",
            placementIds = placementIds ?: emptySet(),
        )
        // Prefetch the bidder token in the background
        scope.launch {
            // The context must be stored before any fetch, because getServerParams returns
            // InvalidConfiguration while it is still null.
            tokenProviderCache.context = applicationContext
            val context = tokenProviderCache.context
            if (context != null) {
                val cachedToken = tokenProviderCache.cachedToken
                // Reuses a token that is already cached; otherwise it asks tokenProvider and
                // caches the result for getServerParams.
                val token = cachedToken.get() ?: tokenProviderCache.tokenProvider(context)
                cachedToken.set(token)
            }
        }
        // Bridges the callback-based initialize overload to this suspend function through
        // wrapCallback, passing the parsed FacebookInitParams rather than the raw map.
        return wrapCallback(coroutineContext) { onResult -> initialize(applicationContext, params, onResult) }
    }

    /**
     * Starts AudienceNetworkAds with the placement ids and mediation name; the SDK's init result
     * resumes the continuation, success or Initialization.
     */
    private fun initialize(
        context: Context,
        initParams: FacebookInitParams,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    ) {
        AudienceNetworkAds.buildInitSettings(context)
            .withPlacementIds(initParams.placementIds.toList())
            .withMediationService(initParams.mediationName)
            .withInitListener { initResult ->
                if (initResult.isSuccess) {
                    XMediatorLogger.debug(Category.facebook) { "Audience Network initialized" }
                    continuation.resume(success(Unit))
                } else {
                    XMediatorLogger.error(Category.facebook) { "Audience Network init failed: ${initResult.message}" }
                    continuation.resume(error(AdapterLoadError.Initialization))
                }
            }
            .initialize()
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // Ignores params and reports only whether AudienceNetworkAds has been initialized for this
        // context.
        return success(AudienceNetworkAds.isInitialized(applicationContext))
    }

    private inner class ServerBidderAdapterImpl(
        private val network: XMediatorFacebookMediationNetwork
    ) : ServerBidderAdapter {

        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            val cache = network.tokenProviderCache
            val context = cache.context
            // Reuse the cached token or fetch a new one
            val token: String? = if (context == null) {
                null
            } else {
                val cachedToken = cache.cachedToken
                val fetched = cachedToken.get() ?: cache.tokenProvider(context)
                cachedToken.set(fetched)
                fetched
            }

            // A missing token and a blank token are both reported as a configuration error instead
            // of being sent for bidding.
            if (token.isNullOrBlank()) {
                return error(AdapterLoadError.InvalidConfiguration)
            }

            // The token is sent under the buyer_uid key.
            return success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
        }
    }
}
