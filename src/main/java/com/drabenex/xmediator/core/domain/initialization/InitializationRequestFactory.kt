/*
 * Builds the InitializationRequest by gathering its parts from the injected collaborators: session
 * id, GDPR and CCPA flags, user properties, app details, tracking event, privacy information,
 * consent, SDK-event stats, segmentation stats and A/B test debugging state. Consent is read once
 * and logged on its way into the request. Each IAB field that is present gets an info line saying
 * it exists and a debug line carrying its value, and absent fields log nothing.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.domain.consent.Consent
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationRequest
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationStatsSource
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusSource
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

internal class InitializationRequestFactory(
    private val gdprEnabled: Boolean,
    private val ccpaEnabled: Boolean,
    private val appDetails: AppDetails,
    private val deviceProvider: AppStatusProvider,
    private val appStatusProvider: AppStatusSource,
    private val consentRepository: ConsentRepository,
    private val userPropertiesService: UserPropertiesService,
    private val sessionManager: SessionManager,
    private val globalStatsReporter: GlobalStatsReporter,
    private val behavioralStatsService: SegmentationStatsSource,
    private val abTestService: ABTestService
) {

    /**
     * Every collaborator is queried again on each call, so requests built at different moments can
     * differ.
     */
    suspend fun createSettings(): InitializationRequest {
        val sessionId = sessionManager.session.id
        // The also chain returns the same Consent after each log call, so the request stores
        // exactly what the repository returned, and the logs run in the order GDPR, TC string, US
        // privacy, additional consent.
        return InitializationRequest(
            sessionId = sessionId,
            gdprApplies = gdprEnabled,
            ccpaApplies = ccpaEnabled,
            userProperties = userPropertiesService.properties,
            appDetails = appDetails,
            trackingEvent = deviceProvider.getTrackingEvent(),
            privacyInformation = appStatusProvider.get(),
            consent = consentRepository.getConsent()
                .also { it.logGdprApplies() }
                .also { it.logTcString() }
                .also { it.logUsPrivacy() }
                .also { it.logAddtlConsent() },
            stats = globalStatsReporter.report(GlobalStatsReport.StatsCategory.SDK_EVENT),
            segmentationStats = behavioralStatsService.getSession(),
            abTestDebugging = abTestService.getDebugging()
        )
    }

    companion object {

        /**
         * The value is kept out of the info line and is written only at debug level; a null
         * gdprApplies skips both lines.
         */
        private fun Consent.logGdprApplies() {
            consentData.gdprApplies?.let { gdprApplies ->
                XMediatorLogger.info(Category.initialization) { gdprAppliesPresentMessage() }
                XMediatorLogger.debug(Category.initialization) { formatGdprAppliesContents(gdprApplies) }
            }
        }

        private fun Consent.logUsPrivacy() {
            // Same split as the GDPR log: a null US privacy string produces no log lines at all.
            consentData.usPrivacy?.let { usPrivacy ->
                XMediatorLogger.info(Category.initialization) { usPrivacyPresentMessage() }
                XMediatorLogger.debug(Category.initialization) { formatUsPrivacyContents(usPrivacy) }
            }
        }

        private fun Consent.logTcString() {
            consentData.tcString?.let { tcString ->
                XMediatorLogger.info(Category.initialization) { tcStringPresentMessage() }
                XMediatorLogger.debug(Category.initialization) { formatTcStringContents(tcString) }
            }
        }

        private fun Consent.logAddtlConsent() {
            consentData.addtlConsent?.let { addtlConsent ->
                XMediatorLogger.info(Category.initialization) { addtlConsentPresentMessage() }
                XMediatorLogger.debug(Category.initialization) { formatAddtlConsentContents(addtlConsent) }
            }
        }

        /**
         * These builders are called only inside lambdas handed to the logger, so the logger
         * decides whether and when each string is built.
         */
        private fun usPrivacyPresentMessage() = "IABUSPrivacy_String is present"

        private fun formatUsPrivacyContents(usPrivacy: String) = "IABUSPrivacy_String contents: $usPrivacy"

        private fun gdprAppliesPresentMessage() = "IABTCF_gdprApplies is present"

        /**
         * gdprApplies is an Int, so it prints as a number, for example "IABTCF_gdprApplies
         * contents: 1".
         */
        private fun formatGdprAppliesContents(gdprApplies: Int) = "IABTCF_gdprApplies contents: $gdprApplies"

        private fun tcStringPresentMessage() = "IABTCF_TCString is present"

        private fun formatTcStringContents(tcString: String) = "IABTCF_TCString contents: $tcString"

        private fun addtlConsentPresentMessage() = "IABTCF_AddtlConsent is present"

        private fun formatAddtlConsentContents(addtlConsent: String) = "IABTCF_AddtlConsent contents: $addtlConsent"
    }
}
