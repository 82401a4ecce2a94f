/*
 * Runs a banner load as a suspend call: handle starts the load with a listener bound to this
 * loader and suspends until that listener resumes it with a bid or an error.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlin.coroutines.coroutineContext

internal class BannerAdLoader2(
    val maxBanner: MaxBannerAd
) : SuspendAction {
    /**
     * Written by the listener only on success, so after a failed load it keeps whatever it held
     * before.
     */
    var loadedAd: MaxBidSuccess? = null
    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback(coroutineContext) { continuation ->
        maxBanner.start(BannerLoadListener(this@BannerAdLoader2, continuation))
    }
}
