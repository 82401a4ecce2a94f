/*
 * Finishes the suspended initialize call once Moloco reports its status. On SUCCESS it applies the
 * consent flags from the init params and resumes with Unit. Any other status logs the status,
 * error type and exception, then resumes with an Initialization error.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.publisher.privacy.MolocoPrivacy

internal class MolocoInitCallback(
    private val network: XMediatorMolocoMediationNetwork,
    private val initParams: MolocoInitParams,
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : MolocoInitializationListener {

    override fun onMolocoInitializationStatus(status: MolocoInitStatus) {
        if (status.initialization == Initialization.SUCCESS) {
            XMediatorLogger.debug(Category.loggerCategory) { "MoloAds Init Success" }
            val consent = initParams.consent
            // Consent is applied before the caller resumes, so the SDK already has the privacy
            // settings when ad loads begin.
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    consent.hasUserConsent,
                    consent.isChildDirected,
                    consent.doNotSell,
                ),
            )
            continuation.resume(Unit.success())
        } else {
            XMediatorLogger.error(Category.loggerCategory) {
                "MoloAds Init failed. Status: ${status.initialization}. Error Type: ${status.errorType}. Error: ${status.exception}"
            }
            continuation.resume(AdapterLoadError.Initialization.error())
        }
    }
}
