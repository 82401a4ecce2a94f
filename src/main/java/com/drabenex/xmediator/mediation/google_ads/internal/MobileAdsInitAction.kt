/*
 * Starts Google Mobile Ads initialization for a suspended caller, whose continuation
 * InitCompleteListener resumes when the SDK reports completion.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.MobileAds

internal class MobileAdsInitAction(
    private val params: GoogleInitParams,
    private val context: Context,
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        // This runs before initialize, so the SDK starts without initializing mediation adapters
        // when initializeAdapters is false.
        if (!params.initializeAdapters) {
            MobileAds.disableMediationAdapterInitialization(context)
        }
        MobileAds.initialize(context, InitCompleteListener(continuation))
    }
}
