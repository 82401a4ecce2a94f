/*
 * Requests one client-side bid from a bidder network for a slot and turns the result into a
 * ClientBidOutcome. It first builds a ConsentConfiguration from the CMP-enriched consent
 * repository. It then asks the adapter factory for an adapter. A factory error ends the request at
 * once, with the timeout as its duration. A successful adapter has its getBids call timed, and its
 * response goes through toBidResult. That step caches the bid's local params under a fresh random
 * id and passes the id on inside the server params. Every log line is prefixed with uuid and the
 * instance's placement id, so the lines of one request can be grouped.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import android.app.Application
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBid
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidOutcome
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidderInfo
import com.drabenex.xmediator.core.infrastructure.repositories.LocalParamsCache
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import java.util.UUID

internal class PrebidBidder(
    val placementId: String,
    val cachingMediationNetworkWrapperProvider: CachingMediationNetworkWrapperProvider,
    private val bidderAdapterFactory: BidderAdapterFactory,
    private val cmpEnrichedConsentRepository: CmpEnrichedConsentRepository,
    val timeProvider: TimeProvider,
    val application: Application,
    private val uuid: String,
    val activityProvider: ActivityProvider,
) {

    suspend fun requestBid(
        network: ClientBidderNetwork,
        slot: BidSlot,
        instance: BidInstance,
        timeout: Long,
    ): ClientBidOutcome {
        // Consent is read on every call, so each bid request carries the current consent state.
        val consent = cmpEnrichedConsentRepository.consent()

        val configuration = ConsentConfiguration(
            consent.userConsent.hasUserConsent,
            consent.userConsent.doNotSell,
            consent.tcf,
            consent.userConsent.isChildDirected,
            null
        )

        // Adapter creation and bidding are separate steps: the factory can fail before any bid is
        // attempted, and getBids can fail afterwards.
        return when (val getBids = bidderAdapterFactory.request(network, slot, configuration)) {
            is Either.Error -> {
                XMediatorLogger.warning(Category.prebid) {
                    describeBidFailure(instance, getBids)
                }
                // No bid was attempted here, so the reported duration is the timeout value itself,
                // not a measured time.
                ClientBidOutcome(
                    ClientBidderInfo(instance.id, instance.name, slot),
                    error(AdapterLoadErrorMapper.toInstanceError(getBids.error)),
                    Duration(timeout)
                )
            }

            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { describeBidStart(instance) }
                XMediatorLogger.debug(Category.prebid) { describeInstance(instance) }
                // Only the getBids call is timed, so adapter creation and logging are excluded
                // from the measured interval.
                val getBidsStart = timeProvider.now()
                val bidsResult = getBids.value.getBids()
                val timeTakenToGetBids = Duration(timeProvider.now() - getBidsStart)
                val bidResult = toBidResult(instance, bidsResult)

                // The reported time is the measured getBids millis plus the timeout value. For
                // example, a measured 200 plus a timeout of 3000 gives Duration(3200).
                val fullBidTime = Duration(timeTakenToGetBids.millis + timeout)
                XMediatorLogger.info(Category.prebid) {
                    // The tracking name comes from a successful response; if getBids returned an
                    // error, the instance's name is used instead.
                    describeBidTiming(instance, fullBidTime, (bidsResult as? Either.Success)?.value?.trackName ?: instance.name)
                }

                // The outcome's info uses the same trackName fallback as the timing log, so the
                // log and the outcome report the same name.
                ClientBidOutcome(
                    ClientBidderInfo(
                        instance.id,
                        (bidsResult as? Either.Success)?.value?.trackName ?: instance.name,
                        slot
                    ),
                    bidResult,
                    fullBidTime
                )
            }
        }
    }

    private fun describeInstance(instance: BidInstance): String {
        return "($uuid) (pid:${instance.id}) $instance"
    }

    private fun describeBidStart(instance: BidInstance): String {
        return "($uuid) (pid:${instance.id}) Starting bidding with partner ${instance.name}"
    }

    private fun describeBidSuccess(
        instance: BidInstance,
        bid: Either<AdapterLoadError, BidderAdapterResponse>
    ): String {
        // The cast to Success holds because this is only called from the Success branch of
        // toBidResult.
        return "($uuid) (pid:${instance.id}) Success with CPM ${(bid as Either.Success).value.ecpm}"
    }

    private fun describeBidTiming(
        instance: BidInstance,
        fullBidTime: Duration,
        trackName: String,
    ): String {
        return "($uuid) (pid:${instance.id}) Bidding success in $fullBidTime ms with tracking name $trackName"
    }

    private fun describeBidFailure(
        instance: BidInstance, bid: Either<AdapterLoadError, *>
    ): String {
        // The cast to Error holds because this is only called from the Error branch of requestBid.
        return "($uuid) (pid:${instance.id}) $instance failed with error ${(bid as Either.Error).error}"
    }

    private fun describeBidError(
        instance: BidInstance,
        initError: InstanceError
    ): String {
        return "($uuid) (pid:${instance.id}) Failure with error $initError"
    }

    /**
     * Turns an adapter response into a bid or an instance error. On success it also stores the
     * response's local params in the shared LocalParamsCache as a side effect.
     */
    fun toBidResult(
        instance: BidInstance,
        result: Either<AdapterLoadError, BidderAdapterResponse>,
    ): Either<InstanceError, ClientBid> {
        return when (result) {
            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) {
                    describeBidSuccess(instance, result)
                }

                // Add a reference to this particular bid which data (e.g. localParams would be keyed by)
                val localParams = result.value.localParams
                // A new random UUID per bid keeps the cache entries of different bids, even for
                // the same instance, from overwriting each other.
                val localParamsId = UUID.randomUUID().toString()
                LocalParamsCache.params.put(localParamsId, localParams)

                // With Kotlin map plus, entries on the right win. A "local_params_id" key inside
                // the adapter's serverParams would therefore replace the generated id.
                val serverParams = mapOf(
                    "local_params_id" to localParamsId
                ) + result.value.serverParams

                success(
                    ClientBid(
                        result.value.ecpm,
                        serverParams
                    )
                )
            }

            is Either.Error -> {
                // Adapter errors are mapped to InstanceError with the same mapper that requestBid
                // uses when adapter creation fails.
                val error = AdapterLoadErrorMapper.toInstanceError(result.error)
                XMediatorLogger.info(Category.prebid) {
                    describeBidError(instance, error)
                }
                error(error)
            }
        }
    }

}
