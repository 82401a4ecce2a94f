/*
 * Starts the Pangle SDK for the waterfall network and turns its callback into a result. It builds
 * the same PAGConfig as the client-bidding initializer from the app id, the debug flag and the
 * consent values, calls PAGSdk.init, and resumes the continuation from the success or fail
 * callback. Its log lines go to the Pangle category.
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
import com.drabenex.xmediator.mediation.pangle.utils.getPangleCategory

/**
 * Is a function of the continuation, so wrapCallback can invoke it directly.
 */
internal class PangleMediationSdkInitializer(
    private val context: Context,
    private val network: XMediatorPangleMediationNetwork,
    private val params: PangleInitParams
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {

    override fun invoke(
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        val adConfigBuilder = PAGConfig.Builder()
        adConfigBuilder.appId(params.appId)
        adConfigBuilder.debugLog(params.debug)
        adConfigBuilder.supportMultiProcess(true)

        // Sets GDPR only when ConsentPangle holds a value: true gives 1, false gives 0, and null
        // keeps the builder default.
        ConsentPangle.gdprConsent()?.let { consent ->
            adConfigBuilder.setGDPRConsent(if (consent) 1 else 0)
        }

        // Sets PA consent as the inverse of doNotSell, so true gives 0, false gives 1, and null
        // leaves it unset.
        params.consent.doNotSell?.let { value ->
            adConfigBuilder.setPAConsent(if (value) 0 else 1)
        }

        PAGSdk.init(context, adConfigBuilder.build(),
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    XMediatorLogger.debug(Category.getPangleCategory()) { "SDK init success" }
                    continuation.resume(Unit.success())
                }

                override fun fail(code: Int, message: String) {
                    // The SDK's code and message reach only the log, and the caller sees the
                    // generic Initialization error.
                    XMediatorLogger.error(Category.getPangleCategory()) { "SDK init failed. Code: $code, message: $message" }
                    continuation.resume(AdapterLoadError.Initialization.error())
                }
            })
    }
}
