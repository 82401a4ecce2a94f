/*
 * Bridges the IronSource SDK init callbacks back to the suspended IronSourceInitializer.initialize
 * call. Each callback ends it by resuming the continuation that was passed in.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class IronSourceInitListener(
    private val initializer: IronSourceInitializer,
    private val params: IronSourceInitParams,
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : InitListener {
    override fun onInitSuccess() {
        XMediatorLogger.info(Category.loggerCategory) { "InitListener onInitSuccess." }
        // Params are stored before resuming, so the caller sees initParams set by the time the
        // success result arrives.
        initializer.initParams = params
        continuation.resume(Unit.success())
    }

    override fun onInitFailed(error: IronSourceError) {
        XMediatorLogger.error(Category.loggerCategory) { "InitListener onInitFailed: $error" }
        // The IronSourceError detail goes only to the log. The caller gets the generic
        // Initialization error.
        continuation.resume(AdapterLoadError.Initialization.error())
    }
}
