/*
 * Builds the record reported for a purchase: the purchase with the session, the start's test and
 * verbose flags, the app, the device, the user's properties, the consent and the lifetime stats,
 * each read when the purchase is built.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRecord
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider

internal class PurchaseRequestBuilder(
    private val appDetails: () -> AppDetails,
    private val initSettings: () -> InitSettings,
    private val deviceProvider: AppStatusProvider,
    private val userPropertiesService: UserPropertiesService,
    private val globalStatsReporter: GlobalStatsReporter,
    private val consentRepository: ConsentRepository,
) {
    suspend fun build(purchase: Purchase): PurchaseRecord {
        val settings = initSettings()
        return PurchaseRecord(
            purchase = purchase,
            sessionId = purchase.sessionId,
            test = settings.test,
            verbose = settings.verbose,
            appDetails = appDetails(),
            device = deviceProvider.getDevice(),
            userProperties = userPropertiesService.value,
            consent = consentRepository.getConsentInformation(),
            globalStatsReport = globalStatsReporter.getReport(GlobalStatsReport.StatsCategory.SDK_EVENT),
            // The init answer this SDK reads carries no A/B tests.
            initializationEntities = null,
        )
    }
}
