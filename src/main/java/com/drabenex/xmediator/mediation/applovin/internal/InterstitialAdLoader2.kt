/*
 * Runs an interstitial load as a suspend call: handle passes a listener tied to this loader and
 * suspends until that listener resumes it with the bid result.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlin.coroutines.coroutineContext

internal class InterstitialAdLoader2(
    val maxInterstitial: ApplovinInterstitialAd
) : SuspendAction {
    /**
     * Written by the listener before handle resumes, and only when the bid conversion succeeds; a
     * failed load does not clear it.
     */
    var loadedAd: MaxBidSuccess? = null
    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback(coroutineContext) { continuation ->
        maxInterstitial.initialize(InterstitialLoadListener(this@InterstitialAdLoader2, continuation))
    }
}
