/*
 * Starts the Pangle SDK for the client-bidding network and turns its callback into a result. It
 * builds a PAGConfig from the init params and the current consent, calls PAGSdk.init, and resumes
 * the continuation from the success or fail callback.
 */
package com.drabenex.xmediator.mediation.pangle

import android.content.Context

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import com.drabenex.xmediator.mediation.pangle.utils.getPangleC2SCategory

/**
 * Is a function of the continuation, so it can be passed straight to wrapCallback.
 */
internal class PangleC2SSdkInitializer(
    private val context: Context,
    private val network: XMediatorPangleC2SNetwork,
    private val params: PangleInitParams
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {

    override fun invoke(
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        val adConfigBuilder = PAGConfig.Builder()
        adConfigBuilder.appId(params.appId)
        adConfigBuilder.debugLog(params.debug)
        adConfigBuilder.supportMultiProcess(true)

        // GDPR is set only when ConsentPangle reports a value: true maps to 1, false maps to 0,
        // and null leaves the builder default.
        ConsentPangle.gdprConsent()?.let { consent ->
            adConfigBuilder.setGDPRConsent(if (consent) 1 else 0)
        }

        // doNotSell is inverted for PA consent, so true gives 0, false gives 1, and null sets
        // nothing.
        params.consent.doNotSell?.let { value ->
            adConfigBuilder.setPAConsent(if (value) 0 else 1)
        }

        PAGSdk.init(context, adConfigBuilder.build(),
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    XMediatorLogger.debug(Category.getPangleC2SCategory()) { "SDK init success" }
                    // Resuming with Unit is what lets the suspended initialize call return
                    // success.
                    continuation.resume(Unit.success())
                }

                override fun fail(code: Int, message: String) {
                    // The SDK code and message are only logged, and callers always receive the
                    // generic Initialization error.
                    XMediatorLogger.error(Category.getPangleC2SCategory()) { "SDK init failed. Code: $code, message: $message" }
                    continuation.resume(AdapterLoadError.Initialization.error())
                }
            })
    }
}
