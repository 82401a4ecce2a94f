/*
 * Acts as the function object that initialize passes to wrapCallback. When invoked with the
 * continuation, it starts Vungle initialization through the network, using the stored context and
 * app id, and the SDK listener later resumes that continuation.
 */
package com.drabenex.xmediator.mediation.vungle

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams

class InitVungleFunction(
    private val network: XMediatorVungleMediationNetwork,
    private val initParams: VungleInitParams,
    private val context: Context
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {
    override fun invoke(safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        network.initVungle(context, initParams.appId, safeContinuation)
    }
}
