/*
 * Resolves server-side bidding parameters for a list of bid instances, one concurrent coroutine
 * per instance. Each instance first goes through fetchServerBid, which gets a network wrapper for
 * its placement, initializes it and keeps it only if it wraps a ServerBidderNetwork.
 * resolveBidResult then builds a server bidder adapter and asks it for server params. Every path
 * ends in a ServerBidResult holding either a ServerBid or a mapped InstanceError, plus a duration
 * that adds initialization time to param retrieval time. A per-bidder timeout bounds the whole
 * chain, and the uuid tags every log line.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import android.app.Application
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderIdentifier
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBid
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidResult
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.ServerBidCandidate
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference

internal class ServerBidResolver(
    private val cachingMediationNetworkWrapperProvider: CachingMediationNetworkWrapperProvider,
    private val timeProvider: TimeProvider,
    private val application: Application,
    private val uuid: String,
    private val serverBidderAdapterFactory: ServerBidderAdapterFactory,
    private val activityProvider: ActivityProvider,
) {

    /**
     * Starts one async child per config inside coroutineScope, and awaitAll returns results in
     * input order. An empty list yields an empty list. An exception thrown in any child cancels
     * the other children and propagates to the caller.
     */
    internal suspend fun getServerBidResult(
        bidderConfigs: List<BidInstance>
    ): List<ServerBidResult> = coroutineScope {
        bidderConfigs
            .map { bidConfig ->
                async {
                    // Read at each call, so a change in the repository applies to the next bidders
                    // started.
                    val timeout = InitializationRepository.initializationTimeouts.auctionTimeout
                    // Covers both network initialization and param retrieval. If they do not
                    // finish in time, this returns null and the elvis branch below builds the
                    // Timeout result.
                    withTimeoutOrNull(timeout) {
                        val candidate = fetchServerBid(bidConfig)
                        // A null candidate means the provider failed or the wrapped network is not
                        // a ServerBidderNetwork. Both cases are reported as InvalidClassname with
                        // zero duration, so any initialization time already spent is not counted.
                        if (candidate != null) {
                            resolveBidResult(candidate)
                        } else {
                            ServerBidResult(BidderIdentifier(bidConfig.id, bidConfig.name), AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.InvalidClassname).error(), Duration.ZERO)
                        }
                    } ?: ServerBidResult(
                        // No result within the server bid timeout
                        BidderIdentifier(bidConfig.id, bidConfig.name),
                        AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.Timeout).error(),
                        Duration(timeout)
                    )
                }
            }
            .awaitAll()
    }

    /**
     * Creates the adapter for the candidate's network. If adapter creation fails, the result is
     * InvalidConfiguration, and its duration holds only the initialization time measured in
     * fetchServerBid.
     */
    suspend fun resolveBidResult(bidCandidate: ServerBidCandidate): ServerBidResult =
        when (val adapterResult = serverBidderAdapterFactory.create(bidCandidate.network)) {
            is Either.Error -> {
                ServerBidResult(
                    BidderIdentifier(bidCandidate.instance.id, bidCandidate.instance.name),
                    AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.InvalidConfiguration).error(),
                    Duration(bidCandidate.paramsMillis),
                )
            }
            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { startingParamsMessage(bidCandidate.instance) }
                XMediatorLogger.debug(Category.prebid) { configMessage(bidCandidate.instance) }

                // Only the getServerParams call is timed here. The initialization time arrives
                // already measured in bidCandidate.paramsMillis.
                val paramsStart = timeProvider.now()
                val responseResponse = adapterResult.value.getServerParams()
                val paramsEnd = Duration(timeProvider.now() - paramsStart)
                XMediatorLogger.info(Category.prebid) { paramsResolvedMessage(bidCandidate.instance, paramsEnd) }

                // Converts the adapter response into Either<InstanceError, ServerBid>, and logs
                // success or failure at info level.
                val serverBidParams = resolveServerParams(bidCandidate.instance, responseResponse)

                val result = ServerBidResult(
                    bidderIdentifier = BidderIdentifier(bidCandidate.instance.id, bidCandidate.instance.name),
                    result = when (serverBidParams) {
                        is Either.Error -> {
                            // An error is logged twice: once at info level in resolveServerParams,
                            // and again here as a warning that includes the candidate.
                            XMediatorLogger.warning(Category.prebid) { bidParamsFailureMessage(bidCandidate, serverBidParams.error) }
                            Either.Error(serverBidParams.error)
                        }
                        is Either.Success -> serverBidParams.value.success()
                    },
                    duration = Duration(bidCandidate.paramsMillis + paramsEnd.millis)
                )

                result
            }
        }

    /**
     * On success, wraps the adapter's serverParams unchanged in a ServerBid. On failure, maps the
     * AdapterLoadError to an InstanceError through AdapterLoadErrorMapper.
     */
    private fun resolveServerParams(
        bidInstance: BidInstance,
        response: Either<AdapterLoadError, ServerBidderAdapterResponse>
    ): Either<InstanceError, ServerBid> {
        return when (response) {
            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { successMessage(bidInstance) }
                XMediatorLogger.debug(Category.prebid) { successParamsMessage(bidInstance, response) }
                ServerBid(response.value.params).success()
            }
            is Either.Error -> {
                val error = AdapterLoadErrorMapper.toInstanceError(response.error)
                XMediatorLogger.info(Category.prebid) { failureMessage(bidInstance, error) }
                error.error()
            }
        }
    }

    /**
     * Each message starts with the resolver uuid and the instance id, so lines from bidders
     * running at the same time can be told apart.
     */
    private fun startingParamsMessage(bidInstance: BidInstance): String =
        "($uuid) (pid:${bidInstance.id}) Starting retrieving server bidding params with partner ${bidInstance.name}"

    private fun configMessage(bidInstance: BidInstance): String =
        "($uuid) (pid:${bidInstance.id}) $bidInstance"

    private fun paramsResolvedMessage(bidInstance: BidInstance, paramsEnd: Duration): String {
        return "($uuid) (pid:${bidInstance.id}) took $paramsEnd ms to resolve params"
    }

    private fun bidParamsFailureMessage(
        bidCandidate: ServerBidCandidate,
        error: InstanceError
    ): String = "($uuid) (pid:${bidCandidate.instance.id}) Failed to get server bid params. Error: $error"

    private fun successMessage(bidInstance: BidInstance): String =
        "($uuid) (pid:${bidInstance.id}) ${bidInstance.name}: Success getting bid params"

    /**
     * Writes the raw server params to the debug log.
     */
    private fun successParamsMessage(bidInstance: BidInstance, response: Either.Success<AdapterLoadError, ServerBidderAdapterResponse>): String =
        "($uuid) (pid:${bidInstance.id}) ${bidInstance.name}: Success with params: ${response.value.params}"

    private fun failureMessage(bidInstance: BidInstance, error: InstanceError): String =
        "($uuid) (pid:${bidInstance.id}) ${bidInstance.name}: Failure with error $error"

    /**
     * Returns null when the provider fails or when the wrapped network is not a
     * ServerBidderNetwork. Otherwise returns a candidate carrying the initialization time in
     * milliseconds.
     */
    private suspend fun fetchServerBid(bidConfig: BidInstance): ServerBidCandidate? {
        val network = cachingMediationNetworkWrapperProvider.getWrapper(bidConfig)

        // A provider error yields null here, and the elvis below returns early. As a result, the
        // cast further down only ever sees a Success.
        val networkInitializationDuration: Long = when (network) {
            is Either.Error -> null
            is Either.Success -> {
                // Times only the initialize call, which must finish before the network is
                // inspected.
                val paramsStart = timeProvider.now()
                network.value.initIfRequired(
                    bidConfig.params,
                    application,
                    WeakReference(activityProvider.provide())
                )
                Duration(timeProvider.now() - paramsStart).millis
            }
        } ?: return null

        // Any other network type yields null, which getServerBidResult reports as
        // InvalidClassname.
        return when (val serverBidderNetwork = (network as Either.Success).value.network) {
            is ServerBidderNetwork -> ServerBidCandidate(bidConfig, serverBidderNetwork, networkInitializationDuration)
            else -> null
        }
    }
}
