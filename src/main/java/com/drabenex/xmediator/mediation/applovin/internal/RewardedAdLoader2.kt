/*
 * Runs a rewarded load as a suspend call: handle hands a listener bound to this loader to the ad
 * and suspends until that listener resumes it.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlin.coroutines.coroutineContext

internal class RewardedAdLoader2(
    val maxRewarded: AppLovinRewardedAd
) : SuspendAction {
    /**
     * Set only on a successful conversion, so it can outlive a later failed load with its old
     * value.
     */
    var loadedAd: MaxBidSuccess? = null
    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback(coroutineContext) { continuation ->
        maxRewarded.startLoad(RewardedLoadListener(this@RewardedAdLoader2, continuation))
    }
}
