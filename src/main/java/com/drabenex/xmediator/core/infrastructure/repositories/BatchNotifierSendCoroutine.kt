/*
 * Converts one BatchRequest into the wire BatchRequestDto and posts it through the repository's
 * eventsApi. A failed response becomes an exception, so callers see success or failure through a
 * single suspend call. Each event becomes a SessionEventDto. Its header carries the user, device,
 * consent, lifetime-stats and notification data, and its payload is a waterfall or stats payload,
 * chosen by the BatchPayload variant. Everything is read from the batch itself, except for the ad
 * lifecycle clock, which is read only when no open span was recorded.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.tracking.EventType
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.infrastructure.dto.AdLifecycleDto
import com.drabenex.xmediator.core.infrastructure.dto.AdReadinessReportDto
import com.drabenex.xmediator.core.infrastructure.dto.AppMapper
import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.BehavioralStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDTO
import com.drabenex.xmediator.core.infrastructure.dto.DiscardedCachedInstanceDto
import com.drabenex.xmediator.core.infrastructure.dto.EventHeaderDto
import com.drabenex.xmediator.core.infrastructure.dto.EventPayload
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.SessionEventDto
import com.drabenex.xmediator.core.infrastructure.dto.ShowDataDto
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
private class BatchNotifierSendCoroutine(
    private val repository: BatchNotifierRepositoryDefault,
    private val batch: BatchRequest
) {

    /**
     * Builds the DTO and sends it in one step. A response that is not successful is turned into a
     * generic Exception carrying the status code. Exceptions thrown by sendEvents itself propagate
     * unchanged.
     */
    suspend fun send() {
        val response = repository.eventsApi.sendEvents(batch.toDto())
        if (!response.isSuccessful) {
            throw Exception("Error sending batch. Request failed: code = ${response.code()}")
        }
    }

    /**
     * Declared as a private extension inside the class, so the mapping is reachable only from
     * send. Batch-level app, SDK, behavioral stats, test and verbose values are mapped once, while
     * events are mapped one by one.
     */
    private fun BatchRequest.toDto(): BatchRequestDto {
        return BatchRequestDto(
            events = events.map { event ->
                val payload = when (val payload = event.payload) {
                    is BatchPayload.Waterfall -> EventPayload.WaterfallEventPayload(
                        placementId = payload.placementId,
                        adSpace = payload.waterfall.adLifecycle.id,
                        waterfallId = payload.waterfall.waterfallId,
                        errors = if (event.type in listOf(
                                EventType.MatchedRequest,
                                EventType.UnmatchedRequest
                            )
                        ) {
                            // Per-instance errors are sent only for MatchedRequest and
                            // UnmatchedRequest events, and only instances that are
                            // TimedInstanceResult are kept. Every other event type sends null.
                            payload.waterfall.instances
                                .filterIsInstance<WaterfallInstanceResult.TimedInstanceResult>()
                                .map { it.toResultDto() }
                        } else {
                            null
                        },
                        errorPosition = payload.winningInstance.let { winningInstance ->
                            if (winningInstance == null) {
                                // errorPosition is filled only when there is no winning instance,
                                // so a won waterfall never reports one.
                                payload.waterfall.firstSuccessPosition
                            } else {
                                null
                            }
                        },
                        firstError = payload.winningInstance.let { winningInstance ->
                            val instance = winningInstance ?: payload.waterfall.firstSuccess
                            // Prefers the winning instance and falls back to the waterfall's first
                            // success. If both are null, firstError is null.
                            instance?.toResultDto()
                        },
                        label = WaterfallDefaults.label,
                        instanceResults = WaterfallDefaults.instanceResults,
                        description = WaterfallDefaults.description,
                        discardedCachedInstances = payload.discardedCachedInstances?.map {
                            // Arguments are positional, so their order must match the
                            // DiscardedCachedInstanceDto constructor. A null list stays null
                            // rather than becoming empty.
                            DiscardedCachedInstanceDto(
                                it.instanceId,
                                it.lossEcpm,
                                it.notifyParams
                            )
                        },
                        waterfallInfo = WaterfallInfoDto(payload.waterfall.waterfallInfo.id),
                        customProperties = payload.waterfall.customProperties.all.let {
                            // Adds app_ad_space only when adSpace is set. Because it is on the
                            // right of +, it replaces any custom property with the same key. For
                            // example, {"a":"1"} with adSpace "home" becomes
                            // {"a":"1","app_ad_space":"home"}.
                            payload.adSpace?.let { adSpace ->
                                it + mapOf("app_ad_space" to adSpace)
                            } ?: it
                        },
                        adFormat = payload.adType.value,
                        extras = payload.extras,
                        waterfallNotifyParams = payload.waterfall.notifyParams.orEmpty(),
                        showData = payload.showDetails?.run {
                            // showData is null whenever showDetails is absent, and errorReason is
                            // null whenever showError is null.
                            ShowDataDto(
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
                        adLifecycle = payload.showDetails?.timeToLoad.let {
                            // let is called on the nullable timeToLoad, so the pair is always
                            // built. In the block below, first is the possibly null timeToLoad and
                            // second is the lifecycle.
                            it to payload.waterfall.adLifecycle
                        }.run {
                            val adLifecycle = second
                            // openSpanInMs uses the recorded openSpanMs when present. Otherwise it
                            // is computed live as clock.now() minus createdAt, so a lifecycle
                            // created at 1000 and read at 1750 reports 750. eventDate is taken
                            // from the lifecycle's index.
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
                                openSpanInMs = adLifecycle.openSpanMs
                                    ?: adLifecycle.clock.now() - adLifecycle.createdAt,
                                eventDate = adLifecycle.index
                            )
                        },
                        swapped = payload.waterfall.swapped
                    )
                    is BatchPayload.Stats -> EventPayload.StatsEventPayload(
                        adFormat = payload.adType.value,
                        placementId = payload.placementId,
                        swapped = payload.swapped,
                        adFormatCapped = payload.isCapped,
                        placementsReady = payload.placementsReady,
                        activePlacementRules = payload.activeRuleIds
                    )
                }
                // The header back-dates each event from the batch timestamp by its elapsedMs, so
                // timestamp 10000 with elapsedMs 250 gives 9750. A blank or null userId is sent as
                // null. installDate milliseconds are integer-divided by 1000 into seconds.
                SessionEventDto(
                    event = EventHeaderDto(
                        id = event.id,
                        name = event.type.id,
                        timestamp = timestamp - event.elapsedMs,
                        sessionId = event.sessionId,
                        userProperties = UserPropertiesDto(
                            userId = event.userProperties.userId.takeUnless { it.isNullOrBlank() },
                            installDate = event.userProperties.installDate?.time?.div(1000),
                            iapTxCount = event.userProperties.purchaseSummary?.numberOfPurchases,
                            iapValue = event.userProperties.purchaseSummary?.totalAmountSpent,
                            iapCurrency = event.userProperties.purchaseSummary?.currencyCode,
                            customProperties = event.userProperties.customProperties.all
                        ),
                        device = DeviceDTO.Factory.create(event.device),
                        consent = ConsentDto.Factory.create(event.consent),
                        ltsReport = event.lts.lifetimeStatsReport.run {
                            // Activity durations are truncated to whole seconds, so 90.9 s becomes
                            // 90. ecpms keys are replaced by their value property, and a null map
                            // stays null.
                            LifetimeStatsDto(
                                timeSinceFirstActivity = timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                                timeSinceLastActivity = timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                                sessionCount = sessionCount,
                                ecpms = firstEcpms?.mapKeys { it.key.value }
                            )
                        },
                        sns = NotificationConfigDTO.Factory.create(event.sns)
                    ),
                    payload = payload
                )
            },
            appDetails = AppMapper.map(appDetails),
            sdkDetails = appDetails.toSdkInfo(),
            behavioralStats = BehavioralStatsDto.Factory.fromStats(behavioralStats),
            test = test,
            debug = verbose
        )
    }

}
