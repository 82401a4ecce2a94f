/*
 * Receives the Fyber SDK's init callback and turns it into the result of the suspended
 * XMediatorFyberMediationNetwork.initialize call. Only a SUCCESSFULLY status counts; any other
 * value, including null, resumes with AdapterLoadError.Initialization and stores nothing.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener

class InitStatusListener(
    private val network: XMediatorFyberMediationNetwork,
    private val params: FyberInitParams,
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : OnFyberMarketplaceInitializedListener {

    override fun onFyberMarketplaceInitialized(
        status: OnFyberMarketplaceInitializedListener.FyberInitStatus?
    ) {
        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            XMediatorLogger.debug(Category.loggerCategory) { "SDK was initialized by the InitStatusListener with status: $status" }

            // Stored consent data is wiped before the new consent is applied, so values from an
            // earlier session cannot linger when resetConsent is set.
            if (params.resetConsent) {
                InneractiveAdManager.clearGdprConsentData()
                InneractiveAdManager.clearUSPrivacyString()
            }

            XMediatorFyberMediationNetwork.applyConsent(params.consent)
            // Params are recorded before resuming, so isInitialized can already compare app ids
            // once initialize returns.
            network.singleInit.params = params
            continuation.resume(success(Unit))
        } else {
            XMediatorLogger.error(Category.loggerCategory) { "Fyber failed to initialize with status: $status" }
            continuation.resume(error(AdapterLoadError.Initialization))
        }
    }
}
