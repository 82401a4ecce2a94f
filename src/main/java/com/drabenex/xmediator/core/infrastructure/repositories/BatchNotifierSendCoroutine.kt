/*
 * Converts one BatchRequest into the wire BatchRequestDTO and posts it through the repository's
 * eventsApi. A failed response becomes an exception, so callers see success or failure through a
 * single suspend call. Each event becomes an EventDto. Its header carries the user, device,
 * consent, lifetime-stats and notification data, and its payload is a waterfall or ad-opportunity
 * payload, chosen by the BatchPayload variant. Everything is read from the batch itself, except for
 * the ad lifecycle clock, which is read only when no open span was recorded.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.infrastructure.dto.AdEventDto
import com.drabenex.xmediator.core.infrastructure.dto.AdLifecycleDto
import com.drabenex.xmediator.core.infrastructure.dto.AdReadinessReportDto
import com.drabenex.xmediator.core.infrastructure.dto.AppMapper
import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.BehavioralStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDTO
import com.drabenex.xmediator.core.infrastructure.dto.DiscardedInstanceDto
import com.drabenex.xmediator.core.infrastructure.dto.EventDto
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.SessionEventDTO
import com.drabenex.xmediator.core.infrastructure.dto.ShowDetailsDto
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallDefaults
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.notification.NotificationConfigDTO
import com.drabenex.xmediator.core.infrastructure.dto.toResultDto
import com.drabenex.xmediator.core.infrastructure.dto.toSdkInfo

import kotlin.time.DurationUnit

/**
 * Holds the repository only to reach its eventsApi, and one batch to send.
 */
internal class BatchNotifierSendCoroutine(
    private val repository: BatchNotifierRepositoryDefault,
    private val batch: BatchRequest
) {

    /**
     * Builds the DTO and sends it in one step. A response that is missing or not successful is
     * turned into a generic Exception carrying the status code. Exceptions thrown by sendEvents
     * itself propagate unchanged.
     */
    suspend fun send() {
        val response = repository.eventsApi.sendEvents(batch.toDto())
        if (response?.isSuccessful != true) {
            throw Exception("Error sending batch. Request failed: code = ${response?.code()}")
        }
    }

    /**
     * Declared as a private extension inside the class, so the mapping is reachable only from
     * send. Batch-level app, SDK, behavioral stats, test and verbose values are mapped once, while
     * events are mapped one by one.
     */
    private fun BatchRequest.toDto(): BatchRequestDTO {
        return BatchRequestDTO(
            events = events.map { event ->
                val payload = when (val payload = event.payload) {
                    is BatchPayload.Waterfall -> AdEventDto.Waterfall(
                        placementId = payload.placementId,
                        lifecycleId = payload.result.adLifecycle.id,
                        waterfallId = payload.result.waterfallId,
                        waterfall = if (event.event in listOf(
                                TrackingEvent2.MatchedRequest,
                                TrackingEvent2.UnmatchedRequest
                            )
                        ) {
                            // Per-instance results are sent only for MatchedRequest and
                            // UnmatchedRequest events, and only instances that are
                            // TimedInstanceResult are kept. Every other event type sends null.
                            payload.result.instances
                                .filterIsInstance<WaterfallInstanceResult.TimedInstanceResult>()
                                .map { it.toResultDto() }
                        } else {
                            null
                        },
                        waterfallPosition = payload.winner.let { winningInstance ->
                            if (winningInstance == null) {
                                // The position is filled only when there is no winning instance,
                                // so a won waterfall never reports one.
                                payload.result.firstSuccessPosition
                            } else {
                                null
                            }
                        },
                        winningInstance = payload.winner.let { winningInstance ->
                            val instance = winningInstance ?: payload.result.firstSuccess
                            // Prefers the winning instance and falls back to the waterfall's first
                            // success. If both are null, the winning instance is null.
                            instance?.toResultDto()
                        },
                        waterfallResultType = WaterfallDefaults.label,
                        extraInstances = WaterfallDefaults.instanceResults,
                        extraInstanceType = WaterfallDefaults.description,
                        discardedCachedInstances = payload.discardedCachedInstances?.map {
                            // A null list stays null rather than becoming empty.
                            DiscardedInstanceDto(
                                it.id,
                                it.lossEcpm,
                                it.notifyParams
                            )
                        },
                        waterfallInfoDto = WaterfallInfoDto(payload.result.waterfallInfo.cacheInfo),
                        customEventProperties = payload.result.customProperties.getAll().let {
                            // Adds app_ad_space only when adSpace is set. Because it is on the
                            // right of +, it replaces any custom property with the same key. For
                            // example, {"a":"1"} with adSpace "home" becomes
                            // {"a":"1","app_ad_space":"home"}.
                            payload.trackingDetails?.adSpace?.let { adSpace ->
                                it + mapOf("app_ad_space" to adSpace)
                            } ?: it
                        },
                        type = payload.adType.value,
                        stats = payload.statsReport,
                        notifyParams = payload.result.notifyParams.orEmpty(),
                        showDetails = payload.showDetails?.run {
                            // showDetails is null whenever the payload has none, and errorReason
                            // is null whenever showError is null.
                            ShowDetailsDto(
                                closeForced = closeForced,
                                showDelay = showDelay,
                                timeToShow = timeToShow,
                                timeToClose = timeToClose,
                                errorReason = showError?.run {
                                    // Fixed errors map to fixed strings. Capped appends the rule
                                    // id, so ruleId "r7" yields "capped_r7".
                                    when (showError) {
                                        ShowError.AlreadyUsed -> "already_used"
                                        ShowError.Loading -> "loading"
                                        ShowError.NoLongerAvailable -> "no_longer_available"
                                        ShowError.NotRequested -> "not_requested"
                                        is ShowError.Capped -> "capped_" + showError.ruleId
                                        is ShowError.ShowFailed -> {
                                            // ShowFailed appends a suffix to show_failed_ built
                                            // from whichever of adapterCode and errorName are
                                            // present.
                                            val sb = StringBuilder("show_failed_")
                                            val adapterCode = showError.adapterCode
                                            val errorName = showError.errorName
                                            sb.append(
                                                when {
                                                    // Both present joins them with an underscore:
                                                    // adapterCode 3 and errorName "timeout" give
                                                    // "show_failed_3_timeout". Only the code gives
                                                    // "show_failed_3", only the name gives
                                                    // "show_failed_timeout", and neither gives the
                                                    // literal "show_failed_null".
                                                    adapterCode != null && errorName != null -> {
                                                        "$adapterCode" + "_" + errorName
                                                    }
                                                    adapterCode != null -> {
                                                        adapterCode.toString()
                                                    }
                                                    errorName != null -> {
                                                        errorName
                                                    }
                                                    else -> "null"
                                                }
                                            )
                                            sb.toString()
                                        }
                                    }
                                },
                                creativeType = creativeType
                            )
                        },
                        lifecycleScope = payload.showDetails?.timeToLoad.let {
                            // let is called on the nullable timeToLoad, so the pair is always
                            // built. In the block below, first is the possibly null timeToLoad and
                            // second is the lifecycle.
                            it to payload.result.adLifecycle
                        }.run {
                            val adLifecycle = second
                            // openSpanInMs uses the span frozen when the payload was built
                            // (estimatedFloorPrice) when present. Otherwise it is computed live as
                            // now minus startTime, so a lifecycle started at 1000 and read at 1750
                            // reports 750. eventDate is taken from the lifecycle's index.
                            AdLifecycleDto(
                                adReadinessReport = payload.readinessReport?.run {
                                    // Load times are Durations truncated to whole milliseconds, so
                                    // 1.9 ms becomes 1. A missing time stays null.
                                    AdReadinessReportDto(
                                        readinessMarkTime = readinessMarkTime,
                                        waterfallStatus = waterfallStatus,
                                        waterfallPlacement = waterfallPlacement,
                                        firstLoadTime = firstLoadTime?.inWholeMilliseconds,
                                        lastLoadTime = lastLoadTime?.inWholeMilliseconds
                                    )
                                },
                                timeToLoad = first,
                                openSpanInMs = adLifecycle.estimatedFloorPrice
                                    ?: (adLifecycle.timeProvider.now() - adLifecycle.startTime),
                                eventDate = adLifecycle.index
                            )
                        },
                        swapped = payload.result.swapped
                    )
                    is BatchPayload.AdAddedInfo -> AdEventDto.AdOpportunity(
                        type = payload.adType.value,
                        adSpace = payload.adSpace,
                        isReady = payload.fillAvailable,
                        isCapped = payload.cappingApplied,
                        placementsReady = payload.waterfall.toSet(),
                        activeRuleIds = payload.filteredOutNetworks.toSet()
                    )
                }
                // The header gives each event's age at the batch timestamp, so timestamp 10000
                // and an event at 9750 give 250. A blank or null userId is sent as null.
                // installDate milliseconds are integer-divided by 1000 into seconds.
                EventDto(
                    event = SessionEventDTO(
                        id = event.id,
                        name = event.event.name,
                        elapsedMs = timestamp - event.timestamp,
                        sessionId = event.sessionId,
                        userProperties = UserPropertiesDto(
                            clientUserId = event.userProperties.userId.takeUnless { it.isNullOrBlank() },
                            installDate = event.userProperties.installDate?.time?.div(1000),
                            purchaseNumber = event.userProperties.purchaseSummary?.numberOfPurchases,
                            purchaseAmount = event.userProperties.purchaseSummary?.totalAmountSpent,
                            purchaseCurrency = event.userProperties.purchaseSummary?.currencyCode,
                            customUserProperties = event.userProperties.customProperties.getAll()
                        ),
                        device = DeviceDTO.Factory.create(event.device),
                        consentInformation = ConsentDto.Factory.create(event.consent),
                        lts = event.lts.lifetimeStatsReport.run {
                            // Activity durations are truncated to whole seconds, so 90.9 s becomes
                            // 90. ecpms keys are replaced by their value property, and a null map
                            // stays null.
                            LifetimeStatsDto(
                                timeSinceFirstActivity = timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                                timeSinceLastActivity = timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                                sessionCount = sessionCount,
                                firstEcpms = firstEcpms?.mapKeys { it.key.value }
                            )
                        },
                        sns = NotificationConfigDTO.Factory.create(event.sns)
                    ),
                    payload = payload
                )
            },
            app = AppMapper.toApp(appDetails),
            sdk = appDetails.toSdkInfo(),
            behavioralStatsReportTimeSeries = BehavioralStatsDto.Factory.fromStats(behavioralStatsReportTimeSeries),
            test = test,
            verbose = verbose
        )
    }

}
