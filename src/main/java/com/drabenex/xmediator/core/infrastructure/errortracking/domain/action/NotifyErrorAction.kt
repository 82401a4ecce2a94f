/*
 * Turns one ErrorEvent into an ErrorReportRequest and posts it through errorReportApi. Most of the
 * request is not taken from the event: the current app, SDK, app status, user properties, device,
 * consent and lifetime stats snapshots all come from the SendErrors dependencies at the moment
 * invoke runs. Only the error body and the AB tests come from the event. When the retry toggle is
 * on, the send is wrapped in sendErrors.retry; otherwise it is attempted once.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action

import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.infrastructure.dto.AbTestDto
import com.drabenex.xmediator.core.infrastructure.dto.AppStatusDto
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDTO
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.toApp
import com.drabenex.xmediator.core.infrastructure.dto.toSdkInfo
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorDto
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportRequest
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.time.DurationUnit

class NotifyErrorAction(
    private val sendErrors: SendErrors,
    private val errorReport: ErrorEvent
) {

    /**
     * Because invoke uses run, the value of the final if expression, whichever send branch ran, is
     * what invoke returns.
     */
    suspend operator fun invoke() = run {
        // The request's sessionId is InitializationRepository.placementId, read when the report is
        // built.
        val sessionId = InitializationRepository.placementId
        val app = sendErrors.app.toApp()
        val sdkInfo = sendErrors.app.toSdkInfo()
        val appStatus = sendErrors.appStatusProvider.get()
        val appStatusDto = AppStatusDto(
            appStatus.status,
            appStatus.tags,
            appStatus.primaryLevel,
            appStatus.secondaryLevel,
            appStatus.tertiaryLevel,
            appStatus.details
        )
        val properties = sendErrors.userSettings.userProperties
        // A blank userId is sent as null, and installDate is converted from milliseconds to
        // seconds, so 1700000000123 becomes 1700000000.
        val userProperties = UserPropertiesDto(
            properties.userId?.takeIf { it.isNotBlank() },
            properties.installDate?.let { it.time / 1000 },
            properties.purchaseSummary?.numberOfPurchases,
            properties.purchaseSummary?.totalAmountSpent,
            properties.purchaseSummary?.currencyCode,
            properties.customProperties.getAll()
        )
        val deviceDTO = DeviceDTO.create(sendErrors.deviceInfoProvider.get())
        // The trace is stored as one pipe-joined string and split back into a list, so "a|b|c"
        // becomes ["a","b","c"]. A null trace becomes an empty list, and null tags become an empty
        // set.
        val error = ErrorDto(
            errorReport.timestamp,
            errorReport.type,
            errorReport.message,
            errorReport.code,
            errorReport.details,
            errorReport.trace?.split("|") ?: emptyList(),
            errorReport.tags ?: emptySet()
        )
        val consentDto = ConsentDto.create(sendErrors.consentRepository.get())
        val lifetimeStatsReport =
            sendErrors.trackingEvents.get(GlobalStatsReport.Type.SDK_EVENT).lifetimeStatsReport
        // Durations are sent as whole seconds, and ad-type map keys are replaced by each key's
        // value property.
        val lifetimeStatsDto = LifetimeStatsDto(
            lifetimeStatsReport.totalTime.toLong(DurationUnit.SECONDS),
            lifetimeStatsReport.sessionTime.toLong(DurationUnit.SECONDS),
            lifetimeStatsReport.count,
            lifetimeStatsReport.valuesByAdType?.mapKeys { it.key.value }
        )
        // A null abTests stays null in the request instead of becoming an empty list.
        val abTestDtos = errorReport.abTests?.map { abTest ->
            AbTestDto(abTest.id, abTest.name, abTest.group, abTest.variant)
        }

        val errorReportRequest = ErrorReportRequest(
            sessionId = sessionId,
            app = app,
            sdkInfo = sdkInfo,
            appStatus = appStatusDto,
            userProperties = userProperties,
            isTest = sendErrors.isTest,
            isVerbose = sendErrors.isVerbose,
            device = deviceDTO,
            error = error,
            consent = consentDto,
            lifetimeStats = lifetimeStatsDto,
            abTests = abTestDtos
        )

        // Both branches build the request the same way; the toggle only decides whether the API
        // call goes through sendErrors.retry with the fixed arguments shown.
        if (XMediatorToggles.isSendReportsRetryEnabled()) {
            sendErrors.retry(3, 1000L, 6000L, 5.0) {
                sendErrors.errorReportApi.sendErrorReport(errorReportRequest)
            }
        } else {
            sendErrors.errorReportApi.sendErrorReport(errorReportRequest)
        }
    }
}
