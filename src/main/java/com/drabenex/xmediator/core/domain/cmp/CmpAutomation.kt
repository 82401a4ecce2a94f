/*
 * Runs the ads consent flow. First a consent info update is requested from a CMP provider.
 * gatherConsentIfRequired then awaits that pending result and asks the provider to gather consent
 * only if the update succeeded. Every path ends in reportAutomationResult, which logs the outcome
 * and saves a CMPAutomationResult with the provider's name, version and current ability to request
 * ads. CMPProviderContext bundles the activity reference, application, provider and consent
 * settings, so each step gets the same inputs.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult.ConsentStatus
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

class CmpAutomation(
    private val consentRepository: ConsentRepository
) {

    private val cmpProviderFactory = CmpProviderFactory

    // Waits for the consent info update; only a successful update goes on to gather consent.
    suspend fun gatherConsentIfRequired(
        cmpProviderContext: CMPProviderContext,
        consentInfoUpdate: Deferred<Either<CMPError, Unit>>
    ) {
        // Suspends until the update completes. If the update itself failed, gathering is never
        // attempted and the status saved is UpdateFailed.
        when (val result = consentInfoUpdate.await()) {
            is Either.Error -> {
                logError(result.error.reason)
                reportAutomationResult(cmpProviderContext, ConsentStatus.UpdateFailed)
            }
            is Either.Success -> gatherConsentAndReport(cmpProviderContext)
        }
    }

    fun requestConsentInfoUpdate(cmpProviderContext: CMPProviderContext) =
        cmpProviderContext.run {
            XMediatorLogger.info(Category.CMP) { "Consent requirements update requested..." }
            // A null isChildDirected is sent to the provider as false.
            cmpProvider.requestConsentInfoUpdate(
                activityWeakReference,
                application,
                CMPParams(
                    consentInformation.isChildDirected ?: false,
                    consentInformation.cmpDebugSettings
                )
            )
        }

    private suspend fun gatherConsentAndReport(cmpProviderContext: CMPProviderContext) {
        when (val result = gatherConsent(cmpProviderContext)) {
            is Either.Error -> {
                logError(result.error.reason)
                // A failure while gathering is saved as GatherFailed, which keeps it apart from
                // the UpdateFailed status used when the earlier update failed.
                reportAutomationResult(cmpProviderContext, ConsentStatus.GatherFailed)
            }
            is Either.Success -> reportAutomationResult(cmpProviderContext, ConsentStatus.Gathered)
        }
    }

    private suspend fun gatherConsent(cmpProviderContext: CMPProviderContext): Either<CMPError, Unit> {
        XMediatorLogger.info(Category.CMP) { "Gather consent if required called..." }
        return cmpProviderContext.run {
            cmpProvider.gatherConsentIfRequired(activityWeakReference, application)
        }
    }

    private suspend fun reportAutomationResult(
        cmpProviderContext: CMPProviderContext,
        consentStatus: ConsentStatus
    ) {
        logAutomationResult(consentStatus)
        // canRequestAds is queried at save time, so the stored flag reflects the provider's state
        // after the last step, on failure paths as well.
        consentRepository.saveConsentInformation(cmpProviderContext.run {
            CMPAutomationResult(
                consentStatus,
                cmpProvider.CMPName,
                cmpProvider.CMPVersion,
                cmpProvider.canRequestAds(activityWeakReference, application)
            )
        })
    }

    private fun logAutomationResult(consentStatus: ConsentStatus) =
        XMediatorLogger.info(Category.CMP) { "CMP Automation complete! Result: ${consentStatus.message}" }

    private fun logError(message: String) =
        XMediatorLogger.error(Category.CMP) { "Error: $message" }

    /**
     * The activity is held only weakly, so it may already be collected by the time a provider step
     * runs.
     */
    data class CMPProviderContext(
        val activityWeakReference: WeakReference<Activity>,
        val application: Application,
        val cmpProvider: CMPProvider,
        val consentInformation: ConsentInformation
    )
}
