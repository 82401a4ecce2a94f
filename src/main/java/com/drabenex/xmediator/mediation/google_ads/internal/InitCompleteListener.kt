/*
 * Completes the suspended initialization started by MobileAdsInitAction: it marks SingleInit as
 * initialized, logs, and resumes the caller with success.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class InitCompleteListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // Set before resuming, so by the time SingleInit releases its mutex, waiting callers see
        // true and skip initialization.
        SingleInit.initialized = true
        XMediatorLogger.info(Category(GoogleAdsCategories.CATEGORY)) {
            "Mediation initialization status map: " + initializationStatus.adapterStatusMap.entries
                .joinToString(",", "[", "]") { "${it.key}=${it.value.initializationState}" }
        }
        continuation.resume(success(Unit))
    }
}
