/*
 * Bridges the Unity Ads initialization callbacks into a SafeContinuation. A suspended caller
 * resumes with success(Unit) when the SDK reports completion, or with an
 * AdapterLoadError.Initialization error when it reports failure.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class InitializationListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : IUnityAdsInitializationListener {

    override fun onInitializationComplete() {
        continuation.resume(success(Unit))
    }

    /**
     * The SDK's error kind and message are only logged here. The caller always receives the
     * generic Initialization error, without the SDK detail.
     */
    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
        XMediatorLogger.error(Category.loggerCategory) { "$error - $message" }
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
