/*
 * Dispatches on kind: 0 starts a banner load on the target BannerAdLoader2 and hands the
 * SafeContinuation to a BannerLoadListener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

internal class ContinuationLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> (value as SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>).let { continuation ->
                (target as BannerAdLoader2).let {
                    it.maxBanner.start(BannerLoadListener(it, continuation))
                }
                Unit
            }
            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2,
                value as pk.s0_2.a_2
            )
        }
}
