/*
 * Loads one native ad for a placement: asks the backend for the placement's waterfall, then tries
 * its instances in order, each through the network the core created from the instance's class
 * name, until one fills. The result lists every instance: the one that filled, those that failed
 * before it and those left unused after it.
 */
package com.drabenex.xmediator.core.domain.native_

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceMapping
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdInstanceInformation
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallItemDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A native ad that filled: the result of its waterfall and the adapter holding the ad.
 */
internal class LoadedAd(val result: InternalLoadResult, val adapter: NativeAdapter)

internal class NativeAdLoader(
    private val placementId: String,
    private val application: Application,
    private val waterfallApi: WaterfallApi,
    private val networkProvider: CachingMediationNetworkWrapperProvider,
    private val dispatchers: CoroutineDispatchers,
    private val adTypeLogger: AdTypeLogger,
) {
    suspend fun load(customProperties: CustomProperties): Either<WaterfallError, LoadedAd> {
        val lifecycle = AdLifecycle(UUID.randomUUID().toString())
        val response = try {
            withContext(dispatchers.lazyIo.value) {
                waterfallApi.fetchWaterfall(
                    WaterfallRequestDTO(placementId, AdType.NATIVE.value, customProperties.getAll()),
                    placementId,
                    AdType.NATIVE.value,
                )
            }
        } catch (exception: SocketTimeoutException) {
            return WaterfallError.RequestFailed(HttpError.SocketTimeout).error()
        } catch (exception: Exception) {
            return WaterfallError.RequestFailed(HttpError.Unexpected(exception.toString())).error()
        }
        val waterfall = response.body()
        if (!response.isSuccessful || waterfall == null) {
            return WaterfallError.RequestFailed(HttpError.Unexpected("HTTP ${response.code()}")).error()
        }
        adTypeLogger.log(Level.INFO) { "(lid:${lifecycle.id}) Waterfall ${waterfall.waterfallId} with ${waterfall.items.size} instances" }

        val results = mutableListOf<WaterfallInstanceResult>()
        var filled: Pair<NativeAdapter, AdapterLoadInfo>? = null
        for (item in waterfall.items) {
            if (filled != null) {
                results += WaterfallInstanceResult.Unused(item.information())
                continue
            }
            val start = System.currentTimeMillis()
            when (val instance = loadInstance(item)) {
                is Either.Success -> {
                    filled = instance.value
                    results += WaterfallInstanceResult.Success(
                        information = item.information(),
                        latency = (System.currentTimeMillis() - start).milliseconds,
                        subNetwork = instance.value.second.networkName,
                        creativeId = instance.value.second.creativeId,
                        ecpm = 0f,
                        mapping = NetworkMapping(InstanceMapping(MEDIATION_NAME)),
                    )
                }
                is Either.Error -> {
                    adTypeLogger.log(Level.DEBUG) { "(lid:${lifecycle.id}) Instance ${item.id} failed: ${instance.error}" }
                    results += WaterfallInstanceResult.Failure(
                        information = item.information(),
                        latency = (System.currentTimeMillis() - start).milliseconds,
                        error = instance.error,
                        responseLatency = null,
                    )
                }
            }
        }
        val result = InternalLoadResult(
            id = UUID.randomUUID().toString(),
            placementId = placementId,
            waterfallId = waterfall.waterfallId,
            instances = results,
            adLifecycle = lifecycle,
            extras = filled?.second?.extras ?: emptyMap(),
            stats = emptyMap(),
            customProperties = customProperties,
            notifyParams = null,
            adConfiguration = AdConfiguration(),
            viewabilityConfiguration = null,
            adType = AdType.NATIVE,
            waterfallInfo = WaterfallInfo(),
        )
        return filled?.let { LoadedAd(result, it.first).success() } ?: WaterfallError.NoFill(result).error()
    }

    private suspend fun loadInstance(item: WaterfallItemDTO): Either<InstanceError, Pair<NativeAdapter, AdapterLoadInfo>> {
        val wrapper = when (val found = networkProvider.getWrapper(item.classname)) {
            is Either.Success -> found.value
            is Either.Error -> return found.error.toInstanceError().error()
        }
        if (!wrapper.isInitialized) return AdapterLoadError.Initialization.toInstanceError().error()
        return withContext(dispatchers.lazyMain.value) {
            val adapter = when (
                val created = wrapper.network.createNativeAdapter(item.params, application, WeakReference<Activity>(null))
            ) {
                is Either.Success -> created.value
                is Either.Error -> return@withContext created.error.toInstanceError().error()
            }
            val outcome = withTimeoutOrNull(LOAD_TIMEOUT_MILLIS) {
                suspendCancellableCoroutine<Either<AdapterLoadError, AdapterLoadInfo>> { continuation ->
                    adapter.loadListener = object : LoadableListener {
                        override fun onLoaded(info: AdapterLoadInfo) {
                            if (continuation.isActive) continuation.resume(info.success())
                        }

                        override fun onFailedToLoad(error: AdapterLoadError) {
                            if (continuation.isActive) continuation.resume(error.error())
                        }
                    }
                    adapter.load()
                }
            }
            when (outcome) {
                is Either.Success -> (adapter to outcome.value).success()
                is Either.Error -> {
                    adapter.destroy()
                    outcome.error.toInstanceError().error()
                }
                null -> {
                    adapter.destroy()
                    InstanceError.Timeout.error()
                }
            }
        }
    }

    private fun WaterfallItemDTO.information() = AdInstanceInformation(id, network, network, null)

    private companion object {
        const val MEDIATION_NAME = "XMediator"
        const val LOAD_TIMEOUT_MILLIS = 30_000L
    }
}
