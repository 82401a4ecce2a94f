/*
 * Wraps a target object and an integer kind as a no-argument function, so a deferred action can be
 * passed where a lambda is expected. Calling it casts the target to the type that kind requires,
 * then either runs a side effect or builds a log string.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitErrorTracker
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter
import com.drabenex.xmediator.mediation.moloco.utils.describeAdError
import com.moloco.sdk.publisher.MolocoAdError

// Runs one of several small deferred actions, chosen by kind, on the given target.
class ThunkDispatcher(private val target: Any, private val kind: Int) : () -> Any {
    /**
     * Kinds 0 to 4 pick fixed branches. Every other value, negatives included, takes the
     * StringBuilder branch. A target of the wrong type throws ClassCastException.
     */
    override fun invoke(): Any = when (kind) {
        0 -> (target as NativeAutorefreshManager).launchTimerElapsedHandler()
        1 -> AppExitErrorTracker.track(target as Exception)
        2 -> {
            val adapter = target as InMobiBannerAdapter
            "onRewardsUnlocked placementId:${adapter.loadParams.placementId}"
        }
        3 -> {
            val adInfo = target as TalneTixAdInfo
            "#Rewarded onAdBlocked for adUnitId: ${adInfo.adUnitId}"
        }
        4 -> (target as MolocoAdError).describeAdError()
        else -> (target as StringBuilder).toString()
    }
}
