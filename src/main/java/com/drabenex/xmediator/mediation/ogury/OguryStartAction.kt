/*
 * Adapts Ogury's callback-based start to a SafeContinuation. Invoking it starts the SDK with the
 * application context and asset key, and the listener resumes the continuation with either an
 * Initialization error or success.
 */
package com.drabenex.xmediator.mediation.ogury

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.core.OguryError
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryOnStartListener

internal class OguryStartAction(
    private val context: Context,
    private val params: OguryInitParams,
    private val network: XMediatorOguryMediationNetwork
) : Function1<SafeContinuation<Either<AdapterLoadError, Unit>>, Unit> {
    override fun invoke(safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        Ogury.start(context.applicationContext, params.assetKey, object : OguryOnStartListener {
            override fun onFailed(error: OguryError) {
                XMediatorLogger.error(Category.oguryCategory) { "Ogury start failed. $error" }
                // The Ogury error detail is only logged; the caller sees the generic
                // Initialization error.
                safeContinuation.resume(error(AdapterLoadError.Initialization))
            }

            override fun onStarted() {
                XMediatorLogger.info(Category.oguryCategory) { "Ogury started" }
                // The params are stored before resuming, so a caller that continues after init
                // already finds them recorded in singleInit.
                network.singleInit.setParams(params)
                safeContinuation.resume(success(Unit))
            }
        })
    }
}
