/*
 * Loads an ad for a placement from its waterfall: runs the prebid step (the bids of the client
 * bidders and the tokens of the server bidders the init answer names), asks the backend for the
 * waterfall of the placement and ad type with them, then tries its instances in order, each through the adapter its network
 * creates, until one fills. The first fill is handed over with its adapter; when none fills, the
 * result lists what each instance answered. A failed request, or an answer that is not a
 * waterfall, is a request failure. A banner's adapters are made for the banner size it was given.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InstanceMapping
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdInstanceInformation
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.PrebidDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallItemDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.repositories.LocalParamsCache
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads ads of one ad type. bannerSize matters only for BANNER, and there a null size makes every
 * instance fail with UnsupportedType. instanceTimeoutMillis bounds each instance's wait for its
 * load answer on its own, so three silent instances can take about 30 seconds at the default, plus
 * the prebid and request time.
 */
internal class WaterfallAdProvider(
    private val application: Application,
    private val waterfallApi: WaterfallApi,
    private val adType: AdType,
    private val networkProvider: CachingMediationNetworkWrapperProvider,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val instanceTimeoutMillis: Long = 10_000L,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
    private val bannerSize: BannerSize? = null,
) : AdProviderService {

    override suspend fun load(adRequest: AdRequest): Either<WaterfallError, LoadResultSource> {
        // A fresh lifecycle id for each load. It is passed to the prebid action and copied into
        // both the filled result and the no-fill result, so a load's prebid and its result share
        // one id.
        val adLifecycle = AdLifecycle(UUID.randomUUID().toString())
        val response = try {
            // Prebid runs on the caller's context and finishes before the waterfall request, whose
            // body carries the bids through PrebidDTO.from. An exception thrown by prebid lands in
            // the catch clauses below and becomes a RequestFailed, just like a network error.
            val bids = DependencyContainer.createPrebidAction(
                adRequest.placementId,
                ServerBidderAdapterFactory(adType),
                BidderAdapterFactory(adType, bannerSize),
                application,
                adLifecycle.id,
            ).invoke()
            // Only the HTTP call itself is moved to the io dispatcher.
            withContext(coroutineDispatchers.io) {
                waterfallApi.fetchWaterfall(
                    WaterfallRequestDTO(adRequest.placementId, adType.value, adRequest.customProperties.getAll(), PrebidDTO.from(bids)),
                    adRequest.placementId,
                    adType.value,
                )
            }
        } catch (e: SocketTimeoutException) {
            // A socket timeout gets its own error kind. Any other exception keeps only its
            // toString text inside Unexpected.
            return WaterfallError.RequestFailed(HttpError.SocketTimeout).error()
        } catch (e: CancellationException) {
            // Cancellation must be caught before the general Exception clause, because
            // CancellationException is an Exception. Without this clause a cancelled load would
            // return a RequestFailed result instead of staying cancelled.
            throw e
        } catch (e: Exception) {
            return WaterfallError.RequestFailed(HttpError.Unexpected(e.toString())).error()
        }
        val body = response.body()
        // A non-2xx status or a missing body is reported with the status code; for example, a 503
        // becomes Unexpected("HTTP 503").
        if (!response.isSuccessful || body == null) {
            return WaterfallError.RequestFailed(HttpError.Unexpected("HTTP ${response.code()}")).error()
        }

        val items = body.items
        // Every instance starts as Unused, and each entry is replaced by its index once that
        // instance is tried. With three items where the second fills, the result lists Failure,
        // Success, Unused.
        val results = items.map<WaterfallItemDTO, WaterfallInstanceResult> { WaterfallInstanceResult.Unused(it.toInformation()) }
            .toMutableList()
        // Instances are tried strictly one at a time, in the order the backend returned them.
        for ((index, item) in items.withIndex()) {
            val started = timeProvider.now()
            // Adapter creation and the load start run on the main dispatcher. The measured latency
            // covers the whole attempt, including any wait for network initialization and the
            // timeout.
            val outcome = withContext(coroutineDispatchers.main) { loadInstance(item) }
            val latency = (timeProvider.now() - started).toDuration(DurationUnit.MILLISECONDS)
            when (outcome) {
                is Either.Success -> {
                    val (loadable, info) = outcome.value
                    // The success entry is given an ecpm of 0f, while the instance information
                    // built by toInformation carries a null ecpm.
                    results[index] = WaterfallInstanceResult.Success(
                        information = item.toInformation(),
                        latency = latency,
                        subNetwork = info.networkName,
                        creativeId = info.creativeId,
                        ecpm = 0f,
                        mapping = NetworkMapping(InstanceMapping(item.network)),
                    )
                    val loadResult = body.toLoadResult(adRequest, adLifecycle, results)
                    return LoadableResult(loadable, loadResult).success()
                }
                is Either.Error -> {
                    XMediatorLogger.debug(Category.default) { "Instance ${item.id} (${item.network}) failed: ${outcome.error}" }
                    results[index] = WaterfallInstanceResult.Failure(item.toInformation(), latency, outcome.error.toInstanceError(), null)
                }
            }
        }
        // When the backend returns no items the loop never runs, and the result is a NoFill with
        // an empty instance list.
        return WaterfallError.NoFill(body.toLoadResult(adRequest, adLifecycle, results)).error()
    }

    /**
     * Nothing is kept per placement, so there is nothing to release.
     */
    override fun releaseAd(placementId: String) = Unit

    /** Creates the instance's adapter through its network and waits for its load to answer. */
    private suspend fun loadInstance(item: WaterfallItemDTO): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> {
        // A network class the provider cannot supply ends only this instance, with the provider's
        // error, and the waterfall moves on to the next one.
        val wrapper = when (val found = networkProvider.getWrapper(item.classname)) {
            is Either.Success -> found.value
            is Either.Error -> return found.error.error()
        }
        // A network still starting (the app loads as soon as the SDK is initialized) is waited for.
        if (!wrapper.isInitialized && !wrapper.awaitInitialization()) return AdapterLoadError.Initialization.error()
        // A client bid's instance renders with what the bid kept locally (e.g. the won request).
        val params = item.params + (item.params["local_params_id"] as? String)?.let { LocalParamsCache.params.remove(it) }.orEmpty()
        // The adapters get the app's current activity, as the bidders do (some load only with one).
        val activity = WeakReference<Activity>(DependencyContainer.activityProvider.provide())
        // Each AdType value is handled here. BANNER without a size fails with UnsupportedType
        // instead of creating an adapter.
        val created: Either<AdapterLoadError, Loadable> = when (adType) {
            AdType.INTERSTITIAL -> wrapper.network.createInterstitialAdapter(params, application, activity)
            AdType.REWARDED -> wrapper.network.createRewardedAdapter(params, application, activity)
            AdType.APP_OPEN -> wrapper.network.createAppOpenAdapter(params, application, activity)
            AdType.NATIVE -> wrapper.network.createNativeAdapter(params, application, activity)
            AdType.BANNER -> bannerSize?.let { wrapper.network.createBannerAdapter(it, params, application, activity) }
                ?: AdapterLoadError.UnsupportedType.error()
        }
        // If the adapter cannot be created, the instance fails without load ever being called.
        val loadable = when (created) {
            is Either.Success -> created.value
            is Either.Error -> return created.error.error()
        }
        // When instanceTimeoutMillis passes, withTimeoutOrNull cancels the suspended wait and
        // yields null, which is mapped to Timeout. The error branch below then detaches and
        // destroys the adapter.
        val answer = withTimeoutOrNull(instanceTimeoutMillis) {
            suspendCancellableCoroutine<Either<AdapterLoadError, AdapterLoadInfo>> { continuation ->
                loadable.loadListener = object : LoadableListener {
                    // The isActive check drops any answer that arrives after a timeout
                    // cancellation, and any second answer. Resuming an already resumed
                    // continuation would throw.
                    override fun onLoaded(info: AdapterLoadInfo) {
                        if (continuation.isActive) continuation.resume(info.success())
                    }

                    // The same guard applies here, so a failure reported after an earlier answer
                    // or after the timeout is ignored.
                    override fun onFailedToLoad(error: AdapterLoadError) {
                        if (continuation.isActive) continuation.resume(error.error())
                    }
                }
                // The listener is set before load, so an adapter that answers synchronously from
                // inside load() is still heard.
                loadable.load()
            }
        } ?: AdapterLoadError.Timeout.error()
        return when (answer) {
            is Either.Success -> Pair(loadable, answer.value).success()
            is Either.Error -> {
                // The listener is cleared before destroy so that late callbacks from the discarded
                // adapter reach no one.
                loadable.loadListener = null
                loadable.destroy()
                answer.error.error()
            }
        }
    }

    /**
     * Both name and adNetwork take the item's network value.
     */
    private fun WaterfallItemDTO.toInformation() =
        AdInstanceInformation(id = id, adNetwork = network, name = network, ecpm = null)

    /**
     * Each call creates a new result id. The response's refreshMillis becomes the refresh
     * interval, and the instance list is copied, so later changes to the mutable results list do
     * not reach this result.
     */
    private fun com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO.toLoadResult(
        adRequest: AdRequest,
        adLifecycle: AdLifecycle,
        results: List<WaterfallInstanceResult>,
    ) = InternalLoadResult(
        id = UUID.randomUUID().toString(),
        placementId = adRequest.placementId,
        waterfallId = waterfallId,
        instances = results.toList(),
        adLifecycle = adLifecycle,
        extras = emptyMap(),
        stats = emptyMap(),
        customProperties = adRequest.customProperties,
        notifyParams = null,
        adConfiguration = AdConfiguration(refreshInterval = refreshMillis),
        viewabilityConfiguration = null,
        adType = adType,
        waterfallInfo = WaterfallInfo(),
    )
}
