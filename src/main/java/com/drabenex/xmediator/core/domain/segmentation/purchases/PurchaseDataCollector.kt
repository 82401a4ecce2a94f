/*
 * Builds a PurchaseRecord for a purchase by gathering context from injected services and the
 * shared InitializationRepository. That context is app details, a device snapshot, user
 * properties, consent state, SDK-event stats and session settings. PurchaseNotifier later sends
 * this record to the backend.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.domain.consent.ConsentRepository2
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRecord
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class PurchaseDataCollector(
    private val appDetails: AppDetails,
    private val deviceProvider: AppStatusProvider,
    private val userPropertiesService: UserPropertiesService,
    private val globalStatsReporter: GlobalStatsReporter,
    private val consentRepository: ConsentRepository2,
) {

    /**
     * Every value is read when collect runs. Two calls for the same purchase can therefore differ
     * if settings, consent, stats or the tracking buffer change between them.
     */
    suspend fun collect(purchase: Purchase2) = PurchaseRecord(
        purchase = purchase,
        sessionId = InitializationRepository.getPlacementId(),
        test = InitializationRepository.initSettings.test,
        verbose = InitializationRepository.initSettings.verbose,
        appDetails = appDetails,
        device = deviceProvider.getDevice(),
        userProperties = userPropertiesService.userProperties,
        consent = consentRepository.getConsent(),
        globalStatsReport = globalStatsReporter.getReport(GlobalStatsReport.StatsCategory.SDK_EVENT),
        initializationEntities = InitializationRepository.trackingEventBuffer,
    )
}
