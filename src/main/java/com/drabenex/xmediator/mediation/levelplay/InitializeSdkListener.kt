/*
 * Turns LevelPlay's init callbacks into the result of the suspended init call in
 * LevelPlayInitializer by resuming its continuation with success or an error.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import kotlin.Unit

internal class InitializeSdkListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val appKey: String
) : LevelPlayInitListener {

    override fun onInitFailed(error: LevelPlayInitError) {
        XMediatorLogger.error(Category.loggerCategory) { "LevelPlay initialization failed: $error" }
        // Any LevelPlayInitError maps to AdapterLoadError.Initialization, and its details appear
        // only in the log.
        continuation.resume(com.drabenex.xmediator.core.domain.core.error(AdapterLoadError.Initialization))
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        // Set before resuming, so the key is already stored when the suspended init call
        // continues.
        LevelPlayInitializer.appKey = appKey
        XMediatorLogger.info(Category.loggerCategory) { "LevelPlay initialization succeeded" }
        continuation.resume(success(Unit))
    }
}
