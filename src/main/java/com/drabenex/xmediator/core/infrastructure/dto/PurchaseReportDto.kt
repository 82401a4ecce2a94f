/*
 * Builds the JSON body reported for an in-app purchase: Factory.create takes one PurchaseRecord
 * and gathers the event, session, app and SDK info, device, consent, user properties, lifetime
 * stats and A/B tests into one object. Each part comes from its own mapper or DTO factory, and
 * times are turned into whole seconds.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRecord
import com.drabenex.xmediator.core.domain.tracking.LifetimeStatsReport
import com.google.gson.annotations.SerializedName

internal class PurchaseReportDto(
    @SerializedName("purchase")
    private val purchase: PurchaseEventDTO,
    @SerializedName("session_id")
    private val sessionId: String,
    @SerializedName("app")
    private val app: AppDto,
    @SerializedName("sdk")
    private val sdk: SdkInfoDTO,
    @SerializedName("test")
    private val test: Boolean,
    @SerializedName("verbose")
    private val verbose: Boolean,
    @SerializedName("device")
    private val device: DeviceDTO?,
    @SerializedName("consent")
    private val consent: ConsentDto,
    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,
    @SerializedName("lts")
    private val lts: LifetimeStatsDto?,
    @SerializedName("ab_tests")
    private val abTests: List<AbTestDto>?,
) {
    object Factory {

        fun create(purchaseRequest: PurchaseRecord): PurchaseReportDto {
            val purchase = purchaseRequest.purchase
            // The event keeps the purchase's own session id, which is separate from the
            // report-level session_id taken from the record below.
            val purchaseEvent = PurchaseEventDTO(
                id = purchase.id,
                sessionId = purchase.sessionId,
                // milliseconds to seconds
                eventTimestamp = purchase.date / 1000,
                amount = purchase.amount,
                currency = purchase.currency,
                sku = purchase.sku,
                name = purchase.name
            )
            val sessionId = purchaseRequest.sessionId
            val app = AppMapper.toApp(purchaseRequest.appDetails)
            val sdk = purchaseRequest.appDetails.toSdkInfo()
            val test = purchaseRequest.test
            val verbose = purchaseRequest.verbose
            val device = DeviceDTO.Factory.create(purchaseRequest.device)
            val consent = ConsentDto.Factory.create(purchaseRequest.consent)
            // Inside this block, userId, installDate, purchaseSummary and customProperties refer
            // to the record's user properties.
            with(purchaseRequest.userProperties) {
                // A null or blank user id is sent as null rather than as an empty string; with no
                // purchase summary, all three purchase fields are null together.
                val userPropertiesDto = UserPropertiesDto(
                    clientUserId = userId.takeIf { !it.isNullOrBlank() },
                    // milliseconds to seconds
                    installDate = installDate?.let { it.time / 1000 },
                    purchaseNumber = purchaseSummary?.numberOfPurchases,
                    purchaseAmount = purchaseSummary?.totalAmountSpent,
                    purchaseCurrency = purchaseSummary?.currencyCode,
                    customUserProperties = customProperties.getAll()
                )

                val lifetimeStatsReport: LifetimeStatsReport = purchaseRequest.globalStatsReport.lifetimeStatsReport
                // inWholeSeconds truncates toward zero, so 150.9 seconds since first activity is
                // reported as 150.
                val timeSinceFirstSessionSeconds = lifetimeStatsReport.timeSinceFirstActivity.inWholeSeconds
                val timeSinceLastSessionSeconds = lifetimeStatsReport.timeSinceLastActivity.inWholeSeconds
                val sessionCount = lifetimeStatsReport.sessionCount
                // Keys are replaced by their value property; a null map stays null, and if two
                // keys share a value only the later entry survives.
                val firstEcpms = lifetimeStatsReport.firstEcpms?.mapKeys { (key, _) -> key.value }
                val ltsDto = LifetimeStatsDto(
                    timeSinceFirstActivity = timeSinceFirstSessionSeconds,
                    timeSinceLastActivity = timeSinceLastSessionSeconds,
                    sessionCount = sessionCount,
                    firstEcpms = firstEcpms
                )

                // A null entity list leaves ab_tests null, while an empty list gives an empty one;
                // each entity's fields are copied across unchanged.
                val abTests = purchaseRequest.initializationEntities?.map {
                    AbTestDto(
                        id = it.id,
                        type = it.type,
                        name = it.name,
                        group = it.group
                    )
                }
                // Arguments are positional and must follow the constructor's declaration order;
                // lts is always filled here even though the field allows null.
                return PurchaseReportDto(
                    purchaseEvent,
                    sessionId,
                    app,
                    sdk,
                    test,
                    verbose,
                    device,
                    consent,
                    userPropertiesDto,
                    ltsDto,
                    abTests
                )
            }
        }
    }
}
